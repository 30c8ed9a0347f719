/*
 * Runs a 60-second countdown and reports each one-second tick and the finish through onCountdown,
 * which subclasses override. start cancels any running timer first, so calling it again restarts
 * from 60.
 */
package com.tg.live.util;

import android.os.CountDownTimer;

public class CountdownHelper{

    private CountDownTimer timer;

    public void start() {
        stop();

        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                onCountdown(true, millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                onCountdown(false, 0);
                stop();
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onCountdown(boolean work, long seconds) {
    }
}
