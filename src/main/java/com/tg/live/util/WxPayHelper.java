/*
 * Copies the fields of a server-made order into a WeChat SDK PayReq and sends it through an API
 * object registered under the order's own app id.
 */
package com.tg.live.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.WxOrderHBean;

/**
 * WeChat in-app payment of a server order. WeChat answers through WXPayEntryActivity.
 */
public class WxPayHelper {

    public static void startWxPay(Context context, WxOrderHBean bean) {
        // The API object is created and registered on each call with the order's app id, so
        // registration and request always carry the same id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, bean.getAppId(), false);
        api.registerApp(bean.getAppId());
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        // The server supplies the signature; it is passed on unchanged.
        req.sign = bean.getPaySign();
        api.sendReq(req);
    }
}
