/*
 * Shows a room-management web page in the com.tencent.smtt WebView, loading VoiceAdmin.html for
 * the current user index. Page scripts call into the app through the JsInjection bridge named
 * "android", which is given this activity as its JsCallback and reaches onShowUserCard and
 * onRoomEnter. Non-HTTP links are handed to external apps, and certificate errors cancel the load.
 * onDestroy detaches and tears down the WebView.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.fragment.UserInfoDialog;

public class LiveRoomHolderActivity extends BaseActivity implements JsCallback {

    private WebView webView;

    @Override
    public String getTitleText() {
        return getString(R.string.room_me_manage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing network only produces a toast; the page load still goes ahead.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResToast(R.string.network_error);
        }
        setContentView(R.layout.ac_web);
        webView = findViewById(R.id.webView);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // Remote debugging of page contents is enabled only when the application flags mark
            // the build as debuggable.
            if(0 != (getApplicationInfo().flags&ApplicationInfo.FLAG_DEBUGGABLE)){
                WebView.setWebContentsDebuggingEnabled(true);//允许chrome查看网页资源。Debugging WebViews
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes JsInjection to page scripts as window.android. It receives this activity as
        // JsCallback, so page calls land in the override methods below.
        webView.addJavascriptInterface(new JsInjection(this), "android");
        //开启 DOM storage 功能
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        //设置此属性，可任意比例缩放。
        settings.setSupportZoom(true);
        //设置WebView的User-Agent
        settings.setUserAgentString("liveappandroid");
        //允许网页执行window.open()；
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        // The base URL comes from ServerConfig, and the user index is appended as the useridx
        // query parameter.
        webView.loadUrl(ServerConfig.mobileUrl("v3_7_2/VoiceAdmin.html") + "?useridx=" + AppState.getUserIdx());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Any URL not starting with "http" (https passes this test too) is sent to an
                // external app when one can resolve it. Returning true keeps the WebView from
                // loading it whether or not an app was found.
                if (!s.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops a page with a certificate error instead of proceeding to it.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    public void onShowUserCard(int useridx) {
        // Opens the user card for the given index with the room flag false.
        // commitAllowingStateLoss avoids the exception a plain commit throws if a page callback
        // arrives after state has been saved.
        UserInfoDialog dialog = new UserInfoDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", useridx);
        args.putBoolean("dialog_is_room", false);
        args.putInt("chat_card", 6);
        dialog.setArguments(args);
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        f.add(dialog, "dialog_user_fragment");
        f.commitAllowingStateLoss();
    }

    @Override
    public void onRoomEnter(int roomId, int userIdx, int serverId, int videoType, String anchorName) {
        // Builds the room entry with enter type 1 and clears the shared AppState.homeRooms before
        // handing it to RoomNavigator.
        RoomHomeInfoBean inform = new RoomHomeInfoBean();
        inform.setRoomId(roomId);
        inform.setServerId(serverId);
        inform.setUserIdx(userIdx);
        inform.setVideoType(videoType);
        inform.setRoomName(anchorName);
        inform.setEnterType(1);
        AppState.homeRooms = null;
        RoomNavigator.openRoomFromHome(this, inform);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is removed from its parent and its loading, scripting and history are stopped
        // before destroy, so the page stops running once the activity is gone.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
    }
}
