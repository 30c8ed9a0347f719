/*
 * Receives WeChat's reply to an auth request and routes it. onCreate or onNewIntent hands the
 * incoming intent to the SDK, which calls back onResp, and the activity finishes right away
 * without showing anything. A successful auth reply passes its code to the pending WeixinLogin
 * from ThirdLoginFactory. Any other auth reply goes out over EventBus as a LoginEvent of type
 * THIRD_FAIL.
 */
package com.misheng.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.third.login.WeixinLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the app (the SDK requires this class name under the package): the auth code
 * of a login or bind goes to the WeixinLogin that started it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created here and reused by onNewIntent, which only runs on an instance whose
        // onCreate has already set it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest reply before that reply is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeixinLogin login = ThirdLoginFactory.getWeixinLogin();
        // A successful auth with no pending login still takes the else branch, because that branch
        // only tests the type, so it is reported as a failure; replies that are not SendAuth.Resp
        // are ignored.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && login != null) {
            login.setCode(((SendAuth.Resp) resp).code);
        } else if (resp instanceof SendAuth.Resp) {
            LoginEvent event = new LoginEvent();
            event.setType(LoginResultBean.THIRD_FAIL);
            EventBus.getDefault().post(event);
        }
    }
}
