/*
 * Holds one process-wide set of stream parameters: an id, an RTMP address, max and min rate, a
 * frame value and the capture width and height. These are filled by decoding a fixed-layout byte
 * block. getInstance creates the shared object lazily, checking for null once before taking the
 * class lock and again inside it. setParameter overwrites its fields from the bytes, and the
 * getters read them back. setLiveParameter replaces the shared object outright; passing null makes
 * the next getInstance build a fresh one.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class LiveParameterBean {

    private int nID;
    private String szRtmp;
    private int nMaxRate;
    private int nMinRate;
    private int nFrame;
    private int nCaptureWidth;
    private int nCaptureHeight;
    /**
     * Public and static, so other code can read or replace it directly without going through
     * getInstance.
     */
    public static LiveParameterBean liveParameter;

    private LiveParameterBean() {

    }

    public static LiveParameterBean getInstance() {
        if (liveParameter == null) {
            synchronized (LiveParameterBean.class) {
                if (liveParameter == null) {
                    liveParameter = new LiveParameterBean();
                }
            }
        }
        return liveParameter;
    }


    /**
     * Reads fields at fixed offsets: an int at 0, a 256-byte string at 4 through 259, then five
     * ints at 260, 264, 268, 272 and 276, each 4 bytes after the last. The byte array must
     * therefore reach past offset 276.
     */
    public void setParameter(byte[] data) {
        nID = ByteUtils.readInt(data, 0);
        szRtmp = ByteUtils.bytesToString(data, 4, 256);
        nMaxRate = ByteUtils.readInt(data, 260);
        nMinRate = ByteUtils.readInt(data, 264);
        nFrame = ByteUtils.readInt(data, 268);
        nCaptureWidth = ByteUtils.readInt(data, 272);
        nCaptureHeight = ByteUtils.readInt(data, 276);
    }

    public int getnID() {
        return nID;
    }

    public String getSzRtmp() {
        return szRtmp;
    }

    public int getnMaxRate() {
        return nMaxRate;
    }

    public int getnMinRate() {
        return nMinRate;
    }

    public int getnFrame() {
        return nFrame;
    }

    public int getnCaptureWidth() {
        return nCaptureWidth;
    }

    public int getnCaptureHeight() {
        return nCaptureHeight;
    }

    public static void setLiveParameter(LiveParameterBean liveParameter) {
        LiveParameterBean.liveParameter = liveParameter;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public void setSzRtmp(String szRtmp) {
        this.szRtmp = szRtmp;
    }

    public void setnMaxRate(int nMaxRate) {
        this.nMaxRate = nMaxRate;
    }

    public void setnMinRate(int nMinRate) {
        this.nMinRate = nMinRate;
    }

    public void setnFrame(int nFrame) {
        this.nFrame = nFrame;
    }

    public void setnCaptureWidth(int nCaptureWidth) {
        this.nCaptureWidth = nCaptureWidth;
    }

    public void setnCaptureHeight(int nCaptureHeight) {
        this.nCaptureHeight = nCaptureHeight;
    }

    @Override
    public String
    toString() {
        return "LiveParameter{" +
                "nID=" + nID +
                ", szRtmp='" + szRtmp + '\'' +
                ", nMaxRate=" + nMaxRate +
                ", nMinRate=" + nMinRate +
                ", nFrame=" + nFrame +
                ", nCaptureWidth=" + nCaptureWidth +
                ", nCaptureHeight=" + nCaptureHeight +
                '}';
    }


}
