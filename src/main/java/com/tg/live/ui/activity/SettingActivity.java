package com.tg.live.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import http.client.request.ApiRequest;

import com.igexin.sdk.PushManager;
import com.misheng.live.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.MyApplication;
import com.tg.live.config.AppState;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.ClickParamBeanType;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.UpdateBean;
import com.tg.live.entity.event.FinishEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.LogoutEvent;
import com.tg.live.entity.event.PreviewEvent;
import com.tg.live.manager.CacheCleaner;
import com.tg.live.manager.ClickReporter;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PushCleaner;
import com.tg.live.manager.ShareTaskManager;
import com.tg.live.net.LiveApi;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.df.UpdateDF;
import com.tg.live.ui.df.UpdateTipDF;
import com.tg.live.ui.fragment.CustomCardDialog;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.LogoutDialogFra;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.ui.view.LoadingDialog;

import com.tiange.kid.KidManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置 Page
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily on the first GuestEvent of type 3 and null until then, so onActivityResult
     * must check it before forwarding.
     */
    private LoginHelper loginHelper;

    @Override
    public String getTitleText() {
        return getString(R.string.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_setting);
        SettingItem popularWord = findViewById(R.id.popular_word);
        SettingItem notify = findViewById(R.id.live_notify);
        SettingItem publicMsg = findViewById(R.id.public_msg_filter);
        SettingItem clearCache = findViewById(R.id.clear_cache);
        SettingItem vote = findViewById(R.id.vote);
        SettingItem previewSet = findViewById(R.id.preview);
        SettingItem checkVersion = findViewById(R.id.check_update);
        SettingItem about = findViewById(R.id.about);
        SettingItem privacy = findViewById(R.id.save_and_privacy);
        SettingItem kid = findViewById(R.id.kid);
        TextView tvLogout = findViewById(R.id.logout);


        clearCache.setOnClickListener(this);
        vote.setOnClickListener(this);
        popularWord.setOnClickListener(this);
        checkVersion.setOnClickListener(this);
        about.setOnClickListener(this);
        privacy.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        kid.setOnClickListener(this);

        // The popular-word entry appears only for star level above 0. At level 0 it is GONE and
        // takes no space.
        popularWord.setVisibility(AppState.userInfo.getStarLevel() > 0 ? View.VISIBLE : View.GONE);

        // The cast assumes the layout gives this item a Switch as its tail view. Any other view
        // type throws ClassCastException here.
        Switch swNotify = (Switch) notify.getTailView();
        // Notifications default to on when "notify" was never stored. The message filter below
        // defaults to off.
        boolean notifyValid = MmkvPrefs.getBoolean("notify", true);
        swNotify.setChecked(notifyValid);
        // The listener is attached after setChecked, so restoring the stored value does not
        // re-save it, report a click or toggle push.
        swNotify.setOnCheckedChangeListener(SettingActivity::onNotifySwitchChanged);

        Switch swMsgFilter = (Switch) publicMsg.getTailView();
        boolean msgFilter = MmkvPrefs.getBoolean("message_filter", false);
        swMsgFilter.setChecked(msgFilter);
        swMsgFilter.setOnCheckedChangeListener(SettingActivity::onMessageFilterChanged);

        // Inflated with attachToRoot false. It only shows if it is swapped in as the tail view
        // below.
        View viewPreview = LayoutInflater.from(this).inflate(R.layout.view_preview, previewSet, false);
        //等级不足时，用提示视图替换开关
        if (AppState.userInfo.getLevel() < 30) {
            // The threshold is level 30: level 29 gets the tip text, level 30 gets the switch.
            // Below 30 the "preview" value is never written here, so any stored value is kept.
            previewSet.getTailView().setVisibility(View.GONE);
            previewSet.setTailView(viewPreview);
            // This cast relies on the tail view now being the inflated view_preview, whose root
            // must be a TextView.
            TextView tvEvent = (TextView) previewSet.getTailView();
            tvEvent.setText(getString(R.string.preview_level));
            tvEvent.setOnClickListener(this::onBeautySeePermissionClick);
        } else {
            Switch swPreview = (Switch) previewSet.getTailView();
            // The preview setting defaults to on when nothing has been stored.
            boolean preview = MmkvPrefs.getBoolean("preview", true);
            swPreview.setChecked(preview);
            swPreview.setOnCheckedChangeListener(SettingActivity::onPreviewSwitchChanged);
        }
    }

    /**
     * Static, so it holds no activity reference. It stores the choice, reports "on" or "off", then
     * turns push on or off to match.
     */
    private static void onNotifySwitchChanged(CompoundButton view, boolean isChecked) {
        MmkvPrefs.putBoolean("notify", isChecked);
        ClickReporter.getInstance().report(new ClickParamBeanType("personal_setting_liveNotice", isChecked ? "on" : "off"));
        if (isChecked) {
            PushManager.getInstance().turnOnPush(AppState.application);
        } else {
            PushManager.getInstance().turnOffPush(AppState.application);
        }
    }

    private static void onMessageFilterChanged(CompoundButton view, boolean isChecked) {
        MmkvPrefs.putBoolean("message_filter", isChecked);
        ClickReporter.getInstance().report(new ClickParamBeanType("personal_setting_talkMessageFilter", isChecked ? "on" : "off"));
    }

    private void onBeautySeePermissionClick(View v) {
        ClickReporter.getInstance().report(new ClickParamBean("personal_set_beautyseepermission_click"));
        openUserHome();
    }

    /**
     * Stores the choice and posts a PreviewEvent so subscribers get the new value without reading
     * the preference.
     */
    private static void onPreviewSwitchChanged(CompoundButton view, boolean isChecked) {
        ClickReporter.getInstance().report(new ClickParamBean("personal_set_beautysee_click"));
        MmkvPrefs.putBoolean("preview", isChecked);
        Log.e("tss", isChecked + "");
        PreviewEvent event = new PreviewEvent();
        event.setPreview(isChecked);
        EventBus.getDefault().post(event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache:
                CacheCleaner.getInstance().clearCache();
                break;
            case R.id.vote:
                ClickReporter.getInstance().report(new ClickParamBean("personal_setting_vote_click"));
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtil.showResToast(R.string.no_app_store);
                }
                break;
            case R.id.popular_word:
                startActivity(new Intent(this, PopularCharActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.logout:
                // Guests get the bind dialog (with true) instead of the logout dialog. The return
                // also skips the break path.
                if (AppState.isGuest()) {
                    GuestBindDF.newInstance(true).show(getSupportFragmentManager());
                    return;
                }
                new LogoutDialogFra().show(getSupportFragmentManager(), "logoutDialogFragment");
                break;
            case R.id.check_update:
                MyApplication app = (MyApplication) getApplication();
                if (app != null) {
                    Dialog dialog = LoadingDialog.create(this);
                    ((LoadingDialog) dialog).setMessage(getString(R.string.checking_update));
                    // Not cancelable, so the user cannot close it while the check runs.
                    // checkUpdate passes dismiss into its chain.
                    dialog.setCancelable(false);
                    dialog.show();
                    checkUpdate(dialog);
                }
                break;
            case R.id.save_and_privacy:
                startActivity(new Intent(this, SecuritySettingActivity.class));
                break;
            case R.id.kid:
                KidManager.INSTANCE.openKidSetting(this);
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final Dialog dialog) {
        // "No update" is turned into an IOException by ensureHasUpdate. Every failure, including
        // "already latest", ends in showError as a toast, and only a real update reaches
        // showUpdateDialog.
        LiveApi.fetchAppVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(dialog::dismiss)
                .doOnNext(this::ensureHasUpdate)
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(this::showUpdateDialog, SettingActivity::showError);
    }


    /**
     * Throwing is how "no update" is signalled. The message is the localized text that showError
     * toasts.
     */
    private void ensureHasUpdate(UpdateBean bean) throws Exception {
        if (!bean.hasUpdate()) {
            throw new IOException(getString(R.string.already_latest_version));
        }
    }

    /**
     * Shows whatever message the throwable carries, whether it is a network error or the "already
     * latest" text.
     */
    private static void showError(Throwable e) throws Exception {
        ToastUtil.showToastText(e.getMessage());
    }

    /*
     * 弹出更新dialog
     */
    private void showUpdateDialog(UpdateBean version) {
        UpdateDF df = UpdateDF.newInstance(version);
        // The tip dialog follows only when UpdateDF reports true. False shows nothing more.
        df.setOnResultListener(show -> showUpdateTip(show));
        df.show(getSupportFragmentManager());
    }

    private void showUpdateTip(boolean show) {
        if (show) {
            new UpdateTipDF().show(getSupportFragmentManager());
        }
    }

    /**
     * 打开列表第一项的用户卡片
     */
    private void openUserHome() {
        // Requests page 1 of part 6 with the user's level and grade, then opens the card of the
        // first listed user. An empty list or any failure shows CustomCardDialog instead.
        ApiRequest.get("/live/part_list_11.aspx")
                .useApiHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .add("part", 6)
                .add("page", 1)
                .asPageList(RoomHomeInfoBean.class)
                .doOnNext(SettingActivity::ensureNotEmpty)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        // The raw Consumer receives Object. The cast assumes the chain emits
                        // PageListBean<RoomHomeInfoBean>, the same type ensureNotEmpty takes.
                        onDataLoaded((PageListBean<RoomHomeInfoBean>) value);
                    }

                    private void onDataLoaded(PageListBean<RoomHomeInfoBean> bean) throws Exception {
                        // get(0) relies on ensureNotEmpty having rejected an empty list earlier in
                        // the chain.
                        int userIdx = bean.getList().get(0).getUserIdx();
                        RoomNavigator.openUserCard(SettingActivity.this, userIdx);
                    }
                }, this::showCustomCard);
    }

    private static void ensureNotEmpty(PageListBean<RoomHomeInfoBean> bean) throws Exception {
        // An empty list becomes an error, so it reaches showCustomCard rather than the success
        // handler.
        if (bean.getList().size() <= 0) {
            throw new IOException("size==0");
        }
    }

    /**
     * The throwable is ignored. Every failure shows the same dialog under the tag
     * "custom_fragment".
     */
    private void showCustomCard(Throwable throwable) throws Exception {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CustomCardDialog dialog = new CustomCardDialog();
        ft.add(dialog, "custom_fragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Local state is cleared first: push, user info, follows, login flag, need_skip. FinishEvent
     * is posted before LoginActivity is started, so the login screen does not exist yet when other
     * screens react to it.
     */
    private void logout() {
        PushCleaner.clearPushState();
        AppState.userInfo.clearUserInfo();
        FollowManager.getInstance().clearFollowed();
        MmkvPrefs.putBoolean("flag_login", true);
        MmkvPrefs.putInt("need_skip", 0);
        EventBus.getDefault().post(new FinishEvent());
        startActivity(new Intent(this, LoginActivity.class));
        ShareTaskManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestEvent event) {
        // Type 1 shows the bind tip, type 2 the bind dialog (with false), type 3 starts
        // third-party login. Any other type does nothing.
        int type = event.getType();
        if (type == 1) {
            GuestBindTipDF.newInstance().show(getSupportFragmentManager());
            return;
        }
        if (type == 2) {
            GuestBindDF.newInstance(false).show(getSupportFragmentManager());
            return;
        }
        if (type == 3) {
            if (loginHelper == null) {
                loginHelper = new LoginHelper(this);
            }
            loginHelper.loginByWeibo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // Only an event for the current user's id triggers logout. Events carrying another id are
        // ignored.
        if (event.getUserId() == AppState.getUserIdx()) {
            StatisticsReporter.reportLogout();
            logout();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the helper only after a type 3 GuestEvent created it. Every result is also
        // passed to Tencent, whose callbacks here do nothing.
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object object) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
