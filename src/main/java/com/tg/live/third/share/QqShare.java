package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.util.ToastUtil;

/**
 * Shares an image file to QQ (QQ Connect image share); a failure is shown as a toast.
 */
public class QqShare implements IUiListener {

    /** QQ Connect's keys and type for a local image (QQShare.SHARE_TO_QQ_*). */
    private static final String KEY_TYPE = "req_type";
    private static final String KEY_IMAGE_LOCAL_URL = "imageLocalUrl";
    private static final int TYPE_IMAGE = 5;

    public void share(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, TYPE_IMAGE);
        params.putString(KEY_IMAGE_LOCAL_URL, imagePath);
        Tencent tencent = (Tencent) ThirdPartyFactory.getApi("qq", activity);
        tencent.shareToQQ(activity, params, this);
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
        ToastUtil.showToastText(error.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
