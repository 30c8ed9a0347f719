/*
 * Stand-in (plain) for the QQ Connect SDK (com.tencent.tauth, not served). There is no QQ app on
 * this host, so nothing signs in or shares: login and shareToQQ answer IUiListener.onError with
 * ERROR_NO_QQ on the main thread, and activity results are never QQ's.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** Error code reported when QQ is asked for but not installed. */
    public static final int ERROR_NO_QQ = -1;

    private static final String NO_QQ = "QQ is not installed";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Sign-in: always reports that QQ can't be reached. Returns the error code. */
    public int login(Activity activity, String scope, IUiListener listener) {
        reportNoQq(listener);
        return ERROR_NO_QQ;
    }

    /** Share: always reports that QQ can't be reached. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQq(listener);
    }

    /** No activity result ever comes from QQ here, so the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    private static void reportNoQq(IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(new UiError(ERROR_NO_QQ, NO_QQ, null)));
    }
}
