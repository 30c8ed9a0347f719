/*
 * Holds a single int value from room entry, read and changed only through its getter and setter.
 */
package com.tg.live.entity.socket;

public class RoomEnterSuccessBean {

    private int blockSysInfo;//是否屏蔽系统信息

    public int getBlockSysInfo() {
        return blockSysInfo;
    }

    public void setBlockSysInfo(int blockSysInfo) {
        this.blockSysInfo = blockSysInfo;
    }
}
