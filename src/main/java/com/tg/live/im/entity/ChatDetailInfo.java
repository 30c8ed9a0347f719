/*
 * Read-only record of a single chat message: a snapshot of the sender's and receiver's profiles
 * (id, nickname, levels, photo, sex, star), the content, its time, optional jump data, a voice
 * length and a read flag. It has no constructor or setters, so every value comes from whatever
 * builds the instance. An unset number reads as 0 and an unset String as null.
 */
package com.tg.live.im.entity;

/**
 * One stored private-chat message (text or voice).
 */
public class ChatDetailInfo {

    /**
     * The from* fields describe the sender, and the to* fields below mirror them field for field
     * for the receiver.
     */
    private long fromIdx;
    private String fromNickname;
    private long fromLevel;
    private long fromGradeLevel;
    private String fromPhoto;
    private long fromSex;
    private long fromStar;
    private long toIdx;
    private String toNickname;
    private long toLevel;
    private long toGradeLevel;
    private String toPhoto;
    private long toSex;
    private long toStar;
    private String content;
    /**
     * Uses the same unit as ImTimeUtil.getCurrentTime, so the two values can be compared directly.
     */
    private long timeRubs;//ms
    private int jumpType;
    private String jumpUrl;
    private String title;
    private int carID;
    private long audioLen;//秒
    private int read;//0 未读

    public long getFromIdx() {
        return fromIdx;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public long getFromLevel() {
        return fromLevel;
    }

    public long getFromGradeLevel() {
        return fromGradeLevel;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public long getFromSex() {
        return fromSex;
    }

    public long getFromStar() {
        return fromStar;
    }

    public long getToIdx() {
        return toIdx;
    }

    public String getToNickname() {
        return toNickname;
    }

    public long getToLevel() {
        return toLevel;
    }

    public long getToGradeLevel() {
        return toGradeLevel;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public long getToSex() {
        return toSex;
    }

    public long getToStar() {
        return toStar;
    }

    public String getContent() {
        return content;
    }

    public long getTimeRubs() {
        return timeRubs;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCarID() {
        return carID;
    }

    public long getAudioLen() {
        return audioLen;
    }

    public int getRead() {
        return read;
    }
}
