/*
 * Shows a ranking page in a com.tencent.smtt WebView and relays two page actions back to native
 * code. onViewCreated configures the WebView, registers a JsInjection bridge under the name
 * "android", routes non-http links to the system and loads the rank URL for the current user.
 * JsInjection is given this fragment as its JsCallback, so page scripts reach onShowUserCard to
 * open a user card dialog, or onRoomEnter to open a room. The WebView is created with the view and
 * destroyed in onDestroyView.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsCallback;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;

import java.util.Random;

public class MainRankFra extends Fragment implements JsCallback {
    /**
     * Assigned in onViewCreated and destroyed in onDestroyView, so it refers to a live WebView
     * only between those two calls.
     */
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        // Remote debugging of page contents is turned on only when the app is built debuggable;
        // the API level check matches KITKAT, where setWebContentsDebuggingEnabled first appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        //设置webview属性，可以让JavaScript脚本调用android的方法
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Page scripts reach the bridge as window.android; its callbacks come back to this
        // fragment through the JsCallback methods below.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");

        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);// 设置支持缩放

        webSettings.setUserAgentString("exampleandroid");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0以上：
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any scheme other than http or https, for example "tel:" or "market:", is handed
                // to the system as a browsable VIEW intent. Clearing the component and selector
                // leaves the URI alone to choose the target. true is returned even when no
                // activity resolves, so the WebView never tries to load such a URL.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so a page with a bad certificate is not
                // shown.
                sslErrorHandler.cancel();
            }

        });

        String rankUrl = ServerConfig.buildUrl("/Rank/index");
        // With userIdx 123 and a random draw of 4821, the loaded URL is the buildUrl result
        // followed by "?userIdx=123&rand=4821".
        rankUrl += "?userIdx=" + AppState.getUserIdx();
        // nextInt(10000) yields 0 to 9999, so successive loads usually use different URLs.
        rankUrl += "&rand=" + new Random().nextInt(10000);

        webView.loadUrl(rankUrl);
    }


    @Override
    public void onShowUserCard(int data) {
        // data is the user index taken from the page; dialog_is_room false tells the dialog it is
        // opened outside a room.
        UserInfoDialog dialog = new UserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", data);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        dialog.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog_user_fragment");
        // Committing while allowing state loss avoids an exception if the activity has already
        // saved its state, at the cost of the dialog possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRoomEnter(int roomId, int userIdx, int serverId, int videoType, String headImg) {
        // Packs the bridge's arguments into a RoomHomeInfoBean and hands it to RoomNavigator with
        // the hosting activity.
        RoomHomeInfoBean roomHomeInfoBean = new RoomHomeInfoBean();
        roomHomeInfoBean.setRoomId(roomId);
        roomHomeInfoBean.setServerId(serverId);
        roomHomeInfoBean.setUserIdx(userIdx);
        roomHomeInfoBean.setVideoType(videoType);
        roomHomeInfoBean.setHeadImg(headImg);
        RoomNavigator.openRoomFromHome(getActivity(), roomHomeInfoBean);
    }

}
