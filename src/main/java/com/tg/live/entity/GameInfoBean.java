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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
