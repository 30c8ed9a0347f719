/*
 * Shows a red packet image and, on demand, plays a frame animation, then swaps the image for the
 * text and floats the text up while fading it out. playBombAnimation drives the sequence: it
 * starts the frames, waits their total duration, then calls revealText, which starts
 * animateTextOut. setImage and setText prepare the two children before that.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misheng.live.R;

public class RedPacketView extends RelativeLayout {

    private TextView textView;
    private ImageView imageView;

    public RedPacketView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout, so the returned view is this RelativeLayout.
        View parentView = inflate(context, R.layout.view_red_packet,this);
        textView = parentView.findViewById(R.id.tv);
        imageView = parentView.findViewById(R.id.iv);
    }

    public void setImage(int drawableId) {
        // Sets the background, not the source, the same property playBombAnimation reads back as
        // an animation.
        imageView.setBackgroundResource(drawableId);
    }

    public Drawable getImageBackground() {
        return imageView.getBackground();
    }

    public void setText(String msg) {
        textView.setText(msg);
    }

    public void playBombAnimation() {
        imageView.setBackgroundResource(R.drawable.bomb);
        // The cast needs R.drawable.bomb to be a frame animation drawable; any other type throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        int totalDuration = 0;
        // Worked example: three frames of 100 ms each give a 300 ms delay before the text appears.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i ++) {
            totalDuration += animationDrawable.getDuration(i);
        }
        // A Handler built with no arguments uses the calling thread's looper, so this must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> revealText(), totalDuration);
    }

    private void revealText() {
        // GONE frees the image's space so the text alone takes its place.
        imageView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        animateTextOut();
    }

    private void animateTextOut() {
        // Moves the text 100 pixels up while fading it from opaque to clear, both over 300 ms.
        ObjectAnimator translationObjectAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0, -100);
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationObjectAnimator).with(alphaObjectAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
        // The listener is attached after start(); the end callback still runs because the set ends
        // on a later frame.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden at the end so the faded text no longer takes part in layout or touch.
                textView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
