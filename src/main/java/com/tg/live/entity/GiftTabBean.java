package com.tg.live.entity;

/**
 * A tab of the gift panel; used by identity as the key of the tab-to-gifts maps.
 */
public class GiftTabBean {

    private int id;
    private String title;
    private int roomShowType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomShowType(int roomShowType) {
        this.roomShowType = roomShowType;
    }
}
