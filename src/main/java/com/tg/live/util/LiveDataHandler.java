/*
 * Keeps one lazily created instance that stores each incoming message body in a LiveData holder;
 * handle may be called from any thread, because postValue passes the value on to the main thread.
 */
package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the last live-data message (socket 10022) for whoever observes it.
 */
public class LiveDataHandler {

    private static LiveDataHandler instance;

    private final MutableLiveData<byte[]> data = new MutableLiveData<>();

    public static LiveDataHandler getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new LiveDataHandler();
                }
            }
        }
        return instance;
    }

    public void handle(byte[] body) {
        // If several bodies arrive before the main thread runs, postValue keeps only the latest.
        data.postValue(body);
    }
}
