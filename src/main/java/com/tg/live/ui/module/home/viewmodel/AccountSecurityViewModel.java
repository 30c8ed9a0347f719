/*
 * Sends account-security requests (phone verification, setting a second password and a two-step
 * password recovery) and reports results through two LiveData fields. Recovery runs
 * findBackPwdFirst, which posts to forgetUserInfoLiveData only when the account has a bound phone
 * number; findBackPwdSecond then sends the code and the new password. Success of either password
 * call posts to resultLiveData. Signed calls build chk by signing a fixed prefix joined with a
 * user id, a millisecond timestamp and, where present, the code, and they send the timestamp too.
 * Errors are shown only as toasts.
 */
package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import http.client.request.ApiRequest;

import com.tg.live.base.BaseViewModel;
import com.tg.live.config.AppState;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.ForgetUserInfoBean;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.net.rx.ErrorConsumer;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountSecurityViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> resultLiveData;
    private MutableLiveData<ForgetUserInfoBean> forgetUserInfoLiveData;


    public AccountSecurityViewModel(Application application) {
        super(application);
        resultLiveData = new MutableLiveData<>();
        forgetUserInfoLiveData = new MutableLiveData<>();

    }

    public MutableLiveData<ForgetUserInfoBean> getForgetUserInfoLiveData() {
        return forgetUserInfoLiveData;
    }

    public MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Builds a key=value string joined by '&', with fixed values for userId, level, code and pType
     * and the entered code as number. The string is encrypted with the embedded RSA public key and
     * posted as a single "param" field. The parsed response is not passed to any LiveData.
     */
    public void verifyPhone(String code){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("userIdx=").append(AppState.getUserIdx()).append("&")
                .append("userId=").append("-1").append("&")
                .append("level=").append("0").append("&")
                .append("number=").append(code).append("&")
                .append("code=").append("0").append("&")
                .append("pType=").append("2");
        String param = RsaUtil.encrypt(stringBuilder.toString(), RsaUtil.publicKeyFromXml("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>"));
        ApiRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                .useApiHost().add("param",param)
                .asObject(Object.class)
                .subscribe();

    }

    /**
     * chk signs the prefix, userId, timestamp and code concatenated with no separators; for
     * example, userId "42", timestamp 1000 and code "7" append "4210007" to the prefix. The
     * password itself is sent only as its lowercased signature.
     */
    public void setSecondPwd(String userId,String code,String phone,String pwd){
        long timeStarmp=System.currentTimeMillis();
        String pin = "YOUR_SIGN_SALT" + userId +timeStarmp+ code;
        String chk = SignUtil.sign(pin);
        String sign = SignUtil.sign(pwd).toLowerCase();
        ApiRequest.post("v3_7_3/SetSecondPwd.aspx")
                .useApiHost()
                .add("userid", userId)
                .add("phoneNum",phone)
                .add("codeNum",code)
                .add("secondpwd",sign)
                .add("chk",chk)
                .add("timestamp",timeStarmp)
                .asObject(ResponseTBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onSetSecondPwdSuccess(bean),
                        (ErrorConsumer) e-> onSetSecondPwdError(e));
    }

    /**
     * Copies the server's success flag into MoneyBoxManager's key state, sends a box request, then
     * posts the flag, so observers receive false as well as true.
     */
    private void onSetSecondPwdSuccess(ResponseTBean bean) throws Exception {
        ToastUtil.showToast(bean.getMsg());
        MoneyBoxManager.getInstance().setHasKey(bean.isSuccess());
        MoneyBoxManager.getInstance().sendBoxRequest(130011,"",0l);
        resultLiveData.postValue(bean.isSuccess());
    }

    /**
     * Only toasts the throwable's message; resultLiveData is not posted, so observers get no value
     * on failure.
     */
    private static boolean onSetSecondPwdError(Throwable e) throws Exception {
        ToastUtil.showToast(e.getMessage());
        return false;
    }

    /**
     * Unlike setSecondPwd, chk here is built from useridx rather than userId, and the signed
     * password goes in the "pwd" field.
     */
    public void findBackPwdSecond(String useridx, String userId, String code, String phone, String pwd){
        long timeStarmp=System.currentTimeMillis();
        String pin = "YOUR_SIGN_SALT" + useridx +timeStarmp+ code;
        String chk = SignUtil.sign(pin);
        String sign = SignUtil.sign(pwd).toLowerCase();
        ApiRequest.post("v3_7_3/FindBackPwd_Second.aspx")
                .useApiHost()
                .add("useridx",useridx)
                .add("userid", userId)
                .add("phoneNum",phone)
                .add("codeNum",code)
                .add("pwd",sign)
                .add("chk",chk)
                .add("timestamp",timeStarmp)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onFindBackPwdSuccess(bean),
                        (ErrorConsumer) e-> onFindBackPwdError(e));
    }

    /**
     * The response string is ignored: reaching this handler counts as success, and a fixed success
     * toast is shown.
     */
    private void onFindBackPwdSuccess(String result) throws Exception {
        ToastUtil.showToast("密码修改成功");
        resultLiveData.postValue(true);
    }

    private static boolean onFindBackPwdError(Throwable e) throws Exception {
        ToastUtil.showToast(e.getMessage());
        return false;
    }

    /**
     * First recovery step: chk covers only the prefix, useridx and timestamp, because no code
     * exists yet at this point.
     */
    public void findBackPwdFirst(String useridx){
        long timeStarmp=System.currentTimeMillis();
        String pin = "YOUR_SIGN_SALT" + useridx +timeStarmp;
        String chk = SignUtil.sign(pin);
        ApiRequest.post("v3_7_3/FindBackPwd_first.aspx")
                .useApiHost()
                .add("useridx",useridx)
                .add("chk",chk)
                .add("timestamp",timeStarmp)
                .asResponse(ForgetUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onFirstStepSuccess(bean),
                        (ErrorConsumer) e-> onFirstStepError(e));
    }

    private void onFirstStepSuccess(ForgetUserInfoBean bean) throws Exception {
        // A null or empty phone number means the SMS step cannot follow, so only a message is
        // shown and the LiveData keeps its previous value.
        if(TextUtils.isEmpty(bean.getPhonenum())){
            ToastUtil.showToastText("该账户未绑定手机号，无法使用此功能");
        }else {
            forgetUserInfoLiveData.postValue(bean);
        }
    }

    private static boolean onFirstStepError(Throwable e) throws Exception {
        ToastUtil.showToast(e.getMessage());
        return false;
    }
}
