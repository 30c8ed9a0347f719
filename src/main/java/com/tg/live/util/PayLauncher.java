/*
 * Starts a payment for a server-supplied order string, choosing by type between WeChat pay through
 * WxPayHelper, a WeChat mini program checkout, or the Heepay plugin. The WeChat routes first check
 * that WeChat is installed and new enough to pay, and show a toast and stop otherwise. Order
 * strings are JSON, except for type 2, which is Base64-encoded JSON.
 */
package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.heepay.plugin.api.HPlugin;
import com.misheng.live.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.MiniprogramOrderBean;
import com.tg.live.entity.OrderHeepayBean;
import com.tg.live.entity.WxOrderBean;
import com.tg.live.entity.WxOrderHBean;

public class PayLauncher {

    /**
     * 付款渠道
     *
     * @param act
     * @param type        支付类型
     * @param orderString
     */
    public static void pay(Activity act, int type, String orderString) {


        // Types 1 and 3 share the WeChat route, type 4 runs on the UI thread, and unknown types
        // are ignored.
        switch (type) {
            case 1:
            case 3:
                payWechatH(act, orderString);
                break;
            case 2:
                payWechatOrder(act, orderString);
                break;
            case 4:
                act.runOnUiThread(() -> payHeepay(orderString, act));
                break;
            case 5:
                launchMiniProgram(act, orderString);
                break;
            default:
                break;
        }
    }


    /**
     * 汇元支付
     *
     * @param orderString
     * @param act
     */
    private static void payHeepay(String orderString, Activity act) {
        OrderHeepayBean orderHeepayBean = JsonUtil.fromJson(orderString, OrderHeepayBean.class);
        // The plugin takes the token id, agent id, bill number and pay type joined by commas, in
        // that order.
        String payParam = orderHeepayBean.getTokenId() + "," + orderHeepayBean.getAgentId() + ","
                + orderHeepayBean.getBillNo() + "," + orderHeepayBean.getPayType();
        HPlugin.pay(act, payParam);
    }

    private static void payWechatOrder(Context act, String orderString) {
        if (!checkWechat(act))
            return;

        // Decoded with the platform default charset before JSON parsing.
        orderString = new String(Base64.decode(orderString, Base64.NO_WRAP));
        WxOrderBean wxOrderBean = JsonUtil.fromJson(orderString, WxOrderBean.class);
        // The order is rejected when parsing fails, when the code flag is false or when there is
        // no prepay id.
        if (wxOrderBean == null || !wxOrderBean.getCode() || TextUtils.isEmpty(wxOrderBean.getPrepayId())) {
            ToastUtil.showToastText("");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(act, "", false);
        api.registerApp("");

        // The mini program is addressed by the order's original id and receives appId and prepayId
        // as query parameters of its index page.
        String path = "pages/index/index?appId=" + wxOrderBean.getAppId() + "&prepayId=" + wxOrderBean.getPrepayId();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxOrderBean.getOriginalId();
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private static void payWechatH(Context act, String orderString) {
        if (!checkWechat(act))
            return;
        WxOrderHBean bean = JsonUtil.fromJson(orderString, WxOrderHBean.class);
        if (bean == null) {
            ToastUtil.showToastText("");
            return;
        } else
            WxPayHelper.startWxPay(act, bean);
    }

    /**
     * Unlike the other routes, this skips checkWechat and registers the app id sent in the order
     * itself.
     */
    public static void launchMiniProgram(Context act, String json) {

        MiniprogramOrderBean bean = JsonUtil.fromJson(json, MiniprogramOrderBean.class);

        IWXAPI api = WXAPIFactory.createWXAPI(act, bean.getAppId(), false);
        api.registerApp(bean.getAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bean.getUserName();
        req.path = bean.getPath();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private static boolean checkWechat(Context act) {
        IWXAPI api = WXAPIFactory.createWXAPI(act, "", true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showResToast(R.string.register_weixin_fail);
            return false;
        }
        api.registerApp("");

        // Both checks must pass: WeChat is installed, and its API level is at least
        // Build.PAY_SUPPORTED_SDK_INT.
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showResToast(R.string.wx_pay_not_support);
            return false;
        }
        return true;
    }
}
