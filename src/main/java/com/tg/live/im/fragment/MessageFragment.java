package com.tg.live.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.im.activity.SystemMsgActivity;
import com.tg.live.im.adapter.MessageListAdapter;
import com.tg.live.im.db.ChatMessageStore;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.ui.module.home.viewmodel.HomeViewModel;
import com.tg.live.ui.view.DividerDecoration;
import com.tg.live.util.ChatEventBus;
import com.tg.live.util.ListUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private MessageListAdapter adapter;
    private HomeViewModel homeViewModel;
    //聊天列表数据
    private List<Object> chatItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_im_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeViewModel = getViewModel(HomeViewModel.class);
        view.findViewById(R.id.customer).setOnClickListener(this);
        view.findViewById(R.id.iv_return_message).setOnClickListener(this);
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageListAdapter(getContext(), chatItems);
        recycleView.setAdapter(adapter);
        recycleView.addItemDecoration(new DividerDecoration(getActivity()));

        bindObservers();
        homeViewModel.loadAd(false);
        homeViewModel.loadFollowList();
    }

    private void bindObservers() {
        ChatEventBus.getInstance().getUserReadLiveData().observe(getViewLifecycleOwner(), this::markUserRead);
        adapter.setOnItemClickListener((parent, view, entity, position) -> onItemClick(parent, view, entity, position));
    }

    private void markUserRead(Integer userIdx) {
        for (Object item : chatItems) {
            if (!(item instanceof RoomUserBean)) {
                continue;
            }
            RoomUserBean bean = (RoomUserBean) item;
            if (bean.getIdx() == userIdx && adapter != null) {
                bean.setUnreadCount(0);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void onItemClick(ViewGroup parent, View view, Object entity, int position) {
        if (entity instanceof ChatListInfo) {
            ChatListInfo info = (ChatListInfo) entity;
            if (info.getType() == 2 && info.getTime() != -1) {
                //系统共消息
                startActivity(new Intent(getActivity(), SystemMsgActivity.class).putExtra("unReadCount", info.getUnread()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecentlyEvent event) {
        reloadChatList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliverBean bean) {
        if (bean.getCode() == 310003) {
            adapter.notifyDataSetChanged();
        }
    }

    private void reloadChatList() {
        clearChatItems();
        addDisposable(ChatMessageStore.getInstance().observeChatList(getActivity(), AppState.getUserIdx())
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(MessageFragment.this))
                .subscribe(this::appendChatList));
    }

    private void appendChatList(List<ChatListInfo> list) throws Exception {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        chatItems.addAll(0, list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return_message) {
            requireActivity().finish();
        }
    }

    private void clearChatItems() {
        if (chatItems == null) {
            return;
        }
        chatItems.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
