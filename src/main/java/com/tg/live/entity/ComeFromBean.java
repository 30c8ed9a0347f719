/*
 * Constants for where a screen was opened from, plus a TAG string alongside the six int codes.
 */
package com.tg.live.entity;

public class ComeFromBean {
    public final static String TAG = "come_from";
    public static final int HALL = 0;//大厅
    public static final int ROOM = 1;
    public static final int LOGOUT = 2;
    public static final int START_PAGE = 3;
    public static final int SPORTS_AUTO = 4;
    public static final int MOBILE_ROOM = 5;
}
