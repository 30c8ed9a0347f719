/*
 * Downloads a URL into a local file on the shared executor. A Builder collects the URL, target
 * directory and file name, falling back to defaults. download runs the fetch-and-save in the
 * background and then calls the listener.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.listener.FinishListener;
import com.tg.live.net.LiveApi;
import com.tg.live.util.DirUtils;

/**
 * 本地缓存文件下载
 */
public class FileDownloader {

    private Context context;
    private String url;
    private String dir;
    private String fileName;

    private FileDownloader(Builder builder) {
        context = builder.context;
        url = builder.url;
        dir = builder.dir;
        fileName = builder.fileName;
    }

    /**
     * Returns at once. The work runs on ExecutorHolder's executor, so onFinish is invoked on that
     * executor's thread, not the caller's.
     */
    public void download(FinishListener listener) {
        ExecutorHolder.getInstance().getExecutor()
        .submit(() -> downloadSync(listener));
    }

    private void downloadSync(FinishListener listener) {
        DirUtils.saveFile(LiveApi.openUrlStream(url), dir, fileName);
        // Called once saveFile returns.
        listener.onFinish();
    }

    public static final class Builder {
        Context context;
        String url;
        String dir;
        String fileName;

        /**
         * The defaults are an empty URL, the app's internal files directory and the name
         * example.txt, so a real download needs at least setUrl.
         */
        public Builder(Context context) {
            this.context = context;
            this.url = "";
            this.dir = context.getFilesDir().getAbsolutePath(); //  /data/data/<application package>/files目录
            this.fileName = "example.txt"; //默认文件名
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public FileDownloader build() {
            return new FileDownloader(this);
        }
    }
}
