/*
 * Shows the profile of the user passed in the intent and, on confirm, approves a QR-code login by
 * posting the scanned key and encoded credentials to the live host. showUserInfo reads the "user"
 * and "qr_key" extras in onCreate, and confirmLogin relies on both having been set. A toast
 * reports the server's answer, and the activity then finishes; cancel, or any other click,
 * finishes it at once.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.config.AppState;
import com.tg.live.entity.CodeBean;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.entity.UserBean;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.util.ToastUtil;


public class LoginByScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The account being confirmed; it supplies both the displayed profile and the userid sent to
     * the server.
     */
    private UserBean user;
    private CircleImageView userIcon;
    private TextView idText, nameText;
    private ImageView sexIcon;
    private GradeLevelView levelView;
    /**
     * Key taken from the scanned code, sent as the uuid parameter to identify which login session
     * to approve.
     */
    private String qrKey;

    @Override
    public String getTitleText() {
        return getString(R.string.scan_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scan_login);
        userIcon = findViewById(R.id.user_icon);
        nameText = findViewById(R.id.tv_name);
        sexIcon = findViewById(R.id.iv_sex);
        levelView = findViewById(R.id.gv_level);
        idText = findViewById(R.id.tv_id);
        TextView sureView = findViewById(R.id.tv_sure);
        TextView cancelView = findViewById(R.id.tv_cancel);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        showUserInfo();
    }

    private void showUserInfo() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the views keep their layout defaults, and user and qrKey stay null.
        if (bundle != null) {
            user = (UserBean) bundle.getSerializable("user");
            qrKey = (String) bundle.getSerializable("qr_key");

            userIcon.setImage(user.getPhoto());
            // The idx is boxed as a Long to fill the scan_id format string.
            idText.setText(getString(R.string.scan_id, Long.valueOf(user.getIdx())));
            nameText.setText(user.getScreenName());
            // Gender 1 gets the boy icon, and every other value gets the girl icon.
            if (user.getGender() == 1) {
                sexIcon.setImageResource(R.drawable.icon_boy);
            } else {
                sexIcon.setImageResource(R.drawable.icon_girl);
            }
            levelView.bindLevelIcons(user.getLevel(), user.getFrogLevel(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id also closes the screen.
        switch (v.getId()) {
            case R.id.tv_sure:
                confirmLogin();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                finish();
        }
    }

    private void confirmLogin() {
        // The key is encoded twice. The stored password is Base64-encoded and placed in a
        // "userid=<idx>&pwd=<encoded>" string, and that whole string is Base64-encoded again.
        // Base64.DEFAULT wraps lines and ends with a newline at both levels.
        String userForScanJoinBase64 = "userid=" + user.getIdx() + "&pwd=" +
                Base64.encodeToString(AppState.getPassword().getBytes(), Base64.DEFAULT);
        String key = Base64.encodeToString(userForScanJoinBase64.getBytes(), Base64.DEFAULT);
        // The reply is delivered on the main thread and tied to this activity's lifecycle. The
        // activity finishes after the toast whether the code was OK or not.
        ApiRequest.post("/V7.1/scLoginOperate.aspx")
                .useLiveHost()
                .add("type", String.valueOf(0))
                .add("uuid", qrKey)
                .add("key", key)
                .add("rec", String.valueOf(0))
                .add("logintype", "android_9158")
                .asObject(ResponseTBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    onLoginResult(result);
                    finish();
                });
    }

    private static void onLoginResult(ResponseTBean result) throws Exception {
        // Only a code equal to CodeBean.OK_CODE counts as success; any other code shows the error
        // toast.
        if (CodeBean.OK_CODE.equals(result.getCode())) {
            ToastUtil.showResToast(R.string.scan_success);
        } else {
            ToastUtil.showResToast(R.string.scan_error);
        }
    }
}
