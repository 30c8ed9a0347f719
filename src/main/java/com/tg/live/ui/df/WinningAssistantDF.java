/*
 * Inflates its layout through data binding and stays subscribed to the default EventBus for its
 * whole fragment lifetime. It dismisses itself on the main thread when a DismissWindowEvent is
 * posted.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.WinningDfBinding;
import com.tg.live.entity.event.DismissWindowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 幸运中奖助手: closes with the room's floating windows (DismissWindowEvent).
 */
public class WinningAssistantDF extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so an event posted while the view
        // is being recreated still closes the dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is used only for inflation; nothing is bound to it here.
        WinningDfBinding binding = DataBindingUtil.inflate(inflater, R.layout.winning_df, container, false);
        return binding.getRoot();
    }

    /**
     * MAIN thread mode lets the event be posted from any thread while the dismissal runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissWindowEvent event) {
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
