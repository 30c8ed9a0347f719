/*
 * Turns WeChat's payment reply into a PayEvent on the default EventBus. The SDK dispatches the
 * incoming intent to onResp, and the activity finishes right after, so it never shows a screen of
 * its own.
 */
package com.misheng.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a payment (the SDK requires this class name under the package): the result
 * goes out as a PayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay replies post an event; replies of any other type are dropped without notice.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEvent event = new PayEvent();
            // Only ERR_OK counts as success; a user cancel and every error code both give false,
            // so subscribers cannot tell them apart.
            event.setSuccess(resp.errCode == BaseResp.ErrCode.ERR_OK);
            EventBus.getDefault().post(event);
        }
    }
}
