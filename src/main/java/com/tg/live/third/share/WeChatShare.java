/*
 * Builds a WeChat image message from a local file path and sends it through the IWXAPI that
 * ThirdPartyFactory creates, to a chat or to Moments by the flag fixed at construction.
 */
package com.tg.live.third.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares an image file through WeChat: to a chat, or to Moments when timeline is set.
 */
public class WeChatShare {

    private final boolean timeline;

    public WeChatShare(boolean timeline) {
        this.timeline = timeline;
    }

    public void share(Activity activity, String imagePath) {
        IWXAPI api = (IWXAPI) ThirdPartyFactory.getApi("weixin", activity);
        // Registers under the same app id the API was created with, before the request is sent.
        api.registerApp(ThirdPartyFactory.WX_APP_ID);
        WXImageObject image = new WXImageObject();
        image.setImagePath(imagePath);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" plus the current milliseconds, so two sends in one millisecond
        // share it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(image);
        // true picks Moments (timeline), false a chat (session).
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
