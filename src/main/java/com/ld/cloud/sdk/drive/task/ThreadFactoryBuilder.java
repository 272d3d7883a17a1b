/*
 * Fluent builder for ThreadFactory instances that can name threads from a numbered format string
 * and set daemon status and priority. build copies the builder's current values into a new
 * factory. That factory wraps a backing factory and adjusts each thread it creates.
 */
package com.ld.cloud.sdk.drive.task;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    /**
     * A field left null means the backing factory's default is kept. No setter here assigns
     * uncaughtHandler or threadFactory, so they stay null and build falls back to
     * Executors.defaultThreadFactory.
     */
    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtHandler = null;
    private ThreadFactory threadFactory = null;

    public ThreadFactoryBuilder() {
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Formats once with 0 so that an invalid pattern throws IllegalFormatException at set time
        // instead of when the first thread is made.
        format(nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactoryBuilder setDaemon(boolean daemon) {
        this.daemon = daemon;
        return this;
    }

    public ThreadFactoryBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }

    /**
     * Creates a new {@link ThreadFactory} object from the specified builder.
     *
     * @param builder a builder.
     */
    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
        // Values are read into final locals, so later setter calls do not change a factory that
        // has already been built.
        final String nameFormat = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = builder.uncaughtHandler;
        final ThreadFactory backingThreadFactory =
                (builder.threadFactory != null) ? builder.threadFactory : Executors.defaultThreadFactory();
        // Each built factory gets its own counter starting at 0, so with the format "upload-%d"
        // its threads are named upload-0, upload-1 and so on.
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;

        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = backingThreadFactory.newThread(runnable);
                if (nameFormat != null) {
                    result.setName(format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    result.setDaemon(daemon);
                }
                if (priority != null) {
                    result.setPriority(priority);
                }
                if (uncaughtExceptionHandler != null) {
                    result.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
                return result;
            }
        };
    }

    private static String format(String format, Object... args) {
        // Locale.ROOT keeps the number format independent of the device's locale.
        return String.format(Locale.ROOT, format, args);
    }
}
