/*
 * Hands one string, named log, to the implementer.
 */
package com.tg.live.listener;

public interface StringCallback {
    void onString(String log);
}
