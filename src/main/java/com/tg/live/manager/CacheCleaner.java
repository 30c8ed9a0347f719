package com.tg.live.manager;

import android.content.Context;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.util.DirUtils;
import com.tg.live.util.ToastUtil;

/**
 * 清除缓存管理类
 */
public class CacheCleaner {

    private static CacheCleaner instance;

    private CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) {
                    instance = new CacheCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Size is measured before deleting so the toast can report the amount cleared, formatted by
     * DirUtils.formatSize. A zero size skips the delete and shows clear_success1.
     */
    public void clearCache() {
        Context context = AppState.application;
        long cacheSize = DirUtils.getSize(DirUtils.getCacheDir(context, "/"));
        String size = DirUtils.formatSize(cacheSize);
        if (cacheSize > 0) {
            DirUtils.delete(DirUtils.getCacheDir(context, "/"));
        }

        if (cacheSize > 0) {
            ToastUtil.showToastText(context.getString(R.string.clear_success, size));
        } else {
            ToastUtil.showResToast(R.string.clear_success1);
        }
    }
}
