/*
 * One pool is built when the class loads and is handed out by getInstance. Tasks wait in an
 * unbounded FIFO queue, so while the pool runs execute never rejects a task for lack of room.
 */
package com.tg.live.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background executor (downloads, database work). Four daemon threads take the
 * tasks in order; idle threads end after 30 s.
 */
public class ExecutorHolder {

    private static final int THREADS = 4;
    private static final ExecutorHolder instance = new ExecutorHolder();

    private final ExecutorService executor;

    private ExecutorHolder() {
        AtomicInteger count = new AtomicInteger();
        // Threads are named app-worker-1, -2 and so on. The counter keeps rising as timed-out
        // threads are replaced.
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "app-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Without this, the four core threads would never time out and the 30 s keep-alive would
        // have no effect.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
