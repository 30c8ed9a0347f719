/*
 * A linear layout manager that swallows IndexOutOfBoundsException from a layout pass, so such a
 * pass ends without crashing.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VoiceLinearLayoutManager extends LinearLayoutManager {

    /**
     * The four-argument form RecyclerView uses when a layout manager class is named in XML.
     */
    public VoiceLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception here ends the rest of this layout pass; the list may show stale children
        // until the next pass.
        try{
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            // 忽略布局时数据变化导致的越界异常
        }

    }
}
