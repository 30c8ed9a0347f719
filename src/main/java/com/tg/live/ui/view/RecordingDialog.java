/*
 * Fixed-size recording prompt whose methods switch between a volume icon, a cancel icon, tip text
 * and a seconds countdown while a voice recording runs. Each update method returns early when the
 * dialog is not showing, so callers must show it first; resetState both dismisses it and restores
 * the default views for the next use.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.util.DimenUtil;

//录音提示浮窗
public class RecordingDialog extends Dialog {
    private Context context;

    private TextView tipText;
    private TextView countDownText;
    private ImageView recordIcon;
    private ImageView cancelIcon;

    public RecordingDialog(Context context) {
        // Outside taps do not close it; only the caller does.
        super(context, R.style.RecordDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recognition, null);
        tipText = contentView.findViewById(R.id.tip);
        countDownText = contentView.findViewById(R.id.tv_count_down);
        recordIcon = contentView.findViewById(R.id.record);
        cancelIcon = contentView.findViewById(R.id.cancel);

        // The 130 by 130 box is fixed at construction.
        setContentView(contentView, new FrameLayout.LayoutParams(DimenUtil.dp(130), DimenUtil.dp(130)));
    }

    public void updateCountDown(long millisUntilFinished) {
        if (!isShowing()) {
            return;
        }
        countDownText.setVisibility(View.VISIBLE);
        // The cast applies to millisUntilFinished before the division, so 5400 shows "5s" and 999
        // shows "0s".
        countDownText.setText(((int) millisUntilFinished / 1000) + "s");
    }

    /**
     * Unlike showReleaseToCancel this sets no cancel image, so cancelIcon keeps whatever image it
     * last had.
     */
    public void showSlideToRelease() {
        if (!isShowing()) {
            return;
        }
        tipText.setText(R.string.slide_release);
        recordIcon.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.VISIBLE);
    }

    public void showReleaseToCancel() {
        if (!isShowing()) {
            return;
        }
        tipText.setText(R.string.release_cancel);
        recordIcon.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.VISIBLE);
        cancelIcon.setImageResource(R.drawable.icon_record_cancel);
    }

    public void resetState() {
        if (!isShowing()) {
            return;
        }
        // Dismisses before resetting views, so the next show starts with the record icon and first
        // tip and no countdown.
        dismiss();
        tipText.setText(R.string.slide_release);
        recordIcon.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
    }

    public void setVolumeLevel(int level) {
        // These two visibility changes run even while hidden, before the early return.
        recordIcon.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.GONE);

        if (!isShowing()) {
            return;
        }
        // The drawable is looked up by name, so level 3 reads icon_recording3; getIdentifier
        // returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier("icon_recording" + level, "drawable", context.getPackageName());
        recordIcon.setImageResource(resId);
    }

}
