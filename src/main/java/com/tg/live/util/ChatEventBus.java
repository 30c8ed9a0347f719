package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

/**
 * Chat events for the message list: the idx of a user whose private chat has been read.
 */
public class ChatEventBus {

    private static final ChatEventBus instance = new ChatEventBus();

    private final MutableLiveData<Integer> userReadLiveData = new MutableLiveData<>();

    public static ChatEventBus getInstance() {
        return instance;
    }

    /** Post a user idx here (postValue from any thread) when that user's chat has been read. */
    public MutableLiveData<Integer> getUserReadLiveData() {
        return userReadLiveData;
    }
}
