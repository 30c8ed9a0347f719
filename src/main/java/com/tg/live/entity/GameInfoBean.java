package com.tg.live.entity;

/**
 * A game of /game/urlgo.aspx: a native app (packageName, activity, apkUrl) or a web game (url, key,
 * mode).
 */
public class GameInfoBean {

    private String packageName;//原生游戏包名，空则为网页游戏
    private String activity;
    private int gameId;
    private String apkUrl;
    private String url;
    private String key;
    private int mode;//0 浏览器, 其余 WebView (方向 mode-1)
    private String name;

    public String getPackageName() {
        return packageName;
    }

    public String getActivity() {
        return activity;
    }

    public int getGameId() {
        return gameId;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }
}
