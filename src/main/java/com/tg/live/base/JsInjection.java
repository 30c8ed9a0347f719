/*
 * Bridge object whose @JavascriptInterface methods a WebView page calls by name. Because those
 * calls arrive on a WebView background thread, each method posts its work to the activity's UI
 * thread with runOnUiThread. Some calls forward to the JsCallback chosen at construction. Others
 * act directly on the held activity: starting activities, showing dialogs, launching payment or
 * games, copying text or posting an EventBus event. Several page-facing names share one callback;
 * for example five of them end in onBack and three in onGetMoreCoin.
 */
package com.tg.live.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tg.live.config.AppState;
import com.tg.live.entity.AudioSwitchBean;
import com.tg.live.manager.GameLauncher;
import com.tg.live.ui.activity.MainHomeActivity;
import com.tg.live.ui.activity.WebRechargeActivity;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.UserInfoDialog;
import com.tg.live.util.PayLauncher;
import com.tg.live.util.RoomNavigator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于给webView注入JS方法
 *
 */
public class JsInjection {
    /**
     * Weak so this bridge does not keep the activity alive; each method reads it again with get()
     * rather than caching it.
     */
    private WeakReference<FragmentActivity> mWeak;
    /**
     * Never null after construction: it holds the given callback, the activity itself, or an
     * instance that overrides nothing.
     */
    private JsCallback mInjectionCallback;

    public JsInjection(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * Chooses the callback in priority order: the passed callback, then the activity if it
     * implements JsCallback, else an empty implementation. Forwarded calls therefore need no null
     * check.
     */
    public JsInjection(FragmentActivity activity, JsCallback callback) {
        mWeak = new WeakReference<>(activity);
        if (callback != null) {
            mInjectionCallback = callback;
        } else if (activity instanceof JsCallback) {
            mInjectionCallback = (com.tg.live.base.JsCallback) activity;
        } else {
            mInjectionCallback = new JsCallback() {
            };
        }

    }

    @JavascriptInterface
    public void getMoreCoin(int price) {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void downloadApk(String url, String name) {
        mWeak.get().runOnUiThread(() -> {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Only http and https URLs are opened. Any other scheme, such as a file or content
            // link, returns silently, and so does a URL with no scheme, since getScheme then
            // returns null and equalsIgnoreCase is false.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // CATEGORY_BROWSABLE limits resolution to activities that declare they can be opened
            // from a browser link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity avoids ActivityNotFoundException: if no app handles the link,
            // nothing happens.
            if (intent.resolveActivity(mWeak.get().getPackageManager()) != null) {
                mWeak.get().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void goHome(String page) {
        mWeak.get().runOnUiThread(() -> {
            // Starts MainHomeActivity with a bare intent and no flags, leaving the current
            // activity in place.
            Intent intent = new Intent(mWeak.get(), MainHomeActivity.class);
            mWeak.get().startActivity(intent);
        });
    }

    @JavascriptInterface
    public void closeOrder() {
        // Finishes the hosting activity directly instead of going through the callback.
        mWeak.get().runOnUiThread(() -> mWeak.get().finish());
    }

    @JavascriptInterface
    public void onPay(int price, String txnId) {
        // Payment is handed to PayLauncher with the page's price and transaction id exactly as
        // received; nothing is checked here.
        mWeak.get().runOnUiThread(() -> PayLauncher.pay(mWeak.get(), price, txnId));
    }

    @JavascriptInterface
    public void goBackApp(String page) {
        mWeak.get().runOnUiThread(() -> {
            mInjectionCallback.onBack();
        });
    }

    /**
     * Overload without the page argument; JavaScript can call either form and both end in onBack.
     */
    @JavascriptInterface
    public void goBackApp() {
        mWeak.get().runOnUiThread(() -> {
            mInjectionCallback.onBack();
        });
    }


    @JavascriptInterface
    public void gotoRoom(int roomIdx) {
        // Goes through RoomNavigator.openUserCard with the room id, exactly like the one-argument
        // enterRoom.
        mWeak.get().runOnUiThread(() -> RoomNavigator.openUserCard(mWeak.get(), roomIdx));
    }

    /**
     * 进入房间
     *
     * @param roomIdx 房间id
     */
    @JavascriptInterface
    public void enterRoom(int roomIdx) {
        mWeak.get().runOnUiThread(() -> RoomNavigator.openUserCard(mWeak.get(), roomIdx));
    }

    /**
     * 进入房间
     */
    @JavascriptInterface
    public void enterRoom(int roomIdx, int errorGetImgState, int errorGetUserState, int popStatus, String member_type) {
        // Passes all five values to onRoomEnter unchanged; the string-popStatus overload converts
        // its value first.
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onRoomEnter(roomIdx, errorGetImgState, errorGetUserState, popStatus, member_type));
    }

    /**
     * 进入房间，popStatus以字符串传入
     */
    @JavascriptInterface
    public void enterRoom(int roomIdx, int errorGetImgState, int errorGetUserState, String popStatus, String member_type) {
        // popStatus must be a decimal integer string. Anything else ends the call without
        // reaching the callback.
        final int status;
        try {
            // Parsing happens on the bridge thread before anything is posted. "2" reaches
            // onRoomEnter as 2, while "2.0" or null throws NumberFormatException and stops here.
            status = Integer.parseInt(popStatus);
        } catch (NumberFormatException e) {
            return;
        }
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onRoomEnter(roomIdx, errorGetImgState, errorGetUserState, status, member_type));
    }


    /**
     * 查看个人用户信息
     */
    @JavascriptInterface
    public void showUserCard(int userIdx) {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onShowUserCard(userIdx));
    }

    /**
     * 查看主播用户信息
     */
    @JavascriptInterface
    public void showAnchorInfo(int userIdx) {
        // Shows UserInfoDialog directly rather than through the callback; the arguments name the
        // user and mark the dialog as outside a room.
        mWeak.get().runOnUiThread(() -> {
            UserInfoDialog dialog = new UserInfoDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", userIdx);
            bundle.putBoolean("dialog_is_room", false);
            bundle.putInt("chat_card", 6);
            dialog.setArguments(bundle);
            FragmentTransaction transaction = mWeak.get().getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "dialog_user_fragment");
            // commitAllowingStateLoss lets the dialog be added even after the activity saved its
            // state, instead of throwing IllegalStateException, at the cost of the dialog not
            // being restored.
            transaction.commitAllowingStateLoss();
        });
    }

    @JavascriptInterface
    public void closeGame() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onClose());
    }

    /**
     * h5礼物拦显示
     */
    @JavascriptInterface
    public void showGiftMenu() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onGiftMenuShow());
    }

    /**
     * h5需要呼出充值页面
     */
    @JavascriptInterface
    public void goRecharge() {
        mWeak.get().runOnUiThread(() -> {
            // Guests get the bind dialog instead of the recharge page; only non-guests reach
            // WebRechargeActivity, with from_room set to false.
            if(AppState.isGuest()){
                GuestBindDF.newInstance(false)
                        .show(mWeak.get().getSupportFragmentManager());
            }else {
                Intent intent = new Intent(mWeak.get(), WebRechargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_room", false);
                intent.putExtras(bundle);
                mWeak.get().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void goActivityPage(String url) {
        mWeak.get().runOnUiThread(() -> {
            mInjectionCallback.onActivityPage(url);
        });
    }

    /**
     * Like closeMyServer and suggestionsBack, this is another page-facing name for going back
     * through onBack.
     */
    @JavascriptInterface
    public void closeGoodIdView() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void closeMyServer() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void aspectRatio(float link) {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onAspectRatio(link));
    }


    /**
     * 充值打折信息
     */
    @JavascriptInterface
    public void discountInfo(String disCount, double type) {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onDiscountInfo(disCount, type));
    }

    @JavascriptInterface
    public void confirmRecharge(String url) {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onRechargeConfirm(url));
    }


    /**
     * 关闭公众号页面
     */
    @JavascriptInterface
    public void CloseWxpublicPage() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onClose());
    }

    /**
     * 保存到本地文件中
     */
    @JavascriptInterface
    public void SaveImgtoAlbum(String image) {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onSaveImage(image));
    }

    /**
     * 复制字符串
     */
    @JavascriptInterface
    public void CopyText(String name) {
        mWeak.get().runOnUiThread(() -> {
            // The whole clipboard step sits in one try block, so any exception shows the failure
            // toast instead of escaping the UI-thread task.
            try {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) mWeak.get().getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(name);
                Toast.makeText(mWeak.get(), "公众号名称已复制", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(mWeak.get(), "复制失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关闭音频
     */
    @JavascriptInterface
    public void closeAudio(){
        mWeak.get().runOnUiThread(() -> {
            // Posts AudioSwitchBean(0) on the default EventBus; whichever subscribers are
            // registered decide what happens, and the bridge does not know them.
            EventBus.getDefault().post(new AudioSwitchBean(0));
        });
    }

    /**
     * 打开小游戏
     */
    @JavascriptInterface
    public void getGameInfo(int gameId){
        mWeak.get().runOnUiThread(() -> {
            GameLauncher.launchGame(mWeak.get(),gameId);
        });
    }

    @JavascriptInterface
    public void enterRoomRank(int roomIdx, int errorGetImgState, int errorGetUserState, int popStatus, String member_type) {
        // Takes the same five arguments as enterRoom but routes them to onRoomRankEnter, so the
        // host can tell entries from a ranking page apart.
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onRoomRankEnter(roomIdx, errorGetImgState, errorGetUserState, popStatus, member_type));
    }

    @JavascriptInterface
    public void changeIdentity(int userIdx){
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onIdentityChange(userIdx));
    }

    /**
     * 返回按钮
     */
    @JavascriptInterface
    public void suggestionsBack() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    /**
     * 播放动画
     */
    @JavascriptInterface
    public void viewAnimation(int type){
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onViewAnimation(type));
    }

    @JavascriptInterface
    public void contactRoomServer() {
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onContactServer());
    }

    /**
     * The page may call getMoreCoin with or without a price, or otherMoreMoney; all three reach
     * onGetMoreCoin.
     */
    @JavascriptInterface
    public void getMoreCoin(){
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void otherMoreMoney(){
        mWeak.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }
}
