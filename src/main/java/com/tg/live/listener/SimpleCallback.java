/*
 * No-argument callback whose run holds whatever the caller wants done.
 */
package com.tg.live.listener;

public interface SimpleCallback {

    void run();
}
