package com.tg.live.third.rvpage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A horizontal pager layout for a list of cards: the current position is the item nearest the
 * middle of the list.
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    public ScaleLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public int getCurrentPosition() {
        int first = findFirstVisibleItemPosition();
        int last = findLastVisibleItemPosition();
        if (first < 0) {
            return -1;
        }
        return first + (last - first) / 2;
    }
}
