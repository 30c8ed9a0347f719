/*
 * Serializable holder for a notification's title, content, custom_content, type, ring, vibrate and
 * clearable flags and a userIdx, with plain getters and setters and no logic of its own.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class NotifyData2Bean implements Serializable {

    private String title;
    private String content;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String custom_content;
    //	消息类型，0：更新，1：系统，2：聊天
    private int type;
    private boolean is_ring;
    private boolean is_vibrate;
    private boolean is_clearable;
    /**
     * Stays 0 unless setUserIdx is called.
     */
    private int userIdx;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(String custom_content) {
        this.custom_content = custom_content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIs_ring() {
        return is_ring;
    }

    public void setIs_ring(boolean is_ring) {
        this.is_ring = is_ring;
    }

    public boolean isIs_vibrate() {
        return is_vibrate;
    }

    public void setIs_vibrate(boolean is_vibrate) {
        this.is_vibrate = is_vibrate;
    }

    public boolean isIs_clearable() {
        return is_clearable;
    }

    public void setIs_clearable(boolean is_clearable) {
        this.is_clearable = is_clearable;
    }
}
