/*
 * One lane that shows a single GiftBean at a time. GiftControlLayout calls show on an idle lane,
 * and calls merge when canMerge says a new gift repeats the one on show. Both restart countUp,
 * which animates the counter from the last shown value to the running total and restarts a
 * three-second hide timer. A lucky win shown on the lane restarts that timer too. When the timer
 * fires, finish clears the lane and runs onFinished, which the control layout uses to hand out the
 * next queued gift.
 */
package com.tg.live.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.entity.GiftBean;
import com.tg.live.entity.LuckyWinBean;

import java.util.List;

/**
 * One lane of the room's gift combos: the sender's head, "name / sent gift to whom", the gift's
 * picture and a counter "x N" that counts up to the number sent. More of the same gift from the
 * same sender to the same receiver adds to the count. A lucky win of that gift shows under the
 * counter. The lane clears itself after three seconds without news and tells its
 * {@link GiftControlLayout}, which hands it the next gift.
 */
public class GiftChannelLayout extends LinearLayout {

    public interface OnCurrentListener {
        /** The lane started or updated a combo. */
        void onCurrentChannel(GiftChannelLayout channelLayout);

        /** The sender's head was tapped. */
        void onGiftUserClick(GiftBean gift);
    }

    /**
     * Idle time before the lane clears itself; each count-up and each lucky win restarts it.
     */
    private static final long SHOW_MILLIS = 3000L;

    private final CircleImageView headView;
    private final TextView nameView;
    private final TextView descView;
    private final PhotoView giftView;
    private final TextView countView;
    private final TextView winView;
    private OnCurrentListener listener;
    private Runnable onFinished;
    private GiftBean gift;
    /**
     * The counter value last displayed, kept so that a merge counts on from there rather than from
     * 0.
     */
    private int shownCount;
    /**
     * Sum of the counts of every gift merged into the one on show, each counted as at least 1.
     */
    private int totalCount;
    private ValueAnimator countAnimator;
    /**
     * Held in a field so that removeCallbacks gets the same Runnable instance that postDelayed was
     * given; a fresh method reference would not match.
     */
    private final Runnable hideTask = this::finish;

    public GiftChannelLayout(Context context) {
        this(context, null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(4);
        setPadding(pad, pad, dp(8), pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(dp(24));
        setBackground(background);

        headView = new CircleImageView(context);
        // A tap on the head reports the gift only while one is on show.
        headView.setOnClickListener(v -> {
            if (listener != null && gift != null) {
                listener.onGiftUserClick(gift);
            }
        });
        addView(headView, new LayoutParams(dp(36), dp(36)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = newText(context, 13, Color.WHITE);
        descView = newText(context, 11, 0xFFFFE082);
        texts.addView(nameView);
        texts.addView(descView);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(6);
        addView(texts, textParams);

        giftView = new PhotoView(context);
        LayoutParams giftParams = new LayoutParams(dp(40), dp(40));
        giftParams.leftMargin = dp(6);
        addView(giftView, giftParams);

        LinearLayout counts = new LinearLayout(context);
        counts.setOrientation(VERTICAL);
        countView = newText(context, 22, 0xFFFFC107);
        countView.getPaint().setFakeBoldText(true);
        winView = newText(context, 11, 0xFFFF5252);
        winView.setVisibility(GONE);
        counts.addView(countView);
        counts.addView(winView);
        LayoutParams countParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = dp(6);
        addView(counts, countParams);

        // INVISIBLE rather than GONE, so an empty lane keeps its space and the other lanes do not
        // shift.
        setVisibility(INVISIBLE);
    }

    private static TextView newText(Context context, int sp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        text.setSingleLine(true);
        return text;
    }

    void setOnCurrentListener(OnCurrentListener listener) {
        this.listener = listener;
    }

    /** Run when the lane has cleared itself. */
    void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    /**
     * A lane is free exactly when it holds no gift; within this class only clear sets the gift
     * back to null.
     */
    boolean isIdle() {
        return gift == null;
    }

    /** The gift on show, or null. */
    public GiftBean getGift() {
        return gift;
    }

    boolean canMerge(GiftBean other) {
        return gift != null && gift.isSameGift(other);
    }

    void show(GiftBean newGift) {
        gift = newGift;
        shownCount = 0;
        // A count of 0 or less still shows as x1.
        totalCount = Math.max(1, newGift.getCount());
        headView.setImage(newGift.getHeadUrl());
        nameView.setText(newGift.getFromName());
        // With gift name "Rose" and receiver name "X" this reads "sent Rose to X"; with both null
        // it reads "sent a gift".
        descView.setText("sent " + (newGift.getName() == null ? "a gift" : newGift.getName())
                + (newGift.getToName() == null ? "" : " to " + newGift.getToName()));
        giftView.setImage(newGift.getIcon());
        winView.setVisibility(GONE);
        List<LuckyWinBean> wins = newGift.getLuckyWinList();
        // Only the latest win in the list is shown.
        if (!wins.isEmpty()) {
            showLuckyWin(wins.get(wins.size() - 1));
        }
        setAlpha(1f);
        setVisibility(VISIBLE);
        countUp();
        notifyCurrent();
    }

    /**
     * Callers check canMerge first, so gift is not null here. Example: a lane showing x5 with
     * total 5 that merges a gift of 3 animates from 5 to 8.
     */
    void merge(GiftBean other) {
        gift.mergeGift(other);
        totalCount += Math.max(1, other.getCount());
        List<LuckyWinBean> wins = gift.getLuckyWinList();
        if (!wins.isEmpty()) {
            showLuckyWin(wins.get(wins.size() - 1));
        }
        countUp();
        notifyCurrent();
    }

    /**
     * Shows a win of the gift on show: its multiple and the coins won.
     */
    void showLuckyWin(LuckyWinBean win) {
        winView.setText("Lucky x" + win.getWinCount() + " +" + win.getCash());
        winView.setVisibility(VISIBLE);
        // A win extends the lane's life, so it stays up three seconds from now.
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    /** Clears the lane at once, without telling the control layout. */
    void clear() {
        cancelCount();
        removeCallbacks(hideTask);
        gift = null;
        setVisibility(INVISIBLE);
    }

    private void countUp() {
        cancelCount();
        removeCallbacks(hideTask);
        int from = shownCount;
        int to = totalCount;
        countAnimator = ValueAnimator.ofInt(from, to);
        // Allows 80 ms per step, capped at 800 ms: 5 to 8 takes 240 ms, and 0 to 20 takes 800 ms.
        countAnimator.setDuration(Math.min(800L, 80L * Math.max(1, to - from)));
        countAnimator.addUpdateListener(animation -> {
            shownCount = (int) animation.getAnimatedValue();
            countView.setText("x" + shownCount);
        });
        countAnimator.start();
        // Until the animator's first update, a new lane reads x1 rather than x0; a merge shows the
        // value it stopped at.
        countView.setText("x" + Math.max(from, 1));
        postDelayed(hideTask, SHOW_MILLIS);
    }

    private void cancelCount() {
        if (countAnimator != null) {
            // Cancel leaves shownCount at the last animated value, which the next countUp starts
            // from.
            countAnimator.cancel();
            countAnimator = null;
        }
    }

    private void notifyCurrent() {
        if (listener != null) {
            listener.onCurrentChannel(this);
        }
    }

    private void finish() {
        // Clearing first makes this lane idle before onFinished runs, so the control layout's
        // dispatch can give it the next gift.
        clear();
        if (onFinished != null) {
            onFinished.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator and the pending hide timer while detached; onFinished is not run.
        clear();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
