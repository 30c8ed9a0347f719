/*
 * Keeps process-wide live-room toggles in static flags. init resets them, turning front camera and
 * font size on and every other flag off.
 */
package com.tg.live.entity;

public class LiveActionStatusBean {

    public static boolean isMute;
    public static boolean isFrontCamera;
    public static boolean isFlashLight;
    public static boolean isFilterTalk;
    public static boolean isFontSize;
    public static boolean isGiftType;

    public static void init() {
        isMute = false;
        isFrontCamera = true;
        isFlashLight = false;
        isFilterTalk = false;
        isFontSize = true;
        isGiftType = false;
    }
}
