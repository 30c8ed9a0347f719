package com.tg.live.entity;

/**
 * A game barrage of the room socket.
 */
public class GameLuckyBean {

    private int type;
    private String content;//JSON

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
