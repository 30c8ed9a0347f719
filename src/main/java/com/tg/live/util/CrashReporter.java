/*
 * A single default handler for uncaught exceptions. init must run first: it stores the application
 * used to find the cache folder and installs the handler. On a crash it writes the thread name and
 * stack trace to a new timestamped file, then passes the exception on to the handler that was
 * installed before.
 */
package com.tg.live.util;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes every uncaught exception to a file in the cache folder "crash"
 * (crash_&lt;time&gt;.txt) before the previous handler ends the process.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private Application application;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // A second init would otherwise record this handler as previous, and uncaughtException
        // would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            File file = FileUtil.createFile(DirUtils.getCacheDir(application, "crash"), "crash_", ".txt");
            try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
                out.println("thread: " + thread.getName());
                e.printStackTrace(out);
            }
        } catch (IOException | RuntimeException io) {
            Log.e("CrashReporter", "crash not saved", io);
        }
        // previous is null when no default handler existed before init; the method then just
        // returns.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
