/*
 * Shows the home hot-anchor grid. HomeViewModel pushes HotDataBean updates, which are filtered to
 * rooms with video type 1, stripped of rooms in the shield list and mixed with an ad list into
 * items, the list HotItemAdapter renders in a two-column grid. Swipe refresh and load-more go back
 * to the view model, and clicks on rooms, insert cards, text rows or ads open rooms, watch records
 * or web pages. Before a room opens, the displayed rooms are flattened into AppState.homeRooms.
 * Hide, show, pause, resume and header scroll events pause and restart an anchor preview player.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ishumei.smantifraud.SmAntiFraud;
import com.misheng.live.R;
import com.tg.live.databinding.AnchorItemBinding;
import com.tg.live.databinding.HotAnchorLayoutBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.BindingViewHolder;
import com.tg.live.config.AppState;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.HomeInsertBean;
import com.tg.live.entity.HomeVideoBean;
import com.tg.live.entity.HotDataBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.ui.module.home.list.HotItemAdapter;
import com.tg.live.ui.module.home.viewmodel.HomeViewModel;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;
import com.tg.live.third.rvpage.ScaleLayoutManager;
import com.tg.live.ui.activity.LookRecordActivity;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.view.HomeAnchorView;
import com.tg.live.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotAnchorFragment extends BaseFragment {
    /**
     * Mirrors the last onHiddenChanged value; onResume restarts playback only while it is false,
     * and startPlayback clears it.
     */
    private boolean hidden;
    private HotAnchorLayoutBinding binding;
    private HomeViewModel viewModel;
    private ScaleLayoutManager layoutManager;

    /**
     * Page position last read from layoutManager by startPlayback; -1 until then.
     */
    private int currentPosition=-1;
    /**
     * Anchor view and room captured by playAt from the item at the current position; startPlayback
     * restarts this view with the room's stream address.
     */
    private HomeAnchorView anchorView;
    private RoomHomeInfoBean currentRoom;
    private List<RoomHomeInfoBean> rooms=new ArrayList<>();

    /**
     * Mixed rows shared with HotItemAdapter: RoomHomeInfoBean cells, HomeVideoBean rows and a List
     * of AdInfoBean as the ad row. The span lookup and the click handlers index into it by adapter
     * position.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Rooms from the recommend live data, removed from items on every refresh and load-more; null
     * until that live data first emits.
     */
    private List<RoomHomeInfoBean> shieldList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_anchor_layout, container, false);
        viewModel = getViewModel(HomeViewModel.class);
        // Requests the first part before the view exists; results arrive through the live data
        // observed in onViewCreated.
        viewModel.loadPart(0, 0);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Both observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.getRecommendRoomLiveData().observe(getViewLifecycleOwner(), this::setShieldList);
        viewModel.getHotLiveData().observe(getViewLifecycleOwner(), this::onHotDataLoaded);
        binding.headView.setOnHeadScrollCallback(this::onHeadScroll);
    }

    private void setShieldList(List<RoomHomeInfoBean> shieldList) {
        this.shieldList = shieldList;
    }

    private void onHeadScroll(boolean open) {
        // Opening the header pauses the preview at once; closing it restarts playback after 500
        // ms.
        if (open) {
            pausePlayback();
        } else {
            binding.headView.postDelayed(this::resumePlayback, 500);
        }
    }

    private void resumePlayback() {
        startPlayback();
    }

    private void initRecyclerView() {
        SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
        LoadMoreRecyclerView recyclerView = binding.recyclerView;
        // The spinner shows from the start; onHotDataLoaded turns it off with the first non-null
        // data.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions beyond the end of items take one column instead of throwing.
                if (items.size() <= position) return 1;
                // 广告列表和视频条目占满整行
                return items.get(position) instanceof List
                        || items.get(position) instanceof HomeVideoBean
                        ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        HotItemAdapter adapter = new HotItemAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setBannerListener(this::onAdClick);
        // Load-more asks the view model, and its boolean result goes back to the recycler view.
        recyclerView.setOnLoadMoreListener(this::canLoadMore);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    /**
     * Dispatches by the clicked data's type; strings other than the watch-record title, and any
     * other types, do nothing.
     */
    private void onItemClick(ViewGroup parent, View itemView, Object data, int position) {
        if (data instanceof RoomHomeInfoBean) {
            onRoomClick((RoomHomeInfoBean) data);
        } else if (data instanceof String) {
            if (data.equals(getResources().getString(R.string.look_record_title))) {
                startActivity(new Intent(getActivity(), LookRecordActivity.class));
            }
        } else if (data instanceof HomeInsertBean) {
            HomeInsertBean item = (HomeInsertBean) data;
            // Live type 5 opens the insert's address as a web banner; any other type publishes the
            // room list first and then opens the room.
            if (item.getLivetype() == 5) {
                String temp = "";
                // Builds "userIdx|token=password|from=androidhotad", runs it through
                // CryptoUtil.encrypt, Base64-encodes the bytes on one line (NO_WRAP) and appends
                // that as the token query parameter of the address.
                temp = temp + AppState.getUserIdx() + "|" +
                        "token=" + AppState.getPassword() + "|from=androidhotad";
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                String url1 = temp;
                byte[] keys = "".getBytes();
                byte[] enc = CryptoUtil.encrypt(keys, url1.getBytes());
                String token = Base64.encodeToString(enc, Base64.NO_WRAP);
                i.putExtra("web_url", item.getAddress() + "?token=" + token);
                i.putExtra("web_type", "web_banner");
                startActivity(i);
            } else {
                updateRoomList();
                RoomNavigator.openRoomFromInsert(getContext(), item);
            }
        }
    }

    private boolean canLoadMore() {
        return viewModel.loadMore();
    }

    private void refreshData() {
        viewModel.refreshHome();
    }

    /**
     * Handles a tap on child childPosition of the ad row at parentPosition; a row that is not a
     * list, or a child index out of range, is ignored.
     */
    private void onAdClick(int parentPosition, int childPosition) {
        Object object = items.get(parentPosition);
        if (!(object instanceof List)) return;
        List<AdInfoBean> list = (List<AdInfoBean>) object;
        if (list.size() <= childPosition) return;
        AdInfoBean clickedInfo = list.get(childPosition);
        String link = clickedInfo.getLink();
        String title = clickedInfo.getTitle();
        String headUrl = clickedInfo.getHeadUrl();
        String shareDesc = clickedInfo.getShareDesc();
        if (link.toLowerCase().contains(ServerConfig.roomUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);
        } else if (link.toLowerCase().startsWith("http")) {
            String temp = "";
            // Same token scheme as insert cards, but with the package name as the source and the
            // device id added as a fourth field.
            temp = temp + AppState.getUserIdx() + "|" +
                    "token=" + AppState.getPassword() + "|" +
                    "from=com.misheng.live" + "|" +
                    "deviceid=" + SmAntiFraud.getDeviceId();
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String url1 = temp;
            byte[] keys = "".getBytes();
            byte[] enc = CryptoUtil.encrypt(keys, url1.getBytes());
            String token = Base64.encodeToString(enc, Base64.NO_WRAP);

            intent.putExtra("web_url", link + "?token=" + token);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", headUrl);
            intent.putExtra("web_share", shareDesc);
            intent.putExtra("web_type", "web_banner");
            startActivity(intent);
        }
    }

    private void onHotDataLoaded(HotDataBean hotDataBean) {
        // A null update leaves the spinner and the load-more state untouched.
        if (hotDataBean == null) return;
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);

        List<Object> connectList = this.items;
        List<RoomHomeInfoBean> roomList = hotDataBean.getLiveList();
        if (roomList == null) return;

        // 只保留 videoType 为 1 的房间
        List<RoomHomeInfoBean> tempList = new ArrayList<>();
        // Filters the bean's own list in place, so later readers of this HotDataBean see only
        // video type 1 rooms.
        for (RoomHomeInfoBean room : roomList) {
            if (room.getVideoType() == 1) {
                tempList.add(room);
            }
        }
        roomList.clear();
        roomList.addAll(tempList);
        tempList.clear();
        // On init or refresh with at least one room, items is rebuilt; on load-more, rooms are
        // appended. An init or refresh whose filtered list is empty falls through to the load-more
        // check and otherwise leaves items as it was.
        if (roomList != null && roomList.size() > 0 && (hotDataBean.isInit() || hotDataBean.isRefresh())) {
            connectList.clear();
            connectList.addAll(roomList);

            // removeAll matches by RoomHomeInfoBean.equals and drops every matching entry.
            if (shieldList != null)
                connectList.removeAll(shieldList);

            List<AdInfoBean> adInfoList = hotDataBean.getAdInfoList();
            if (adInfoList != null) {
                // The ad list goes in as one element. With 10 rooms it lands at index 6, the
                // seventh cell, drawn as a full row. With 6 or fewer rooms it is appended after
                // them.
                if (connectList.size() > 6) {
                    connectList.add(6, adInfoList);
                } else {
                    connectList.add(adInfoList);
                }
            }

        } else if (hotDataBean.isLoadMore()) {
            connectList.addAll(roomList);
            if (shieldList != null)
                connectList.removeAll(shieldList);
        }
        // The whole list is redrawn because items may have been cleared and refilled.
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
        // Republishes the room list so AppState.homeRooms follows what is shown.
        updateRoomList();
    }

    private void onRoomClick(RoomHomeInfoBean room) {
        updateRoomList();
        RoomNavigator.openRoomFromHome(getActivity(), room);
    }

    /**
     * Flattens items into the rooms shown, in display order, expanding each HomeVideoBean into its
     * list and skipping ad rows. It then keeps only video type 1 and stores the result in
     * AppState.homeRooms.
     */
    private void updateRoomList() {
        List<RoomHomeInfoBean> roomList = new ArrayList<>();
        for (Object roomInfoBean : items) {
            if (roomInfoBean instanceof RoomHomeInfoBean) {
                roomList.add((RoomHomeInfoBean) roomInfoBean);
            } else if (roomInfoBean instanceof HomeVideoBean) {
                roomList.addAll(((HomeVideoBean) roomInfoBean).getList());
            }
        }
        for (Iterator<RoomHomeInfoBean> it = roomList.iterator(); it.hasNext(); ) {
            RoomHomeInfoBean room = it.next();
            if (room.getVideoType() != 1) {
                it.remove();
            }
        }
        AppState.homeRooms = null;
        AppState.homeRooms = roomList;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses at once; showing restarts playback 500 ms later, and only if the view
        // binding exists.
        this.hidden=hidden;
        if(hidden){
            pausePlayback();
        }else {
            if(binding==null)return;
            binding.getRoot().postDelayed(this::startPlayback,500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts on resume only for a visible fragment, while onPause always pauses.
        if(!hidden)
            startPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    private ViewDataBinding getItemBinding(int index){
        // Null when anchorList has no view holder laid out at that adapter position, for example
        // when it is scrolled off screen.
        BindingViewHolder viewHolder = (BindingViewHolder) binding.anchorList.findViewHolderForAdapterPosition(index);
        if(viewHolder==null)return null;
        return viewHolder.getBinding();
    }

    /**
     * Reads the current page from layoutManager when it is set, then starts the captured anchor
     * view on currentRoom's stream only if the view exists and is not already playing.
     */
    void startPlayback(){
        if(layoutManager!=null)
            currentPosition=layoutManager.getCurrentPosition();
        if(anchorView!=null&&!anchorView.isPlaying()){
            anchorView.startPlay(currentRoom.getRtmpaddress());
            hidden=false;
        }
    }
    /**
     * Pauses whatever sits at the layout manager's current position, and does nothing while
     * layoutManager is null.
     */
    void pausePlayback(){
        if(layoutManager==null)return;
        playAt(layoutManager.getCurrentPosition());
    }

    /**
     * Captures the anchor view of the item at position and pauses it. When rooms has an entry at
     * that index, it becomes currentRoom and a still-playing view is also stopped. Negative
     * positions and missing holders do nothing.
     */
    private void playAt(int position) {
        if(position<0)return;
        AnchorItemBinding binding= (AnchorItemBinding) getItemBinding(position);
        if(binding==null)return;
        anchorView=binding.content.anchorView;
        anchorView.pause();
        if(rooms.size()<=position)return;
        currentRoom=rooms.get(position);
        if(!anchorView.isPlaying())return;
        anchorView.stop();
    }

}
