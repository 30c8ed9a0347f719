/*
 * Confirmation popup for a gift. onCreate reads the GiftBean from the "gift" argument before the
 * view exists, onCreateView shows its hot icon when one is set, and onStart sets the window to 270
 * by 200 dp. OK passes the gift to the GiftCallback and closes the popup; cancel only closes it.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.InterceptGiftTipBinding;
import com.tg.live.entity.GiftBean;
import com.tg.live.listener.GiftCallback;
import com.tg.live.util.ScreenUtil;

public class InterceptGiftTipDF extends BaseDialogFragment implements View.OnClickListener {

    private InterceptGiftTipBinding binding;

    private GiftBean gift;

    private GiftCallback listener;

    public void setListener(GiftCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments leave gift null. The popup still opens, without the hot icon, and OK
        // then reports null to the listener.
        if (bundle == null) return;
        gift = (GiftBean) bundle.getSerializable("gift");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.intercept_gift_tip_fragment, container, false);
        // A null gift or an empty icon string keeps the layout's default image.
        if (gift != null && !TextUtils.isEmpty(gift.getHotIcon())) {
            binding.hotIcon.setImage(gift.getHotIcon());
        }
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ScreenUtil.dpToPx(200);
        params.width = ScreenUtil.dpToPx(270);
        // Only height and width are changed; gravity and dim keep the dialog's defaults.
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                if (listener != null) {
                    // With no listener set, OK just closes the popup, the same as cancel.
                    listener.onGift(gift);
                }
                dismissDialog();
                break;
            case R.id.bt_cancel:
                dismissDialog();
                break;
        }
    }
}
