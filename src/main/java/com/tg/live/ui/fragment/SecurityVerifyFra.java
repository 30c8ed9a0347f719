/*
 * Takes the user through an identity check before phone binding, guided by server response codes.
 * onViewCreated calls requestToken, which fetches a token, stores it on the shared
 * AppState.userInfo and sends the first check as step 0. handleVerifyResponse then reveals the
 * security questions (step 1), reveals the second-password field (step 2), posts a PhoneActionBean
 * to move on, or shows the server message and finishes the activity. The step field is shared
 * state: onNextClick uses it to choose which inputs to validate, and submitVerify uses it to
 * choose the endpoint and payload.
 */
package com.tg.live.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import http.client.request.ApiRequest;

import com.google.android.material.textfield.TextInputLayout;
import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.SignUtil;
import com.tg.live.codec.UrlEncoder;
import com.tg.live.config.AppState;
import com.tg.live.entity.CodeBean;
import com.tg.live.entity.PhoneActionBean;
import com.tg.live.entity.ResponseBean;
import com.tg.live.entity.SecurityResultBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.net.PaddingUtil;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.ToastUtil;


import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SecurityVerifyFra extends BaseFragment {

    public LinearLayout securityQuestionLayout;
    public LinearLayout secondPasswordLayout;
    private TextInputLayout answer1Layout;
    private TextInputLayout answer2Layout;
    private TextInputLayout answer3Layout;

    public EditText answerOneInput;
    public EditText answerTwoInput;
    public EditText answerThreeInput;

    public EditText secondPasswordInput;

    public Button nextButton;

    /**
     * The same object as AppState.userInfo, so the token set in onTokenReceived is visible
     * app-wide.
     */
    private UserInfoBean userInfo;
    /**
     * 0 before any check, 1 while answering questions, 2 while entering the second password; set
     * by requestToken, onNextClick and handleVerifyResponse.
     */
    private int step;
    /**
     * Cached in onViewCreated for hiding the keyboard and for finishing on failure codes.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_security_verify, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        userInfo = AppState.userInfo;
        requestToken();
    }

    /**
     * Resets step to 0 and builds a query string from userIdx, pType=1, the user name and the
     * encrypted, padded password, then pads the whole string into one "param" field. Errors are
     * shown as a toast with their message; a success continues in onTokenReceived.
     */
    public void requestToken() {
        step = 0;
        String params = "userIdx=" + userInfo.getIdx() + "&pType=1&userId=" + userInfo.getUserName() +
                "&password=" + PaddingUtil.padString(SignUtil.encrypt(userInfo.getPassword()));
        ApiRequest.post("ThirdApi/getUserToken.aspx")
                .useApiHost()
                .add("param", PaddingUtil.padEncodedString(params))
                .asResponse(Map.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onTokenReceived,
                        SecurityVerifyFra::showErrorToast
                );
    }

    /**
     * Stores the returned "userToken" on userInfo before submitVerify reads it as key; step is
     * still 0 here, so this sends the initial check.
     */
    private void onTokenReceived(Map map) throws Exception {
        userInfo.setToken(map.get("userToken").toString());
        submitVerify(step);
    }

    private static void showErrorToast(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }

    private void initViews(View view) {
        securityQuestionLayout = view.findViewById(R.id.security_question_layout);
        secondPasswordLayout = view.findViewById(R.id.second_password_layout);
        answer1Layout = view.findViewById(R.id.answer1_layout);
        answer2Layout = view.findViewById(R.id.answer2_layout);
        answer3Layout = view.findViewById(R.id.answer3_layout);
        answerOneInput = view.findViewById(R.id.answerOne);
        answerTwoInput = view.findViewById(R.id.answerTwo);
        answerThreeInput = view.findViewById(R.id.answerThree);
        secondPasswordInput = view.findViewById(R.id.second_password);
        nextButton = view.findViewById(R.id.next_step);
        //下一步
        nextButton.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View v) {
        KeyboardUtil.hideKeyboard(activity);
        // Steps 0 and 1 both validate answers: only visible answer fields must be non-empty, and
        // the first empty one stops the click with a toast. A pass sets step to 1, so the step 2
        // branch below cannot also run on the same click.
        if (step == 0 || step == 1) {
            if (answer1Layout.getVisibility() == View.VISIBLE) {
                if (answerOneInput.getText().toString().equals("")) {
                    ToastUtil.showResToast(R.string.answer_null);
                    return;
                }
            }
            if (answer2Layout.getVisibility() == View.VISIBLE) {
                if (answerTwoInput.getText().toString().equals("")) {
                    ToastUtil.showResToast(R.string.answer_null);
                    return;
                }
            }
            if (answer3Layout.getVisibility() == View.VISIBLE) {
                if (answerThreeInput.getText().toString().equals("")) {
                    ToastUtil.showResToast(R.string.answer_null);
                    return;
                }
            }
            step = 1;
            submitVerify(step);
        }
        if (step == 2) {
            // The second password needs at least 6 characters, and a shorter entry is cleared;
            // this also keeps the encoded string long enough for submitVerify to insert at index
            // 5.
            if (secondPasswordInput.getText().toString().length() < 6) {
                ToastUtil.showResToast(R.string.password_wrong);
                secondPasswordInput.setText("");
                return;
            }
            submitVerify(step);
        }
    }

    /**
     * Returns without sending a request when userInfo is null. Type 0 sends the user name, token
     * and index as separate fields; types 1 and 2 build a query string and URL-encode it whole
     * into one "param" field.
     */
    private void submitVerify(int type) {
        //type: 0表示只提交个人信息, 1表示提交个人信息和答案, 2表示提交个人信息和密保
        if (userInfo == null) {
            return;
        }

        String userId = userInfo.getUserName();
        int userIdx = userInfo.getIdx();
        String key = userInfo.getToken();
        String param = "";

        if (type == 1) {
            // Each answer is encoded here, and so is each question, read back from the hint set by
            // handleVerifyResponse. The whole string is then encoded again below, so these values
            // end up encoded twice.
            String answer = "userId=" + userId + "&answerOne=" + UrlEncoder.encode(answerOneInput.getText().toString()) +
                    "&answerTwo=" + UrlEncoder.encode(answerTwoInput.getText().toString()) +
                    "&answerThree=" + UrlEncoder.encode(answerThreeInput.getText().toString()) + "&questionOne=" +
                    UrlEncoder.encode(String.valueOf(answer1Layout.getHint())) + "&questionTwo=" +
                    UrlEncoder.encode(String.valueOf(answer2Layout.getHint())) + "&questionThree=" +
                    UrlEncoder.encode(String.valueOf(answer3Layout.getHint())) + "&key=" + key
                    + "&userIdx=" + userIdx;
            param = UrlEncoder.encode(answer);
        } else if (type == 2) {
            //密保加密
            String encrypted = UrlEncoder.encode(secondPasswordInput.getText().toString());
            StringBuilder builder = new StringBuilder(encrypted);
            Random random = new Random();
            // Inserts one random digit at index 5 and then one at index 2, so the first digit ends
            // up at index 6. For example, "abcdefgh" with digits 7 then 3 becomes "abcde7fgh" and
            // then "ab3cde7fgh".
            builder.insert(5, random.nextInt(10));
            builder.insert(2, random.nextInt(10));
            param = "userId=" + userId + "&userIdx=" + userIdx + "&secondPwd=" + builder.toString() + "&key=" + key;
            param = UrlEncoder.encode(param);
        }

        // Created with the step 0 URL, which each case then replaces with its own; a type outside
        // 0 to 2 keeps this URL with no fields added.
        ApiRequest request = ApiRequest.post("Api/PhoneBind/validEncrypted.aspx");
        switch (type) {
            case 0:
                //验证是否需要密保问题
                request.setUrl("Api/PhoneBind/validEncrypted.aspx");
                request.add("userId", userId);
                request.add("key", key);
                request.add("userIdx", String.valueOf(userIdx));
                break;
            case 1:
                //验证密保答案
                request.setUrl("Api/PhoneBind/validAnswer.aspx");
                request.add("param", param);
                break;
            case 2:
                //调用第二密码接口
                request.setUrl("Api/PhoneBind/validSecondPwd.aspx");
                request.add("param", param);
                break;
        }
        request.useApiHost().asObject(ResponseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::handleVerifyResponse);
    }

    /**
     * Parses the JSON in bean.getData() into a SecurityResultBean and branches on its state code;
     * codes not listed leave the screen unchanged.
     */
    private void handleVerifyResponse(ResponseBean bean) throws Exception {
        SecurityResultBean verifyBean = JsonUtil.fromJson(
                bean.getData(),
                SecurityResultBean.class
        );

        switch (verifyBean.getState().getCode()) {
            case "A00001":
                //需要问题答案
                String q1 = verifyBean.getResults().getQuestion1();
                String q2 = verifyBean.getResults().getQuestion2();
                String q3 = verifyBean.getResults().getQuestion3();

                // A null question leaves its field's visibility as it was, and onNextClick checks
                // only the fields that are visible.
                if (q1 != null) {
                    answer1Layout.setHint(q1);
                    answer1Layout.setVisibility(View.VISIBLE);
                }
                if (q2 != null) {
                    answer2Layout.setHint(q2);
                    answer2Layout.setVisibility(View.VISIBLE);
                }
                if (q3 != null) {
                    answer3Layout.setHint(q3);
                    answer3Layout.setVisibility(View.VISIBLE);
                }
                securityQuestionLayout.setVisibility(View.VISIBLE);
                step = 1;
                nextButton.setVisibility(View.VISIBLE);
                break;
            case "A00009":
                //等待第二密码
                secondPasswordInput.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                step = 2;

                secondPasswordInput.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                break;
            case CodeBean.OK_CODE:
            case "A00007":
                // Success codes post a "bind" action at step 0 for other EventBus subscribers.
                PhoneActionBean actionBean = new PhoneActionBean();
                actionBean.setAction("bind");
                actionBean.setStep(0);
                EventBus.getDefault().post(actionBean);
                break;
            case "A00002":
            case "A00003":
            case "A00004":
            case "A00005":
            case "A00011":
            case "A00012":
                // These codes show the server's message and close the whole activity, ending the
                // check.
                ToastUtil.showToastText(verifyBean.getState().getMsg());
                activity.finish();
                break;
        }
    }
}
