/*
 * Builds, on the first init(), a vertical panel with one slider per BEAUTY_ITEMS entry, then a
 * horizontal RadioGroup of FILTERS, then a filter-strength slider, top to bottom in that order.
 * Every control reports through the one ProgressListener held in callBack. That field is read only
 * when the user acts, so setSenceBeautyCallBack may be called before or after init(). Slider moves
 * by the user arrive as 0..1 fractions, and filter picks arrive as the row's name and mode
 * strings.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tg.live.listener.ProgressListener;

/**
 * The beauty and filter panel of the live preview: one slider per beauty item (reported as
 * {@code onProgressAt(index, 0..1)}), a row of filters ({@code onResult(name, mode)}) and a slider
 * for the filter's strength ({@code onProgress(0..1)}).
 */
public class BeautyFilterSettingView extends LinearLayout {

    /** The beauty items, by the index the pusher knows them by. */
    private static final String[] BEAUTY_ITEMS = {"Smooth", "Whiten", "Ruddy", "Slim face", "Big eyes"};
    /** The filters: shown name and mode. */
    private static final String[][] FILTERS = {
            {"Original", "none"}, {"Fresh", "fresh"}, {"Warm", "warm"}, {"Cool", "cool"}, {"Mono", "mono"}};

    private ProgressListener callBack;
    /**
     * Set by the first init(), so later calls return at once and add no second copy of the
     * controls.
     */
    private boolean built;

    public BeautyFilterSettingView(Context context) {
        this(context, null);
    }

    public BeautyFilterSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the slider rows and the filter row stack in the order init() adds them.
        setOrientation(VERTICAL);
    }

    /** Builds the panel (once). */
    public void init() {
        if (built) {
            return;
        }
        built = true;
        Context context = getContext();
        for (int i = 0; i < BEAUTY_ITEMS.length; i++) {
            // Copied into a final local so that each slider's lambda reports its own beauty index,
            // 0 for the first row up to 4 for the last.
            final int index = i;
            addSlider(context, BEAUTY_ITEMS[i], percent -> {
                if (callBack != null) {
                    callBack.onProgressAt(index, percent);
                }
            });
        }
        RadioGroup filters = new RadioGroup(context);
        filters.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < FILTERS.length; i++) {
            RadioButton filter = new RadioButton(context);
            filter.setId(generateViewId());
            filter.setText(FILTERS[i][0]);
            // The tag is the row index into FILTERS, which the change listener reads back to find
            // the name and mode.
            filter.setTag(i);
            filters.addView(filter);
            if (i == 0) {
                // The first filter starts checked, and this happens before the listener below is
                // attached, so no onResult is sent for the default choice.
                filters.check(filter.getId());
            }
        }
        filters.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checked = group.findViewById(checkedId);
            // checkedId is -1 when the group is cleared, and findViewById then finds nothing,
            // hence the null check.
            if (checked != null && callBack != null) {
                String[] filter = FILTERS[(Integer) checked.getTag()];
                callBack.onResult(filter[0], filter[1]);
            }
        });
        addView(filters, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addSlider(context, "Filter", percent -> {
            if (callBack != null) {
                callBack.onProgress(percent);
            }
        });
    }

    public void setSenceBeautyCallBack(ProgressListener callBack) {
        this.callBack = callBack;
    }

    private interface PercentSink {
        void onPercent(float percent);
    }

    private void addSlider(Context context, String title, PercentSink sink) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(title);
        // Labels take at least 72dp, so the sliders of rows whose titles fit in that width all
        // start at the same x.
        label.setMinWidth(Math.round(72 * getResources().getDisplayMetrics().density));
        row.addView(label);
        SeekBar seekBar = new SeekBar(context);
        // Progress runs 0..100, so a position of 37 reaches the sink as 0.37f.
        seekBar.setMax(100);
        seekBar.setContentDescription(title);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only moves made by the user are reported; a setProgress from code does not reach
                // the listener.
                if (fromUser) {
                    sink.onPercent(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // A width of 0 with weight 1 lets the slider take all the row width that the label leaves.
        row.addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
