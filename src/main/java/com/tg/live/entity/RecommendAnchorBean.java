/*
 * Recommended anchor entry, read from JSON under useridx and headimg, plus a client-side follow
 * flag.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendAnchorBean implements Serializable {
    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("headimg")
    private String headImg;
    /**
     * Starts true on construction and has no SerializedName; setNeedFollow(false) is the only way
     * this class clears it.
     */
    private boolean isNeedFollow = true;

    public int getUserIdx() {
        return userIdx;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isNeedFollow() {
        return isNeedFollow;
    }

    public void setNeedFollow(boolean needFollow) {
        isNeedFollow = needFollow;
    }
}
