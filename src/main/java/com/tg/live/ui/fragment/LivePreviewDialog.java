/*
 * Panel shown before going live. It holds one share target, from 1 to 5 or 0 for none, and a
 * local-share flag, with icons switched to match each. It also opens the beauty panel and forwards
 * beauty, start and exit clicks to a PanelListener, which must be set before any click. Start
 * hands the listener the share target and the local flag, and back on the dialog finishes the host
 * activity.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.databinding.LivePreviewBinding;
import com.tg.live.listener.PanelListener;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.util.DimenUtil;

/**
 * 直播预览
 */

public class LivePreviewDialog extends DialogFragment implements View.OnClickListener {
    private LivePreviewBinding binding;
    // 分享图标
    private ImageView[] shareButtons = new ImageView[5];
    // 分享到第三方，默认分享到朋友圈
    private int selectedShare = 2;
    // 本地分享
    private boolean localEnabled;


    /**
     * Both icon arrays use the same order as shareButtons and are filled in onCreate, before any
     * click can read them.
     */
    private int[] disabledIcons;
    private int[] enabledIcons;

    private PanelListener listener;
    /**
     * Hides the local-share tip; toggleLocalShare posts it 3 s after each toggle.
     */
    Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            binding.localTip.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disabledIcons = new int[]{
                R.drawable.start_share_weixin_disable,
                R.drawable.start_share_friend_disable,
                R.drawable.start_share_qq_disable,
                R.drawable.start_share_qzone_disable,
                R.drawable.start_share_weibo_disable};
        enabledIcons = new int[]{
                R.drawable.start_share_weixin,
                R.drawable.start_share_friend,
                R.drawable.start_share_qq,
                R.drawable.start_share_qzone,
                R.drawable.start_share_weibo
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);
        binding.setListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DimenUtil.setStatusBarTransparent(this.getDialog().getWindow());
        shareButtons[0] = binding.wechat;
        shareButtons[1] = binding.moments;
        shareButtons[2] = binding.qq;
        shareButtons[3] = binding.zone;
        shareButtons[4] = binding.weibo;
        // localEnabled starts false, so this first toggle turns local sharing on and shows the tip
        // for 3 s.
        toggleLocalShare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beauty:
                listener.onBeautyClick();
                break;

            // Hides the button while the beauty panel is open; the panel's callback shows it
            // again.
            case R.id.btn_beauty_face://美颜
                binding.btnBeautyFace.setVisibility(View.GONE);
                BeautyFragment beautyFragment = new BeautyFragment();
                beautyFragment.show(getChildFragmentManager());
                beautyFragment.setBeautyCallback(s -> this.showBeautyButton(s));
                break;
            case R.id.exit:
                listener.onExit();
                break;
            case R.id.start:

                // Passes the current target (0 when none is selected) and the local flag.
                listener.onStart(selectedShare, localEnabled);
                break;
            case R.id.local:
                toggleLocalShare();
                break;
            case R.id.wechat:
                selectShare(1);
                break;
            case R.id.qq:
                selectShare(3);
                break;
            case R.id.moments:
                selectShare(2);
                break;
            case R.id.zone:
                selectShare(4);
                break;
            case R.id.weibo:
                selectShare(5);
                break;
            default:
                break;
        }
    }

    private void showBeautyButton(String s) {
        binding.btnBeautyFace.setVisibility(View.VISIBLE);
    }

    /**
     * Dims the current icon, then lights p. Example: with 2 selected, tapping qq (3) dims moments
     * and lights qq. Tapping qq again dims it and sets 0, so a second tap deselects. From 0 the
     * next tap lights its own icon.
     */
    private void selectShare(int p) {
        if (selectedShare != 0 && selectedShare <= 5) {
            shareButtons[selectedShare - 1].setImageResource(disabledIcons[selectedShare - 1]);
        }
        if (p == selectedShare) {
            selectedShare = 0;
            return;
        }
        selectedShare = p;
        shareButtons[selectedShare - 1].setImageResource(enabledIcons[selectedShare - 1]);
    }

    private void toggleLocalShare() {
        Button local = binding.localTip;
        ImageView imageView = binding.local;
        localEnabled = !localEnabled;
        local.setVisibility(View.VISIBLE);
        // Clearing the pending hide restarts the 3 s timer on every toggle, so fast taps keep the
        // tip visible.
        local.removeCallbacks(hideTipTask);
        local.postDelayed(hideTipTask, 3000);
        if (localEnabled) {
            imageView.setImageResource(R.drawable.start_share_local_click);
            local.setText(R.string.live_local_ok);
        } else {
            imageView.setImageResource(R.drawable.start_share_local_click_disable);
            local.setText(R.string.live_local_no);
        }
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(),R.style.ActivityDialog_MainDialog ){
            @Override
            public void onBackPressed() {
                // Back finishes the host activity as well as dismissing the dialog.
                getActivity().finish();
                super.onBackPressed();
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Drops a pending hide before the view goes away, so it cannot run on a destroyed view.
        binding.localTip.removeCallbacks(hideTipTask);
        super.onDestroyView();
    }
}
