/*
 * Debounces clicks with static timestamps that every caller shares.
 */
package com.tg.live.util;

public class ClickThrottle {

    private static long clickGap = 1000;
    private static long lastClickTime, lastRepeatTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Every call moves the timestamp, so steady taps under 1000 ms apart keep returning true;
        // a clock that went backwards counts as a normal click.
        if (time - lastClickTime < clickGap && (time - lastClickTime) >= 0) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //防止快速重复
    public static boolean isRapidRepeat(){
        long time = System.currentTimeMillis();
        // The timestamp moves only on accepted calls, so the 2-second window runs from the last
        // accepted call.
        if(Math.abs(time - lastRepeatTime) < 2*1000){
            return true;
        }else {
            lastRepeatTime = time;
            return false;
        }
    }
}
