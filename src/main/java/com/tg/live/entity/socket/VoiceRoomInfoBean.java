/*
 * Parses voice-room details from a buffer in the constructor. Three fixed-width strings and a
 * state int form a 388-byte head, and the notice body takes whatever follows. Setters let callers
 * replace the parsed values afterwards.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class VoiceRoomInfoBean {
    private String roomName;
    private String roomNotifyTitle;
    private String roomNotifyContent;
    private String roomPhoto;
    /**
     * Not read from the buffer, so it stays null until setRoomPwd is called.
     */
    private String roomPwd;
    private int state;

    public VoiceRoomInfoBean(byte[] buffer) {
        int offset = 0;
        roomName = ByteUtils.bytesToString(buffer, offset, 64);
        offset += 64;

        roomNotifyTitle = ByteUtils.bytesToString(buffer, offset, 64);
        offset += 64;

        // The photo slot at 128 to 383 comes before state. roomNotifyContent is read last even
        // though it is declared earlier.
        roomPhoto = ByteUtils.bytesToString(buffer, offset, 256);
        offset += 256;

        state = ByteUtils.readInt(buffer,offset);
        offset += 4;


        // The length is whatever remains after offset 388. A 500-byte buffer gives 112 bytes of
        // notice text, and a 388-byte buffer gives none.
        roomNotifyContent  = ByteUtils.bytesToString(buffer,offset,buffer.length - offset);
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNotifyContent() {
        return roomNotifyContent;
    }

    public String getRoomNotifyTitle() {
        return roomNotifyTitle;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public void setRoomNotifyTitle(String roomNotifyTitle) {
        this.roomNotifyTitle = roomNotifyTitle;
    }

    public void setRoomNotifyContent(String roomNotifyContent) {
        this.roomNotifyContent = roomNotifyContent;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
