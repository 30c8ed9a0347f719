package com.tg.live.manager;

import android.app.Activity;

import com.tg.live.entity.ShareTaskBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's share task, as the room socket last sent it (message 268539027).
 */
public class ShareTaskManager {

    private static final ShareTaskManager INSTANCE = new ShareTaskManager();

    private ShareTaskBean shareTask;

    public static ShareTaskManager getInstance() {
        return INSTANCE;
    }

    public ShareTaskBean getShareTask() {
        return shareTask;
    }

    public void setShareTask(ShareTaskBean shareTask) {
        this.shareTask = shareTask;
    }

    /** After a login: a task of another account, or one whose time is up, is dropped. */
    public void refreshShareTask(int userIdx) {
        if (shareTask != null && (shareTask.getUserIdx() != userIdx
                || shareTask.getAfterTime() < System.currentTimeMillis())) {
            shareTask = null;
        }
    }

    /** Counts a share of a room in the analytics. */
    public void reportShare(Activity activity, int userIdx, int anchorIdx, int roomId) {
        Map<String, String> values = new HashMap<>();
        values.put("useridx", String.valueOf(userIdx));
        values.put("anchoridx", String.valueOf(anchorIdx));
        values.put("roomid", String.valueOf(roomId));
        MobclickAgent.onEvent(activity, "share_room", values);
    }
}
