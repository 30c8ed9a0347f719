/*
 * Runs a short red-packet game on one layer, in two stages that the caller starts in order.
 * prepare posts a countdown tick once a second and calls onShown when it runs out. start posts a
 * drop task that adds a falling packet every 400ms until ten seconds have passed, and stopRain
 * then ends the rain and calls onHidden once. Each falling animator is kept in a list so that
 * stopRain can cancel the ones still running. A tapped packet is frozen and remembered, so that a
 * later setCash can show the amount on it.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tg.live.listener.ViewStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The red-packet rain. {@link #prepare()} counts 3, 2, 1 in the middle and then tells the listener
 * the rain is shown ({@code onShown}); {@link #start()} lets red packets ({@link RedPacketView})
 * fall from the top for ten seconds and then tells the listener it is over ({@code onHidden}).
 * Tapping a packet opens it; the amount the server grants ({@link #setCash(int)}) bursts out of the
 * last packet opened.
 */
public class RedPacketLayout extends FrameLayout {

    /**
     * Ten seconds with a drop every 400ms gives about 25 packets per rain.
     */
    private static final long RAIN_MILLIS = 10000L;
    private static final long DROP_INTERVAL = 400L;
    /**
     * How long an opened packet stays; setCash has only this long to find it.
     */
    private static final long OPENED_MILLIS = 3000L;
    private static final int COUNTDOWN_FROM = 3;

    private final Random random = new Random();
    private final List<Animator> falling = new ArrayList<>();
    private final TextView countdownView;
    private ViewStateListener listener;
    private RedPacketView lastOpened;
    private boolean raining;
    private int countdown;
    private long rainEnd;

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Starting from 3 it shows 3, 2 and 1 one second apart, and the fourth run hides the
            // number and reports the rain as shown.
            if (countdown > 0) {
                countdownView.setText(String.valueOf(countdown));
                countdownView.setVisibility(VISIBLE);
                countdown--;
                postDelayed(this, 1000L);
            } else {
                countdownView.setVisibility(GONE);
                if (listener != null) {
                    listener.onShown();
                }
            }
        }
    };

    private final Runnable dropTask = new Runnable() {
        @Override
        public void run() {
            // A run posted before the rain stopped does nothing.
            if (!raining) {
                return;
            }
            if (SystemClock.uptimeMillis() >= rainEnd) {
                stopRain(true);
                return;
            }
            dropPacket();
            postDelayed(this, DROP_INTERVAL);
        }
    };

    public RedPacketLayout(Context context) {
        this(context, null);
    }

    public RedPacketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        countdownView = new TextView(context);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setVisibility(GONE);
        addView(countdownView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setRedPacketListener(ViewStateListener listener) {
        this.listener = listener;
    }

    /** Counts down, then reports the rain as shown. */
    public void prepare() {
        // Removing a pending tick first makes a second call restart at 3 instead of running two
        // countdowns.
        removeCallbacks(countdownTick);
        countdown = COUNTDOWN_FROM;
        post(countdownTick);
    }

    /** Lets the packets fall for ten seconds, then reports the rain as hidden. */
    public void start() {
        if (raining) {
            return;
        }
        // Starting early cuts the countdown short, and onShown is then never called.
        removeCallbacks(countdownTick);
        countdownView.setVisibility(GONE);
        raining = true;
        rainEnd = SystemClock.uptimeMillis() + RAIN_MILLIS;
        post(dropTask);
    }

    /** Shows the amount won on the packet opened last. */
    public void setCash(int cash) {
        RedPacketView packet = lastOpened;
        // After OPENED_MILLIS the packet has been removed, so an amount that arrives later is
        // dropped.
        if (packet == null || packet.getParent() != this) {
            return;
        }
        packet.setBackground(null);
        // Any amount that is not positive shows as "0"; 25 shows as "+25".
        packet.setText(cash > 0 ? "+" + cash : "0");
        packet.playBombAnimation();
    }

    /** Stops everything without telling the listener. */
    public void release() {
        removeCallbacks(countdownTick);
        stopRain(false);
        // With the listener cleared, no later callback can reach the caller.
        listener = null;
    }

    private void stopRain(boolean report) {
        boolean wasRaining = raining;
        raining = false;
        removeCallbacks(dropTask);
        // Cancelling runs onAnimationEnd, which removes the animator from falling, so the loop
        // walks a copy to avoid modifying the list it iterates. Unopened packets leave the layer
        // through that same callback.
        for (Animator animator : new ArrayList<>(falling)) {
            animator.cancel();
        }
        falling.clear();
        // wasRaining makes onHidden fire only once, even if the rain is stopped again.
        if (report && wasRaining && listener != null) {
            listener.onHidden();
        }
    }

    private void dropPacket() {
        final RedPacketView packet = new RedPacketView(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFE53935);
        shape.setCornerRadius(dp(6));
        shape.setStroke(dp(2), 0xFFFFD54F);
        packet.setBackground(shape);
        packet.setContentDescription("Red packet");
        int width = dp(48);
        LayoutParams params = new LayoutParams(width, dp(60));
        // max(1, ...) keeps the bound positive when the layer is narrower than a packet. At 1080px
        // wide with 144px packets the margin is 0 to 935.
        params.leftMargin = random.nextInt(Math.max(1, getWidth() - width));
        addView(packet, params);
        packet.setTranslationY(-dp(60));
        packet.setOnClickListener(v -> openPacket(packet));

        // The packet falls from just above the top edge to below the bottom, at a steady speed
        // over 2.5 to 4 seconds.
        ObjectAnimator fall = ObjectAnimator.ofFloat(packet, "translationY", -dp(60), getHeight());
        fall.setDuration(2500L + random.nextInt(1500));
        fall.setInterpolator(new LinearInterpolator());
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                falling.remove(animation);
                if (!packet.isSelected()) {
                    removeView(packet);
                }
            }
        });
        // The tag lets openPacket find and cancel this packet's animator.
        packet.setTag(fall);
        falling.add(fall);
        fall.start();
    }

    private void openPacket(RedPacketView packet) {
        // Taps after the rain has ended, and second taps on an opened packet, are ignored.
        if (!raining || packet.isSelected()) {
            return;
        }
        packet.setSelected(true);
        lastOpened = packet;
        packet.setOnClickListener(null);
        // An opened packet stops where it was tapped and goes after its amount has shown.
        if (packet.getTag() instanceof Animator) {
            ((Animator) packet.getTag()).cancel();
        }
        // Removal runs even if the rain has stopped, since stopRain leaves opened packets in
        // place.
        postDelayed(() -> removeView(packet), OPENED_MILLIS);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending countdown and drop runs are removed so that nothing runs after detaching, and
        // the listener is not told.
        removeCallbacks(countdownTick);
        stopRain(false);
        super.onDetachedFromWindow();
    }
}
