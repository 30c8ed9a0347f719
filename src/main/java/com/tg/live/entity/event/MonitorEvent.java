/*
 * A mutable holder pairing an action code with an IP string and a port. Each starts at 0 or null
 * until its setter runs, and no setter checks its value.
 */
package com.tg.live.entity.event;

/**
 * A room transfer address to monitor.
 */
public class MonitorEvent {

    private int action;
    private String ip;
    private int port;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
