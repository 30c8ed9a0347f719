package com.tg.live.entity;

/**
 * Outer IP of this device and its carrier / place, from the IP lookup URL.
 */
public class NetIpBean {

    private String ip;
    private String addr;

    public String getIp() {
        return ip;
    }

    public String getAddr() {
        return addr;
    }
}
