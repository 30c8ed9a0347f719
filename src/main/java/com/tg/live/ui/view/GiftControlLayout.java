/*
 * Routes incoming gifts and lucky wins to GiftChannelLayout lanes. addGift tries the lanes first,
 * then the queue, and only then appends the gift and dispatches. dispatch hands queued gifts in
 * order to idle lanes, and each lane calls dispatch again when it clears itself. ensureChannels
 * builds the lane list once, on inflation or on the first public call, so the layout also works
 * when created in code.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tg.live.entity.GiftBean;
import com.tg.live.entity.LuckyWinBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The room's gift combo area: two {@link GiftChannelLayout} lanes stacked (or the lanes the layout
 * declares) and a queue. A gift joins the lane or queued gift it repeats, else waits for a free
 * lane. Lucky wins go to the lane or queued gift they belong to.
 */
public class GiftControlLayout extends LinearLayout {

    private static final int DEFAULT_CHANNELS = 2;

    private final List<GiftChannelLayout> channels = new ArrayList<>();
    /**
     * Gifts waiting for a lane, oldest first; a repeat of a queued gift merges into it instead of
     * adding an entry.
     */
    private final LinkedList<GiftBean> queue = new LinkedList<>();
    private GiftChannelLayout.OnCurrentListener listener;

    public GiftControlLayout(Context context) {
        this(context, null);
    }

    public GiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChannels();
    }

    private void ensureChannels() {
        // Runs only once: later calls find the list filled and return.
        if (!channels.isEmpty()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GiftChannelLayout) {
                channels.add((GiftChannelLayout) child);
            }
        }
        int gap = Math.round(6 * getResources().getDisplayMetrics().density);
        // Tops up to two lanes: one declared lane gets one more added, while three declared lanes
        // stay three with none added.
        while (channels.size() < DEFAULT_CHANNELS) {
            GiftChannelLayout channel = new GiftChannelLayout(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = gap;
            addView(channel, params);
            channels.add(channel);
        }
        for (GiftChannelLayout channel : channels) {
            channel.setOnCurrentListener(listener);
            // A lane that clears itself pulls the next queued gift.
            channel.setOnFinished(this::dispatch);
        }
    }

    public void setOnCurrentListener(GiftChannelLayout.OnCurrentListener listener) {
        this.listener = listener;
        // Ensures the lanes first, so a listener set before inflation finishes still reaches them;
        // the loop covers lanes that already existed.
        ensureChannels();
        for (GiftChannelLayout channel : channels) {
            channel.setOnCurrentListener(listener);
        }
    }

    public void addGift(GiftBean gift) {
        if (gift == null) {
            return;
        }
        ensureChannels();
        // Lanes are checked before the queue, so a repeat of a gift on show adds to its counter
        // instead of waiting.
        for (GiftChannelLayout channel : channels) {
            if (channel.canMerge(gift)) {
                channel.merge(gift);
                return;
            }
        }
        for (GiftBean queued : queue) {
            if (queued.isSameGift(gift)) {
                queued.mergeGift(gift);
                return;
            }
        }
        queue.add(gift);
        dispatch();
    }

    public void addLuckyWin(LuckyWinBean win) {
        if (win == null) {
            return;
        }
        ensureChannels();
        for (GiftChannelLayout channel : channels) {
            GiftBean shown = channel.getGift();
            if (shown != null && belongsTo(win, shown)) {
                // addWins takes a list, so the single win is wrapped in one; the lane then shows
                // the last entry of the gift's win list.
                List<LuckyWinBean> wins = new ArrayList<>();
                wins.add(win);
                shown.addWins(wins);
                channel.showLuckyWin(shown.getLuckyWinList().get(shown.getLuckyWinList().size() - 1));
                return;
            }
        }
        for (GiftBean queued : queue) {
            if (belongsTo(win, queued)) {
                List<LuckyWinBean> wins = new ArrayList<>();
                wins.add(win);
                queued.addWins(wins);
                // A win that matches neither a lane nor a queued gift is dropped.
                return;
            }
        }
    }

    private static boolean belongsTo(LuckyWinBean win, GiftBean gift) {
        // Matches on sender and gift id only, so the receiver plays no part; the first lane with
        // that sender and gift takes the win.
        return win.getFromUserIdx() == gift.getFromUserIdx() && win.getGiftId() == gift.getGiftId();
    }

    /** Empties the queue and the lanes. */
    public void clearGifts() {
        // A lane's clear does not run onFinished, so nothing is dispatched from the emptied queue.
        queue.clear();
        for (GiftChannelLayout channel : channels) {
            channel.clear();
        }
    }

    /**
     * Lifts the lanes by px pixels above the layout's bottom (the room raises them over an open
     * panel).
     */
    public void setGiftControlLayoutHeight(int px) {
        // Negative values are treated as 0.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), Math.max(0, px));
    }

    private void dispatch() {
        // Example: with queue A, B, C, lane 0 busy and lane 1 idle, A goes to lane 1 while B and C
        // keep waiting.
        Iterator<GiftBean> iterator = queue.iterator();
        for (GiftChannelLayout channel : channels) {
            if (!iterator.hasNext()) {
                return;
            }
            if (channel.isIdle()) {
                GiftBean next = iterator.next();
                iterator.remove();
                channel.show(next);
            }
        }
    }
}
