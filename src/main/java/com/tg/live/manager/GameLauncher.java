/*
 * Opens a game for the logged-in user. launchGame asks the live host for the game's details, then
 * openGame either starts a separate installed app or opens a web page. The native path passes the
 * user index, password, game id and a source tag to that app as Base64-encoded JSON in the
 * "sourcedata" extra. The web path appends a key and a signed user index to the game URL. Nothing
 * happens when no user is logged in.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.tg.live.MyApplication;
import com.tg.live.config.AppState;
import com.tg.live.crypto.SignHelper;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.GameInfoBean;
import com.tg.live.entity.GameIntentBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.util.DeviceUtil;

import http.client.request.ApiRequest;

import java.util.List;

public class GameLauncher {

    public static void launchGame(FragmentActivity activity, int gameId) {
        UserInfoBean userInfo = AppState.userInfo;
        if (userInfo == null) {
            return;
        }

        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to the
        // activity's lifecycle.
        ApiRequest.get("/game/urlgo.aspx")
                .useLiveHost()
                .add("user", userInfo.getUserName())
                .add("pwd", SignUtil.encode(userInfo.getPassword()))
                .add("gid", gameId)
                .asList(GameInfoBean.class)
                .as(RxLife.asOnMain(activity))
                .subscribe(list -> onGameListLoaded(activity, list));
    }

    private static void onGameListLoaded(FragmentActivity activity, List list) throws Exception {
        // Only the first entry of the returned list is used.
        GameInfoBean infoBean = (GameInfoBean) list.get(0);
        openGame(activity, infoBean);
    }

    private static void openGame(Activity activity, GameInfoBean gameBean) {
        MyApplication app = (MyApplication) activity.getApplication();
        // A non-empty package name selects the native-app path, while a null or empty one selects
        // the web path.
        if (gameBean.getPackageName() != null && gameBean.getPackageName().length() > 0) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(gameBean.getPackageName(), gameBean.getActivity());
            intent.setComponent(comp);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);


            Bundle localBundle = new Bundle();
            ActivityManager am = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The package's background processes are ended before the launch, and this happens
            // whether or not the package is installed.
            am.killBackgroundProcesses(gameBean.getPackageName());

            GameIntentBean intentBean = new GameIntentBean();
            intentBean.setAppId(gameBean.getGameId());
            intentBean.setUserIdx(AppState.getUserIdx());

            intentBean.setPassword(AppState.getPassword());
            intentBean.setSource("9158");

            Gson gson = new Gson();
            String jsonStr = gson.toJson(intentBean);
            byte[] data = jsonStr.getBytes();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            String source = new String(Base64.encode(data, Base64.DEFAULT));
            localBundle.putString("sourcedata", source);
            intent.putExtras(localBundle);

            // When the package is absent, the APK URL is opened with ACTION_VIEW instead, and the
            // prepared extras go unused.
            if (DeviceUtil.isAppInstalled(activity, gameBean.getPackageName())) {
                activity.startActivity(intent);
            } else {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(gameBean.getApkUrl()));
                activity.startActivity(it);
            }

        } else {
            String url = gameBean.getUrl();
            String useridx = SignHelper.sign("idx&game", String.valueOf(AppState.getUserIdx()));
            // The separator is chosen so the query stays valid: a URL "game" becomes
            // "game?key=K&useridx=S", while "game?a=1" becomes "game?a=1&key=K&useridx=S".
            if (url.contains("?")) {
                url = url + "&key=" + gameBean.getKey() + "&useridx=" + useridx;
            } else {
                url = url + "?key=" + gameBean.getKey() + "&useridx=" + useridx;
            }
            Intent it = new Intent();
            // Mode 0 hands the URL to whatever handles ACTION_VIEW. Any other mode opens the
            // in-app WebViewActivity with the orientation set to mode minus one, so mode 1 passes
            // 0 and mode 2 passes 1.
            if (gameBean.getMode() == 0) {
                final Uri data = Uri.parse(url);
                it.setAction(Intent.ACTION_VIEW);
                it.setData(data);
            } else {
                it = new Intent(activity, WebViewActivity.class);
                it.putExtra("web_type", "web_ad");
                it.putExtra("web_title", gameBean.getName());
                it.putExtra("web_url", url);
                it.putExtra("web_orientation", gameBean.getMode() - 1);
            }
            activity.startActivity(it);
        }
    }
}
