/*
 * Stand-in (plain) for the debug logger of Tencent's ijk player (com.tencent.ijk, not served):
 * writes to android.util.Log.
 */
package com.tencent.ijk.media.player.pragma;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
