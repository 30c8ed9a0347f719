/*
 * Hosts the ranking web page in a Tencent SDK WebView and lets the page call back into the app.
 * onViewCreated configures the WebView, registers a JsInjection bridge under the name "android"
 * with this fragment as its JsCallback, and loads the page for the current user. Page actions then
 * arrive through that bridge at onShowUserCard and onRoomEnter. The WebView is taken from the
 * layout in onViewCreated and destroyed in onDestroyView, so the webView field is set only between
 * those two calls.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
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
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;

import java.util.Random;

public class RankFragment extends Fragment implements JsCallback {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView releases its page and the JS bridge, and nulling the field stops
        // a second onDestroyView from destroying it again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enable remote WebView debugging for debuggable builds (flag 2)
            int result = getActivity().getApplicationInfo().flags & 2;
            if (result != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Page scripts reach JsInjection as window.android. JsInjection holds this fragment as its
        // JsCallback, which is how page actions reach onShowUserCard and onRoomEnter.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");

        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        // The page sees this fixed user-agent string instead of the default browser one.
        ws.setUserAgentString("liveappandroid");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources on API 21 and
            // above. Older versions keep their default behaviour.
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix also matches https. Any other scheme is handed to the system
                // as an ACTION_VIEW intent, but only if some installed activity can handle it.
                // Returning true in both cases keeps the WebView from loading the scheme itself.
                // For example, a tel: link opens a dialer if one exists, and an unhandled scheme
                // is silently dropped.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error, so the ranking page does
                // not show over a connection whose certificate fails.
                sslErrorHandler.cancel();
            }
        });

        // Builds, for example, <webUrl>?userIdx=1024&rand=377. The random value from 0 to 9999
        // gives each load a different URL, so a cached copy is less likely to be reused.
        webView.loadUrl(ServerConfig.webUrl("/Rank/index") + "?userIdx=" + AppState.getUserIdx() + "&rand=" + new Random().nextInt(10000));
    }

    @Override
    public void onShowUserCard(int userIdx) {
        // Opens the user card for a user tapped on the page. commitAllowingStateLoss lets the
        // transaction go through even after the activity has saved its state, though the dialog
        // may then not be restored.
        UserInfoDialog dialog = new UserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userIdx);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        dialog.setArguments(bundle);
        FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentManager.add(dialog, "dialog_user_fragment");
        fragmentManager.commitAllowingStateLoss();
    }

    @Override
    public void onRoomEnter(int roomId, int userIdx, int serverId, int videoType, String photo) {
        // Only the fields the page supplies are filled: room, server, owner, video type and head
        // image.
        RoomHomeInfoBean roomInfo = new RoomHomeInfoBean();
        roomInfo.setRoomId(roomId);
        roomInfo.setServerId(serverId);
        roomInfo.setUserIdx(userIdx);
        roomInfo.setVideoType(videoType);
        roomInfo.setHeadImg(photo);
        RoomNavigator.openRoomFromHome(getActivity(), roomInfo);
    }
}
