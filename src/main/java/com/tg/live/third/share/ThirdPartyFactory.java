package com.tg.live.third.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * The share SDKs' entry objects by name: "qq" gives the QQ Connect {@link Tencent}, "weixin" the
 * WeChat {@code IWXAPI}; any other name gives null.
 */
public final class ThirdPartyFactory {

    static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private ThirdPartyFactory() {
    }

    public static Object getApi(String type, Context context) {
        switch (type) {
            case "qq":
                return Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
            case "weixin":
                return WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
            default:
                return null;
        }
    }
}
