/*
 * Shows the signed-in user's profile as a list of setting rows and lets the user change the
 * portrait, nickname, birthday, region, signature and phone binding. The profile arrives as a
 * serialized UserBean in the launching intent and showUserInfo renders it. Nickname, birthday and
 * region edits are written into the row tail values first, and updateUserInfo then reads all of
 * them back and posts them in one request. Region and portrait results return through
 * onActivityResult under request codes 1 and 274. Nickname, signature, phone and status changes
 * arrive as EventBus events, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.tg.live.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.config.AppState;
import com.tg.live.crypto.SignUtil;
import com.tg.live.codec.UrlEncoder;
import com.tg.live.entity.CodeBean;
import com.tg.live.entity.ResponseBean;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.entity.UserBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.BindPhoneEvent;
import com.tg.live.entity.event.EditNickEvent;
import com.tg.live.entity.event.EditSignEvent;
import com.tg.live.entity.event.HeadPointEvent;
import com.tg.live.entity.event.HeadStatusEvent;
import com.tg.live.entity.event.NickStatusEvent;
import com.tg.live.entity.event.UpdateMeUIEvent;
import com.tg.live.entity.event.UpdateProfileEvent;
import com.tg.live.net.rx.ErrorConsumer;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.ui.fragment.EditNickDialog;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.LevelIconUtils;
import com.tg.live.util.ListUtils;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ScreenUtil;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;
import com.tiange.album.PhotoListActivity;
import com.tiange.album.entity.Crop;
import com.tiange.album.entity.PhotoItem;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Class feature：编辑个人资料
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    private static boolean sEnabled;
    /**
     * Portrait image placed in the portrait row's tail; filled from the profile in showUserInfo
     * and replaced with the new URL after a successful upload.
     */
    private PhotoView headView;
    /**
     * Province and city last accepted by the server, cached from the split location tail in the
     * success branch of updateUserInfo.
     */
    private String province;
    private String city;
    private SettingItem portraitItem, nickItem, idxItem, sexItem, birthdayItem, locationItem, identityItem, signItem;
    private SettingItem phoneItem;
    /**
     * Nickname as last shown or saved; the update error handler also resets it from the current
     * nick row tail.
     */
    private String nickName;
    /**
     * Birthday in compact yyyyMMdd form, cached only after updateUserInfo succeeds.
     */
    private String birthday;
    /**
     * Profile passed in under the "user" extra; the activity finishes at once if it is missing
     * from a non-null extras bundle.
     */
    private UserBean userBean ;

    /**
     * 日期设置
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Turns the picked date into a yyyyMMdd number so it can be compared with today's, then
        // shows it as yyyy-MM-dd and saves the whole profile.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, so one is added. Month index 2 (March) becomes "3"
            // and is padded to "03", and day 5 becomes "05".
            String monthString = String.valueOf((month + 1));
            String dayString = String.valueOf(dayOfMonth);
            // month < 9 is the same as month + 1 < 10, so single-digit months get a leading zero
            // and the digits stay aligned for the numeric compare.
            if (month < 9) {
                monthString = '0' + monthString;
            }
            if (dayOfMonth < 10) {
                dayString = '0' + dayString;
            }

            // Concatenating the zero-padded parts gives an eight-digit number that orders the same
            // way as the calendar, so a plain comparison with today works.
            String dateStr = year + monthString + dayString;
            long date = Long.valueOf(dateStr);
            long today = DateFormatUtil.getTodayAsInt();
            // Dates after today are rejected with a toast and nothing is saved. A non-positive
            // value from getTodayAsInt skips this check.
            if (today > 0 && date > today) {
                ToastUtil.showResToast(R.string.birthday_wrong);
                return;
            }
            // The tail must be set before updateUserInfo, because that method reads the birthday
            // from this row and strips the dashes.
            birthdayItem.setTailValue(year + "-" + monthString + "-" + dayString);
            updateUserInfo();
        }
    };

    @Override
    public String getTitleText() {
        return getString(R.string.edit_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_profile);
        // Registers before any request can complete, so the EventBus handlers below can react to
        // dialogs and child screens opened from this activity.
        EventBus.getDefault().register(this);

        portraitItem = (SettingItem) findViewById(R.id.edit_portrait);
        nickItem = (SettingItem) findViewById(R.id.edit_view);
        idxItem = (SettingItem) findViewById(R.id.idx_name);
        sexItem = (SettingItem) findViewById(R.id.sex);
        birthdayItem = (SettingItem) findViewById(R.id.birthday);
        locationItem = (SettingItem) findViewById(R.id.location);
        identityItem = (SettingItem) findViewById(R.id.my_identity);
        signItem = (SettingItem) findViewById(R.id.my_sign);
        phoneItem = (SettingItem) findViewById(R.id.phone);

        // The portrait layout is inflated against portraitItem without attaching, so the row's
        // layout params apply and setTailView can add the view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.view_portrait, portraitItem, false);
        headView = (PhotoView) view.findViewById(R.id.user_head);
        portraitItem.setTailView(view);
        portraitItem.setOnClickListener(this);
        nickItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        identityItem.setOnClickListener(this);
        signItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);

        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            userBean = (UserBean) arg.getSerializable("user");
            if (userBean == null) {
                finish();
                return;
            }

            // The "auth_type" extra is unboxed to int. A value of 1 with no bound phone only shows
            // a reminder toast; loading continues.
            if (((int) arg.get("auth_type")) == 1 && TextUtils.isEmpty(userBean.getPhoneNum()))
                ToastUtil.showToast(getString(R.string.auth_bind_phone));

            showUserInfo(userBean);
        }
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo() {
        // Gathers every editable row and posts them together, so changing one field also resends
        // the others as they are currently displayed.
        KeyboardUtil.hideKeyboard(this);
        if (userBean != null) {
            int user = AppState.getUserIdx();
            String[] genderStr = getResources().getStringArray(R.array.gender);
            // Maps the displayed gender label back to a code: the first label of R.array.gender
            // gives "0", the second gives "1", and any other text falls back to "0".
            String sex = genderStr[0].equals(sexItem.getTailValue()) ? "0" : genderStr[1].equals(sexItem.getTailValue())
                    ? "1" : "0";

            // The location tail holds province and city separated by one space. region[0] and
            // region[1] are sent and then cached as province and city; without a space the city
            // is empty.
            final String[] region = locationItem.getTailValue().split(" ");
            ApiRequest.post("v2_5_7/user/updateUserInfo.aspx")
                    .useApiHost()
                    .add("uid", String.valueOf(user))
                    .add("gender", sex)
                    .add("birthday", birthdayItem.getTailValue().replace("-", ""))
                    .add("name", nickItem.getTailValue())
                    .add("province", region[0])
                    .add("city", region.length > 1 ? region[1] : "")
                    .add("secret", AppState.userInfo.getToken())
                    .asResponse(Map.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(param -> {
                        // The server reports success as a "result" value parsed with
                        // Boolean.valueOf. Any text other than "true", ignoring case, counts as
                        // failure, and then nothing is cached or broadcast.
                        if (Boolean.valueOf(param.get("result").toString())) {
                            nickName = nickItem.getTailValue();
                            birthday = birthdayItem.getTailValue().replace("-", "");
                            province = region[0];
                            city = region.length > 1 ? region[1] : "";

                            ToastUtil.showResToast(R.string.user_info_update_success);
                            UpdateProfileEvent event = new UpdateProfileEvent();
                            event.setNick(nickName);
                            event.setBirthday(birthday);
                            event.setProvince(province);
                            event.setCity(city);
                            EventBus.getDefault().post(event);
                        }
                    }, (ErrorConsumer) e -> {
                        nickName = nickItem.getTailValue();
                        if (!nickName.equals(AppState.userInfo.getNick())) {
                            if ("A40001".equals(e.getLocalizedMessage())) {
                                AppState.displayMode = 2;
                            } else {
                                AppState.displayMode = 0;
                            }
                            refreshNickTip();
                        }
                        ToastUtil.showToast(e.getMessage());
                        nickItem.setTailValue(nickName);
                        return false;
                    });
        } else {
            ToastUtil.showResToast(R.string.user_info_no_info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_portrait:
                pickPortrait();
                break;
            case R.id.edit_view:
                // The dialog reports the chosen name back through an EditNickEvent, which is
                // handled further below.
                EditNickDialog editNickDialog = new EditNickDialog();
                editNickDialog.show(getSupportFragmentManager(), "EditNickDialogFragment");
                break;
            case R.id.birthday:
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the saved birthday, or on a fixed default date parsed from
                // "19850101" when the profile has none.
                if (this.userBean != null && this.userBean.getBirthday() != null) {
                    calendar.setTime(this.userBean.getBirthday());
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    try {
                        Date date = format.parse("19850101");
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                Dialog datePicker = new DatePickerDialog(this, dateSetListener, year, month, day);
                datePicker.show();
                // Keeps the soft keyboard hidden while the date dialog is open.
                datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;
            case R.id.location:
                Intent intent = new Intent(EditProfileActivity.this, AreaActivity.class);
                // The current "province city" text is handed to the area screen. Its choice comes
                // back in onActivityResult under request code 1.
                intent.putExtra("region", locationItem.getTailValue());
                startActivityForResult(intent, 1);
                break;
            case R.id.my_sign:
                Intent labelIntent = new Intent(this, UserLabelActivity.class);
                startActivity(labelIntent);
                break;
            case R.id.phone: {
                Intent phoneIntent = new Intent(this, MobileDetailActivity.class);
                // The bind screen's outcome arrives as a BindPhoneEvent, not as an activity
                // result.
                phoneIntent.putExtra("phone_action", "bind");
                startActivity(phoneIntent);
                break;
            }
        }
    }

    private void showUserInfo(UserBean userBean) {
        refreshPhotoStatus();
        headView.load(userBean.getPhoto(), ScreenUtil.dpToPx(54), ScreenUtil.dpToPx(54));
        nickItem.setTailValue(userBean.getScreenName());
        // Shows goodId when it is non-zero, otherwise the plain user index.
        idxItem.setTailValue(String.valueOf(AppState.userInfo.getGoodId() == 0 ? AppState.userInfo.getIdx() : AppState.userInfo.getGoodId()));
        nickName = userBean.getScreenName();

        String[] sexString = getResources().getStringArray(R.array.gender);
        // Gender 0 shows the first label and every other value shows the second, which matches the
        // reverse mapping in updateUserInfo.
        sexItem.setTailValue(userBean.getGender() == 0 ? sexString[0] : sexString[1]);
        if (userBean.getBirthday() != null) {
            birthdayItem.setTailValue(DateFormatUtil.formatDateOnly(userBean.getBirthday()));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date date = format.parse("19850101");
                birthdayItem.setTailValue(DateFormatUtil.formatDateOnly(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        identityItem.setTailImage(LevelIconUtils.getLevelIcon(userBean.getLevel(), userBean.getGender()));
        if (TextUtils.isEmpty(userBean.getMyTitle())) {
            signItem.setTailValue(getString(R.string.introduction));
        } else {
            signItem.setTailValue(userBean.getMyTitle());
        }

        // The expiration text may use slashes. They are turned into dashes so it parses with the
        // "yyyy-MM-dd HH:mm:ss" pattern, and only the date part is shown in the identity tip.
        String marks = userBean.getExpirationDate();
        if (marks != null && !"".equals(marks)) {
            marks = marks.replace("/", "-");
            Date date = DateFormatUtil.parseDate(marks, "yyyy-MM-dd HH:mm:ss");
            marks = DateFormatUtil.formatDateOnly(date);

            identityItem.setTip(getString(R.string.identity_expired, marks));
        }
        // The row shows "province city" only when both parts are non-empty. updateUserInfo relies
        // on that single space to split them again.
        if (userBean.getProvince() != null && userBean.getCity() != null && userBean.getProvince().length() > 0 && userBean.getCity().length() > 0) {
            locationItem.setTailValue(userBean.getProvince() + " " + userBean.getCity());
        } else {
            locationItem.setTailValue(getString(R.string.default_address));
        }
        UserInfoBean newUser = AppState.userInfo;
        refreshHeadTip();
        refreshNickTip();
        showPhone(userBean.getPhoneNum());
    }

    /**
     * Maps the portrait review state from AppState to a tip: 0 prompts for a portrait, 1 clears
     * the tip, and -1 shows the failure tip only while the "head_first" flag is still true. Any
     * other state sets a null tip.
     */
    private void refreshHeadTip() {
        int status = AppState.getLiveState();
        String tip = null;
        switch (status) {
            case -1:
                if (MmkvPrefs.getBoolean("head_first", true)) {
                    // The flag is cleared when the failure is shown, so it appears once until
                    // uploadHead sets "head_first" back to true after a new upload.
                    MmkvPrefs.putBoolean("head_first", false);
                    tip = getString(R.string.head_fail);
                }
                break;
            case 1:
                tip = "";
                break;
            case 0:
                tip = getString(R.string.do_head);
                break;
        }
        portraitItem.setTip(tip);
    }

    /**
     * Same scheme for the nickname, driven by AppState.displayMode: modes 1 and 2 clear the tip, 0
     * prompts, and -1 shows nick_fail once per "nick_first" flag.
     */
    private void refreshNickTip() {
        int mode = AppState.displayMode;
        String tip = null;
        switch (mode) {
            case -1:
                if (MmkvPrefs.getBoolean("nick_first", true)) {
                    MmkvPrefs.putBoolean("nick_first", false);
                    tip = getString(R.string.nick_fail);
                }
                break;
            case 1:
                tip = "";
                break;
            case 2:
                tip = "";
                break;
            case 0:
                tip = getString(R.string.do_nick);
                break;
        }
        nickItem.setTip(tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditSignEvent event) {
        // Signs the request with SignUtil over the salt, the millisecond timestamp and the user
        // index. The same timestamp is sent alongside so both values belong together.
        long timestamp = System.currentTimeMillis();
        String m = "YOUR_SIGN_SALT";
        String sing = SignUtil.sign(m + timestamp + AppState.getUserIdx());


        // The trimmed signature is converted from its default-charset bytes by bytesToString and
        // then URL-encoded before it is posted as "mytitle".
        String sig = event.getSign().trim() ;
        sig = TextFormatUtils.bytesToString(sig.getBytes()) ;
        sig = UrlEncoder.encode(sig) ;
        ApiRequest.post("v2_5_7/user/updatesignature.aspx")
                  .useApiHost()
                  .add("useridx", AppState.getUserIdx())
                  .add("mytitle", sig)
                  .add("chk", sing)
                  .add("timestamp", timestamp)
                  .asObject(ResponseTBean.class)
                  .delay(1, TimeUnit.SECONDS)
                  .as(RxLife.asOnMain(this))
                  .subscribe(bean -> {
                    // The server message is always toasted, but the row changes only when the code
                    // equals CodeBean.OK_CODE.
                    ToastUtil.showToast(bean.getMsg());
                    if (bean.getCode().equals(CodeBean.OK_CODE)) {
                        signItem.setTailValue(event.getSign().trim());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditNickEvent event) {
        // The new name is written into the row first, because updateUserInfo reads the nickname
        // from the row's tail.
        nickItem.setTailValue(event.getName());
        updateUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        // Only successful binds are handled. Other screens are told to refresh through
        // UpdateMeUIEvent, and the phone is stored on the local UserBean and shown masked.
        if (event.isBindPhone()) {
            EventBus.getDefault().post(new UpdateMeUIEvent());
            UserInfoBean userInfoBean = AppState.userInfo;
            if (userInfoBean != null) {
                userBean.setPhoneNum(event.getPhone());
                showPhone(event.getPhone());
                userInfoBean.setPhoneVerification(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing, for either request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The area screen returns the new region as "province city". It replaces
                        // the tail and the whole profile is saved again.
                        String region = data.getStringExtra("region_result");
                        locationItem.setTailValue(region);
                        updateUserInfo();
                    }
                    break;
            }
        }
        // Request code 274 is the photo picker started in openPhotoPicker. Only the first selected
        // photo is uploaded, and an empty or null list is ignored.
        if (requestCode == 274 && resultCode == RESULT_OK) {
            final ArrayList<PhotoItem> list = data.getParcelableArrayListExtra("selectPhotoList");
            if (!ListUtils.isNotEmpty(list)) return;
            String path = list.get(0).getPath();
            if (!TextUtils.isEmpty(path)) uploadHead(path);
        }
    }

    private void uploadHead(String path) {
        ApiRequest.postForm("/room/live_headup.aspx")
                .useUploadHost()
                .add("user", AppState.getUserIdx())
                .add("file", new File(path))
                .asObject(ResponseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    // A non-OK code is turned into an IOException, so every server-side failure
                    // reaches the same upload_fail toast as a network error.
                    if (!CodeBean.OK_CODE.equals(response.getCode())) throw new IOException(response.getMsg());
                    return response.getMsg();
                })
                .as(RxLife.as(this))
                .subscribe(result -> {
                    // A "check" message means the photo is pending review. The state is set to 0
                    // and the head_first flag is re-armed, so a later rejection shows its tip
                    // again.
                    if ("check".equals(result)) {
                        MmkvPrefs.putBoolean("head_first", true);
                        MmkvPrefs.putBoolean("point_first", false);

                        ToastUtil.showResToast(R.string.upload_check);
                        AppState.setLiveState(0);
                        refreshHeadTip();
                    } else {
                        // Any other message is taken as the new portrait URL. It is shown at once,
                        // stored on AppState.userInfo, and announced through UpdateMeUIEvent.
                        ToastUtil.showResToast(R.string.upload_success);
                        if (AppState.application != null) {
                            headView.load(result, ScreenUtil.dpToPx(54), ScreenUtil.dpToPx(54));
                            AppState.userInfo.setHeadUrl(result);
                            EventBus.getDefault().post(new UpdateMeUIEvent());
                        }
                    }
                }, e -> ToastUtil.showResToast(R.string.upload_fail));
    }

    /**
     * 选择头像
     */
    private void pickPortrait() {
        // Storage and camera permissions are requested together under request code 104. The picker
        // opens only when they are granted; otherwise a rationale dialog with a settings button is
        // shown.
        PermissionHelper.with(this)
                .showRationale(true)
                .requestCode(104)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .onGranted(perms -> {
                    openPhotoPicker();
                })
                .onDenied(perms -> {
                    showPermissionDeniedDialog();
                })
                .request();
    }

    private void showPermissionDeniedDialog() {
        PermissionHelper.showRationaleDialog(this,
                R.string.camera_storage_permission,
                R.string.setting,
                R.string.cancel,
                (dialog, which) -> ToastUtil.showResToast(R.string.no_permission));
    }

    private void openPhotoPicker() {
        // Asks the album screen to crop the pick to 720 by 720, with the result returned under
        // request code 274.
        Intent intent = PhotoListActivity.createIntent(this, new Crop(720, 720));
        startActivityForResult(intent, 274);
    }

    /**
     * 设置手机号
     */
    private void showPhone(String phone) {
        // Only numbers starting with "1" are treated as bound. Anything else shows the unbound
        // status and keeps the row clickable so binding can start.
        if (phone == null || phone.length() == 0 || !phone.startsWith("1")) {
            phoneItem.setTailValue(getString(R.string.phone_status));
            phoneItem.setClickable(true);
        } else {
            // Keeps the first three digits and everything from index 7 onwards, with four stars
            // between them. For example, 13812345678 is shown as 138****5678.
            String s = phone.substring(0, 3) + "****" + phone.substring(7);
            phoneItem.setTailValue(s);
            phoneItem.setClickable(false);
            phoneItem.setTip(null);
        }
    }

    private void refreshPhotoStatus() {
        UserInfoBean bean = AppState.userInfo;
        if (bean == null)
            return;
        // A photo check status of -1 shows the check-failed tip; any other status clears it.
        // refreshHeadTip, called later in showUserInfo, can overwrite this tip.
        if (bean.getPhotoCheckStatus() == -1) {
            String tips = getString(R.string.check_fail);
            portraitItem.setTip(tips);
        } else {
            portraitItem.setTip(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeadStatusEvent event) {
        // Head status changes refresh the tip only for accounts where AppState.isWXLogin() is
        // true.
        if (AppState.isWXLogin())
            refreshHeadTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NickStatusEvent event) {
        refreshNickTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HeadPointEvent is posted while this activity is still registered, and the unregister
        // that follows balances the register call made in onCreate.
        EventBus.getDefault().post(new HeadPointEvent());
        EventBus.getDefault().unregister(this);
    }
}
