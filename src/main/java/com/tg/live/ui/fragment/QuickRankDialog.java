/*
 * Shows a ranking web page in a dialog anchored to the bottom of the screen, 470 dp tall and full
 * width, and lets the page call back into the app. The WebView loads a URL built by ServerConfig.
 * It exposes a JsInjection bridge named "android" that forwards calls to this dialog through the
 * JsCallback interface. Those callbacks open a user card dialog, open a room through
 * RoomNavigator, or switch rooms when the host activity is LiveShowActivity. Links with non-http
 * schemes are handed to Android as view intents instead of being loaded.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;

/**
 * 排行榜
 *
 */
public class QuickRankDialog extends BaseDialogFragment implements JsCallback {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        // Remote WebView debugging is turned on only on KitKat and later, and only when the app's
        // flags mark it debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // JsInjection receives the activity and this dialog, so page scripts calling the "android"
        // object end up in the JsCallback methods below.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        // Replaces the whole user-agent string with a fixed value, so the page sees no device or
        // WebView version details.
        webSetting.setUserAgentString("exampleandroid");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: mixed content compatibility mode
            webSetting.setMixedContentMode(2);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
                // Cancelling the handler aborts any load with a certificate error instead of
                // continuing it.
                arg1.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") also matches "https". Any other scheme is opened with an
                // ACTION_VIEW intent whose component and selector are cleared, and true is
                // returned either way, so the WebView never tries to load it itself.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // The intent is started only when some activity can handle it. Otherwise the
                    // link is dropped without a message.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        String url = ServerConfig.buildWebUrl("/Rank/AnchorThreeCharmList_v2");
        webView.loadUrl(url);
    }

    /**
     * The window layout is applied in onStart, after the dialog window exists. Both null checks
     * return early, leaving the default size in place.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        // Height is fixed at 470 dp converted to pixels, while the width fills the screen.
        params.height = DimenUtil.dpToPx(470.0F);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // The WebView is handed to the base class's destroyWebView before super.onDestroyView
        // tears down the view hierarchy.
        destroyWebView(webView);
        super.onDestroyView();
    }

    /**
     * Opens UserInfoDialog for the given user index, marked as outside a room, with card type 6.
     * commitAllowingStateLoss lets the call go through even when the activity has already saved
     * its state.
     */
    @Override
    public void onShowUserCard(int userIdx) {
        UserInfoDialog userInfoDialog = new UserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userIdx);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        userInfoDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(userInfoDialog, "dialog_user_fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onRoomEnter(int roomId, int liveBroadcastSetting, int userIdx, int isVideo, String slaveIp) {
        RoomHomeInfoBean bean = new RoomHomeInfoBean();
        bean.setRoomId(roomId);
        bean.setServerId(userIdx);
        bean.setUserIdx(liveBroadcastSetting);
        bean.setVideoType(isVideo);
        bean.setHeadImg(slaveIp);
        RoomNavigator.openRoomFromHome(getActivity(), bean);
    }

    /**
     * Switches the live room in place only when the host is a LiveShowActivity; any other host
     * gets no room change. The dialog is dismissed in every case.
     */
    @Override
    public void onRoomRankEnter(int roomId, int liveBroadcastSetting, int userIdx, int isVideo, String slaveIp) {
        RoomHomeInfoBean bean = new RoomHomeInfoBean();
        bean.setRoomId(roomId);
        bean.setUserIdx(liveBroadcastSetting);
        bean.setVideoType(isVideo);
        bean.setHeadImg(slaveIp);
        bean.setNickname("");
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveShowActivity) {
            ((LiveShowActivity) activity).switchRoom(bean);
        }
        getDialog().dismiss();
    }
}
