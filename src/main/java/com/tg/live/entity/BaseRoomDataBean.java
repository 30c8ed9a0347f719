/*
 * Holds a room's rtmp state code and play address in private fields reached through plain getters
 * and setters.
 */
package com.tg.live.entity;

/**直播间数据实体类*/
public class BaseRoomDataBean {


    /**
     * rtmpaddress :  播放地址
     */


    private int rtmpstate;
    private String rtmpaddress;

    public int getRtmpstate() {
        return rtmpstate;
    }

    public void setRtmpstate(int rtmpstate) {
        this.rtmpstate = rtmpstate;
    }

    public String getRtmpaddress() {
        return rtmpaddress;
    }

    public void setRtmpaddress(String rtmpaddress) {
        this.rtmpaddress = rtmpaddress;
    }

}
