/*
 * Shows the followed rooms in a two-column grid whose items list mixes header strings and rooms.
 * The view model's follow LiveData drives showFollows, which splits rooms by online state,
 * rebuilds the items with headers, and redraws the adapter. The first page load and
 * pull-to-refresh both go through the view model. A tap on a room hands only the living rooms to
 * AppState before opening the room.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.databinding.FragmentFollowBinding;
import com.tg.live.entity.FollowDataBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.ui.activity.MineFollowActivity;
import com.tg.live.ui.module.home.list.HomeItemAdapter;
import com.tg.live.ui.module.home.viewmodel.FollowViewModel;
import com.tg.live.util.RoomNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow tab: the followed anchors online now, under the follow_title header (its "more" link
 * opens all follows), then those living under follow_living; no_follow when there are none.
 */
public class MainFollowFra extends BaseFragment {

    private FragmentFollowBinding binding;
    private FollowViewModel viewModel;
    private HomeItemAdapter adapter;
    /**
     * Shared by the adapter and the span lookup; each String is a header and each RoomHomeInfoBean
     * is a room.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Kept after each load so a room click can hand these rooms on.
     */
    private final List<RoomHomeInfoBean> livingRooms = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HomeItemAdapter(getContext(), items);
        adapter.moreClickListener = v -> startActivity(new Intent(getActivity(), MineFollowActivity.class));
        adapter.setOnItemClickListener((parent, itemView, item, position) -> onItemClick(item));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Headers span the row; rooms take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For items [title, roomA, roomB, roomC], the title spans both columns, A and B
                // share a row, and C sits alone.
                return items.get(position) instanceof String ? 2 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        attachRecyclerView(binding.recyclerView);

        viewModel = getViewModel(FollowViewModel.class);
        viewModel.getFollowLiveData().observe(getViewLifecycleOwner(), this::showFollows);
        binding.refreshLayout.setOnRefreshListener(viewModel::refreshFollow);
        // First load when the view is created; later reloads come from the refresh listener.
        viewModel.loadFollowPage(0, 0);
    }

    private void showFollows(FollowDataBean data) {
        // Stops the spinner for both pull-to-refresh and the first load.
        binding.refreshLayout.setRefreshing(false);
        List<RoomHomeInfoBean> rooms = data.getRoomHomeFollowList();
        items.clear();
        livingRooms.clear();
        List<RoomHomeInfoBean> online = new ArrayList<>();
        if (rooms != null) {
            for (RoomHomeInfoBean room : rooms) {
                // State 3 goes under follow_living and state 4 under follow_title; any other state
                // is left out of the list.
                if (room.getOnlineState() == 3) {
                    livingRooms.add(room);
                } else if (room.getOnlineState() == 4) {
                    online.add(room);
                }
            }
        }
        // Two rooms in state 4 and none in state 3 give [follow_title, r1, r2] with no living
        // header; no rooms in either state give just [no_follow].
        if (online.isEmpty() && livingRooms.isEmpty()) {
            items.add(getString(R.string.no_follow));
        } else {
            items.add(getString(R.string.follow_title));
            items.addAll(online);
            if (!livingRooms.isEmpty()) {
                items.add(getString(R.string.follow_living));
                items.addAll(livingRooms);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(Object item) {
        if (item instanceof RoomHomeInfoBean) {
            // A copy, so later rebuilds of livingRooms do not change the list handed on; a clicked
            // room in state 4 is opened but is not in that list.
            AppState.homeRooms = new ArrayList<>(livingRooms);
            RoomNavigator.openRoomFromHome(getActivity(), (RoomHomeInfoBean) item);
        }
    }
}
