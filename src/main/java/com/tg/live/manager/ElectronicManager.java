/*
 * Runs a two-step electronic signing flow and reports each outcome as an ElectronicEvent on the
 * default EventBus. uploadFile sends a request to the file host, and only when its code is "100"
 * does updateUserContract run. The contract call then yields code 100 on acceptance or 101 on
 * rejection or error, while any failure of the upload step yields 103. fetchUserInfo is a separate
 * request whose result is posted with code 102, the anchor level and the decoded real name. Every
 * callback is observed on the Android main thread, so subscribers receive these events there.
 */
package com.tg.live.manager;

import com.tg.live.config.AppState;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.CodeBean;
import com.tg.live.entity.ResponseBean;
import com.tg.live.entity.UserBean;
import com.tg.live.entity.event.ElectronicEvent;
import com.tg.live.net.PaddingUtil;
import com.tg.live.third.codec.Base64Utils;
import com.tg.live.util.ServerConfig;

import http.client.request.ApiRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class ElectronicManager {

    private static ElectronicManager instance;

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static ElectronicManager getInstance() {
        if (instance == null) {
            synchronized (ShareTaskManager.class) {
                if (instance == null) {
                    instance = new ElectronicManager();
                }
            }
        }
        return instance;
    }

    public void uploadFile(String path) {
        // The path is sent under the "username" key. A response whose code is not "100" is turned
        // into an IOException by checkUploadResult, so it reaches postUploadError instead of
        // onUploadSuccess, as network and parse errors do.
        ApiRequest.get(ServerConfig.fileUrl("/YBQnew/file"))
                .add("username", path)
                .add("idx", AppState.getUserIdx())
                .add("froms", 9158)
                .asObject(ResponseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ElectronicManager::checkUploadResult)
                .subscribe(this::onUploadSuccess, ElectronicManager::postUploadError);
    }

    private static void checkUploadResult(ResponseBean result) throws Exception {
        if (!"100".equals(result.getCode())) {
            throw new IOException(result.getMsg());
        }
    }

    /**
     * The second step starts only after the upload was accepted.
     */
    private void onUploadSuccess(ResponseBean result) throws Exception {
        updateUserContract();
    }

    /**
     * Every failure of the upload step, whether a rejected code or a request error, is reported as
     * code 103, and the throwable itself is not passed on.
     */
    private static void postUploadError(Throwable throwable) throws Exception {
        ElectronicEvent event = new ElectronicEvent();
        event.setCode(103);
        EventBus.getDefault().post(event);
    }

    private void updateUserContract() {
        // One event object is shared by both callbacks, and each sets its own code before posting
        // it.
        ElectronicEvent event = new ElectronicEvent();
        ApiRequest.get("v2_5_7/user/updateUserContract.aspx")
                .useApiHost()
                .add("uid", AppState.getUserIdx())
                .add("sKey", AppState.userInfo.getToken())
                .asObject(ResponseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ElectronicManager::checkContractResult)
                .subscribe(r -> postContractSuccess(event, r), t -> postContractFailure(event, t));
    }

    private static void checkContractResult(ResponseBean result) throws Exception {
        // Acceptance here is judged against CodeBean.OK_CODE rather than the literal used for the
        // upload step.
        if (!CodeBean.OK_CODE.equals(result.getCode())) {
            throw new IOException(result.getMsg());
        }
    }

    private static void postContractSuccess(ElectronicEvent event, ResponseBean r) throws Exception {
        event.setCode(100);
        EventBus.getDefault().post(event);
    }

    private static void postContractFailure(ElectronicEvent event, Throwable t) throws Exception {
        event.setCode(101);
        EventBus.getDefault().post(event);
    }

    public void fetchUserInfo() {
        String pwd = AppState.userInfo.getPassword();
        int userIdx = AppState.getUserIdx();
        // The password is encoded by SignUtil and padded on its own. The whole query string, for
        // example userId=name&userIdx=42&cache=false&pType=1&password=..., is then padded again
        // and sent as the single "param" field.
        String p = "userId=" + AppState.userInfo.getUserName()
                + "&userIdx=" + userIdx
                + "&cache=false&pType=1&password="
                + PaddingUtil.padString(SignUtil.encode(pwd));
        ApiRequest.post("v2_5_7/user/getUserInfo.aspx")
                .useApiHost().add("param", PaddingUtil.padEncodedString(p))
                .asResponse(UserBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ElectronicManager::postUserInfo);
    }

    private static void postUserInfo(UserBean user) throws Exception {
        ElectronicEvent event = new ElectronicEvent();
        event.setCode(102);
        event.setStarLevel(user.getAnchorLevel());
        // The real name arrives Base64-encoded, and the decoded bytes are turned into a String
        // with the platform default charset.
        event.setRealName(new String(Base64Utils.decode(user.getRealName())));
        EventBus.getDefault().post(event);
    }
}
