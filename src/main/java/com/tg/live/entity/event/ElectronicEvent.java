/*
 * Carries a code, a star level and a real name. The four SIGN constants, 100 to 103, are the codes
 * defined here, but setCode accepts any int.
 */
package com.tg.live.entity.event;

public class ElectronicEvent {
    /**
     * 成功
     */
    public final static int SIGN_SUCCESS = 100;
    /**
     * 失败
     */
    public final static int SIGN_FAIL = 101;
    /**
     * 开始
     */
    public final static int SIGN_START = 102;

    /**
     * 无状态
     */
    public final static int SIGN_NONE = 103;

    private int starLevel;
    private String realName;
    /**
     * Defaults to 0, outside the 100 to 103 range, so it matches none of the constants, not even
     * SIGN_NONE.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
