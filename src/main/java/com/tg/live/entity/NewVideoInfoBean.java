/*
 * Decodes a fixed-layout byte buffer describing an anchor's video or voice change into fields that
 * are read-only apart from nFromidx. Every offset is hard-coded in the constructor, so the
 * sender's layout and these offsets must stay in step.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class NewVideoInfoBean {

    private int nFromidx;       //从哪位主持放下的视频
    private int nToUseridx;     //主持被抱的人
    private int nType;          //视频类型 1：视频，2：音频
    private int nIndex;         //主播的索引
    private int nRet;           //1：上麦，0：下麦
    private String flvAddress;   //视频地址
    private String rtmpAddress;
    private int bVoiceSwitch;
    private int bVideoSwitch;
    private String szMajorFlv;

    /**
     * Reads five ints at offsets 0 to 16, then 256-byte strings at 20 and 276, and the two switch
     * ints at 532 and 536. szMajorFlv is read at 792 (512+24+256), so bytes 540 to 791 are skipped
     * and reading reaches byte 1048.
     */
    public NewVideoInfoBean(byte[] buffer) {
        nFromidx = ByteUtils.readInt(buffer, 0);
        nToUseridx = ByteUtils.readInt(buffer, 4);
        nType = ByteUtils.readInt(buffer, 8);
        nIndex = ByteUtils.readInt(buffer, 12);
        nRet = ByteUtils.readInt(buffer, 16);
        flvAddress = ByteUtils.bytesToString(buffer, 20, 256);
        rtmpAddress = ByteUtils.bytesToString(buffer, 256 + 20, 256);
        bVoiceSwitch = ByteUtils.readInt(buffer, 512 + 20);
        bVideoSwitch = ByteUtils.readInt(buffer, 512 + 24);
        szMajorFlv = ByteUtils.bytesToString(buffer, 512 + 24 + 256, 256);
    }

    public int getnFromidx() {
        return nFromidx;
    }

    public int getnToUseridx() {
        return nToUseridx;
    }

    public int getnType() {
        return nType;
    }

    public int getnIndex() {
        return nIndex;
    }

    public int getnRet() {
        return nRet;
    }

    public String getFlvAddress() {
        return flvAddress;
    }

    public void setnFromidx(int nFromidx) {
        this.nFromidx = nFromidx;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public int getbVoiceSwitch() {
        return bVoiceSwitch;
    }

    public int getbVideoSwitch() {
        return bVideoSwitch;
    }

    public String getSzMajorFlv() {
        return szMajorFlv;
    }
}
