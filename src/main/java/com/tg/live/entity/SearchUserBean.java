/*
 * Read-only search hit with no setters, so a number missing from the answer reads as 0 and missing
 * text reads as null.
 */
package com.tg.live.entity;

/**
 * The user part of a user search result (SearchUserResultBean.user).
 */
public class SearchUserBean {

    private int userIdx;
    private String name;
    private String photo;
    private int sex;
    private int level;
    private int anchorLevel;
    private String city;
    /**
     * Follower count as parsed; 0 means no fans or a missing field, and the two cannot be told
     * apart.
     */
    private int fansNum;

    public int getUserIdx() {
        return userIdx;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getCity() {
        return city;
    }

    public int getFansNum() {
        return fansNum;
    }
}
