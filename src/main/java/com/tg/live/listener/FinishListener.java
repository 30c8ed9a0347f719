/*
 * Single callback that tells the implementer something has finished.
 */
package com.tg.live.listener;

public interface FinishListener {

    void onFinish();
}
