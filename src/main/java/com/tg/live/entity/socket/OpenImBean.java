/*
 * Decodes the reply to opening a private chat into public fields. Those fields also have plain
 * getters and setters that neither validate nor re-encode anything. The layout mixes 4-byte ints,
 * a single byte and two fixed-width strings, and each fillBuffer call overwrites every field.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class OpenImBean {

    public int fromIdx;
    public int toUserIdx;
    public int fromIsStar;
    public int toIsStart;
    public byte canCall;
    public int toLevel;
    public int toGradeLevel;
    public String toNickname;
    public String toPhoto;

    public void fillBuffer(byte[] buffer) {

        fromIdx = ByteUtils.readInt(buffer, 0);
        toUserIdx = ByteUtils.readInt(buffer, 4);
        fromIsStar = ByteUtils.readInt(buffer, 8);
        toIsStart = ByteUtils.readInt(buffer, 12);
        // canCall is one byte at offset 16; bytes 17 to 19 are skipped so that toLevel starts at
        // the next 4-byte boundary, offset 20.
        canCall = buffer[16];
        toLevel = ByteUtils.readInt(buffer, 20);
        toGradeLevel = ByteUtils.readInt(buffer, 24);
        // toNickname spans the 65 bytes from 28 to 92, so toPhoto starts at 93 and its 201 bytes
        // end at 293, and the buffer needs 294 bytes.
        toNickname = ByteUtils.bytesToString(buffer, 28, 65);
        toPhoto = ByteUtils.bytesToString(buffer, 28 + 65, 201);
    }


    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getFromIsStar() {
        return fromIsStar;
    }

    public void setFromIsStar(int fromIsStar) {
        this.fromIsStar = fromIsStar;
    }

    public int getToIsStart() {
        return toIsStart;
    }

    public void setToIsStart(int toIsStart) {
        this.toIsStart = toIsStart;
    }

    public byte getCanCall() {
        return canCall;
    }

    /**
     * Changes only this object; the next fillBuffer call replaces the value.
     */
    public void setCanCall(byte canCall) {
        this.canCall = canCall;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToGradeLevel() {
        return toGradeLevel;
    }

    public void setToGradeLevel(int toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }
}
