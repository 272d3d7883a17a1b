/*
 * One shared cached thread pool: idle threads are reused, and new ones are created when all are
 * busy.
 */
package com.veldavan.face.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
