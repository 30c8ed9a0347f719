package com.tg.live.entity;

import java.util.List;

/**
 * Answer of /SearchRoom/SearchVoiceRoom. The room search list shows RoomLiveInfo rows only, so no
 * member of a voice-room entry is read.
 */
public class SearchVoiceRoomDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

    }
}
