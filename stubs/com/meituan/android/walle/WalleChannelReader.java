/*
 * Stand-in (plain) for Walle's channel reader (com.meituan.android.walle, not served). The APK
 * run here carries no Walle signing block, so there is no channel: getChannel answers null and the
 * caller falls back to its default channel.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
