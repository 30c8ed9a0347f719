package com.tg.live.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentTransaction;

import http.client.request.ApiRequest;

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
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.event.ChangeRoomEvent;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.fragment.ContactServiceDFra;
import com.tg.live.ui.fragment.CustomCardDialog;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WebRechargeActivity extends BaseActivity implements JsCallback {
    private WebView webView;
    private boolean fromRoom; // 房间内充值还是主页面
    private String payUrl;
    /**
     * 2 when "recharge_count" is true, 1 when it is false or absent. It stays 0 if the intent has
     * no extras at all.
     */
    private int moneyType;

    @Override
    public String getTitleText() {
        return getString(R.string.my_account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only warns. The page still loads without a network.
        if (!NetworkUtil.isNetworkAvailable()) ToastUtil.showResToast(R.string.network_error);
        boolean installAlipay = DeviceUtil.isAlipayInstalled(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromRoom = bundle.getBoolean("from_room", false);
            if (bundle.getBoolean("recharge_count", false)) {
                moneyType = 2;
            } else {
                moneyType = 1;
            }
        }
        setContentView(R.layout.recharge_layout);
        webView = findViewById(R.id.webView);

        // setWebContentsDebuggingEnabled needs API 19. It is enabled only when value 2 is set in
        // the application flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo info = getApplicationInfo();
            if ((0 != (info.flags & 2))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The page's script reaches this bridge as "android". It receives this activity as its
        // JsCallback.
        webView.addJavascriptInterface(new JsInjection(this), "android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Replaces the whole default user-agent rather than appending to it.
        webSettings.setUserAgentString("demoandroid");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Example: useridx=12345&moneyType=2&installAlipay=1&buddleid=<package>&ver=100. moneyType
        // is 0 when no extras were given.
        payUrl = ServerConfig.payUrl("/v/DemoH5Pay/android_pay.html")
                + "?useridx=" + AppState.getUserIdx() + "&moneyType=" + moneyType + "&installAlipay=" + (installAlipay ? 1 : 0) + "&buddleid=" + getPackageName() + "&ver=100";
        webView.loadUrl(payUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix also matches https. Other schemes go to the system through
                // ACTION_VIEW and return true even when no app resolves, so the WebView never
                // loads them itself.
                if (!url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the load; there is no path that proceeds.
                sslErrorHandler.cancel();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4128 with extras is handled, and the message is toasted.
        if (resultCode == 4128 && data != null && data.getExtras() != null) {
            data.getExtras().getString("respCode");
            ToastUtil.showToastText(data.getExtras().getString("respMessage"));
        }
    }

    private void loadRoomByName(String roomName) {
        // Same list request as the user-card flow: the first entry of page 1, part 6, renamed to
        // the room name the page sent.
        ApiRequest.get("/live/part_list_11.aspx")
                .useApiHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .add("part", 6)
                .add("page", 1)
                .asPageList(RoomHomeInfoBean.class)
                .doOnNext(WebRechargeActivity::ensureNotEmpty)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(pageListBean -> onRoomLoaded(roomName, pageListBean), throwable -> showCustomCard());
    }

    private static void ensureNotEmpty(PageListBean<RoomHomeInfoBean> pageListBean) throws Exception {
        if (pageListBean.getList().size() <= 0) {
            throw new IOException("size==0");
        }
    }

    private void onRoomLoaded(String roomName, PageListBean<RoomHomeInfoBean> pageListBean)
            throws Exception {
        RoomHomeInfoBean infoBean = pageListBean.getList().get(0);
        infoBean.setRoomName(roomName);
        // From a room, this screen closes, homeRooms is cleared and a ChangeRoomEvent carries the
        // room. Otherwise the user card opens.
        if (fromRoom) {
            finish();
            AppState.homeRooms = null;
            ChangeRoomEvent event = new ChangeRoomEvent();
            event.setRoomHomeInfo(infoBean);
            EventBus.getDefault().post(event);
        } else {
            RoomNavigator.openUserCard(this, infoBean.getUserIdx());
        }

    }

    private void showCustomCard() throws Exception {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CustomCardDialog dialog = new CustomCardDialog();
        ft.add(dialog, "custom_fragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent, loading is stopped, and script and caches are
        // cleared before destroy. destroy goes last because the WebView cannot be used after it.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) ((ViewGroup) parent).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void showContactService() {
        new ContactServiceDFra().show(getSupportFragmentManager());
    }

    @Override
    public void onRoomEnter(int i, int i1, int i2, int i3, String roomName) {
        loadRoomByName(roomName);
    }

    @Override
    public void onDiscountInfo(String s, double v) {
        showContactService();
    }

    @Override
    public void onContactServer() {
        showContactService();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
