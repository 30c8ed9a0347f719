/*
 * Resolves the app's distribution channel from the APK through Walle, falls back to "ChatRoom"
 * when none is embedded, and caches the result in a static field for the membership checks.
 */
package com.tg.live.util;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.tg.live.config.AppState;

import java.util.Arrays;
import java.util.List;

public class ChannelHelper {
    public static String channel = "";

    /**
     * After the first non-empty value the cache is reused, so a non-empty value assigned to
     * channel directly wins over Walle.
     */
    public static String getChannel() {
        if(TextUtils.isEmpty(channel)){
            channel = WalleChannelReader.getChannel(AppState.application);
            if(TextUtils.isEmpty(channel)){
                channel = CHAT_ROOM_CHANNEL;
            }
        }
        return channel;
    }

    public static boolean isChannelIn(String... channels) {
        if (channels == null || channels.length == 0) {
            return false;
        }
        String currentChannel = getChannel();
        for (String item : channels) {
            if (currentChannel.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static final String CHAT_ROOM_CHANNEL = "ChatRoom";


    /**
     * The switch has only a default branch, so this always returns 1.
     */
    public static int getType() {//一些版本写死的判断
        switch ("com.misheng.live".hashCode()) {
            default:
                return 1;
        }
    }


    /**
     * 渠道码列表中是否包含3
     */
    public static boolean containsCode(String channelCodeString) {
        // Entries are compared untrimmed after splitting on commas: "1,3" matches, "1, 3" does
        // not, and a null argument throws.
        if (channelCodeString.isEmpty())
            return false;
        List<String> channelCodes = Arrays.asList(channelCodeString.split(","));
        switch ("com.misheng.live".hashCode()) {
            default:
                if (channelCodes.contains(String.valueOf(3)))
                    return true;
                return false;
        }
    }


}
