/*
 * Bottom panel of quick-message labels. Once the view exists, it reads the quick phrases from
 * ConfigManager and adds one styled TextView per phrase to labelLayout, in list order. Tapping a
 * label hands its text to the LabelSelectListener, if one is set; the panel itself does not close
 * or send anything. onStart makes the window full width at the bottom with no dim, using
 * AppState.screenHeight for both the height and a negative vertical margin.
 */
package com.tg.live.ui.df;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.databinding.FasterMsgBinding;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.ScreenUtil;

import java.util.List;

public class FasterMsgDF extends BaseDialogFragment {

    private FasterMsgBinding binding;
    /**
     * Static, so the last value written by any instance is visible to all instances. It is only
     * written in onStart.
     */
    private static int dialogHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.app_faster_msg_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLabels(ConfigManager.getInstance().getQuickSpeakings());
    }

    /**
     * 展示标签
     *
     * @param labels 标签
     */
    public void showLabels(List<String> labels) {
        // A null list leaves labelLayout as the layout defines it. An empty list makes the layout
        // visible with no labels.
        if (labels == null) {
            return;
        }
        binding.labelLayout.setVisibility(View.VISIBLE);
        // Only appends, so a second call adds a second set of labels after the existing ones.
        for (int i = 0; i < labels.size(); i++) {
            binding.labelLayout.addView(createLabel(labels.get(i)));
        }

    }

    private TextView createLabel(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(ScreenUtil.dpToPx(15), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(15), ScreenUtil.dpToPx(3));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(getResources().getColor(R.color.grey_33));
        tv.setBackgroundResource(R.drawable.app_faster_label_bg);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ScreenUtil.dpToPx(10);
        lp.topMargin = ScreenUtil.dpToPx(10);
        tv.setLayoutParams(lp);
        // Each label captures its own text, so the listener receives exactly the string shown; for
        // example, the third label reports the third phrase.
        tv.setOnClickListener(v -> onLabelClick(text, v));
        return tv;
    }

    private void onLabelClick(String label, View view) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onLabelSelected(label);
        }
    }

    private FasterMsgDF.LabelSelectListener listener;

    public void setLabelSelectListener(FasterMsgDF.LabelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Each null check returns before the window attributes are touched, which leaves the
        // dialog at its default size.
        if (dialog == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The panel takes the place of the keyboard, at the height TopLayerFra recorded for it.
        dialogHeight = AppState.screenHeight;
        // The attributes are read, changed and written back through setAttributes, which is what
        // applies the new gravity, size and margin.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dialogHeight;
        params.verticalMargin = -dialogHeight;
        window.setAttributes(params);
        window.setDimAmount(0f);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public interface LabelSelectListener {
        void onLabelSelected(String label);
    }

}
