/*
 * Static, process-wide holder for app state shared by activities, initialization and networking.
 * MyApplication sets application at startup. ActivityLifecycleTracker clears launchPending when a
 * LaunchActivity is accepted. The user helpers delegate to the single userInfo instance, and
 * setLastTime mirrors its value into LiveData for observers.
 */
package com.tg.live.config;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.MyApplication;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局应用状态
 */
public class AppState {

    /**
     * Null until MyApplication.onCreate assigns it, and AppInitializer reads it throughout.
     */
    public static MyApplication application;

    public static int screenWidth;
    public static int screenHeight;

    public static UserInfoBean userInfo = new UserInfoBean(); //唯一的用户

    public static int liveState = -2;
    private static long lastTime;
    public static MutableLiveData<Long> timeLive = new MutableLiveData<>();
    public static boolean isLoggedOutFlag;
    public static boolean isKicked;

    public static boolean isInitialized;
    /**
     * Starts true; any non-launch activity created before a LaunchActivity clears it triggers an
     * app restart.
     */
    public static boolean launchPending = true; // App启动流程标志
    public static boolean isSplashShown;
    public static ArrayList<Integer> recentRoomIds;

    public static List<RoomHomeInfoBean> homeRooms;
    public static boolean isPlaybackPaused = false;

    public static long lastRoomTime;
    public static int selectedIdx = -1;
    public static int displayMode = 1;
    public static String agreeMacPrefKey = "IS_AGREE_MAC";
    public static VideoInfoBean videoInfo = new VideoInfoBean();
    public static RoomLiveInfo liveRoom;
    public static RoomLiveInfo previousLiveRoom;

    public static int getLiveState() {
        return liveState;
    }

    public static void setLiveState(int liveState) {
        AppState.liveState = liveState;
    }


    public static long getLastTime() {
        return lastTime;
    }

    public static void setLastTime(long lastTime) {
        AppState.lastTime = lastTime;
        // postValue delivers on the main thread, so it can be called from any thread; if several
        // values are posted before delivery, observers see only the last one.
        AppState.timeLive.postValue(lastTime);
    }


    public static int getUserIdx() {
        // Used by the deep-link check and the useridx header; both treat 0 as not logged in for
        // the link.
        return userInfo.getIdx();
    }

    public static boolean isGuest() {
        return userInfo.isGuest();
    }

    public static boolean isWXLogin() {
        return userInfo.isWXLogin();
    }

    public static String getPassword() {
        return userInfo.getPassword();
    }
}
