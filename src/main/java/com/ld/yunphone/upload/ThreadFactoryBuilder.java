/*
 * Builds ThreadFactory instances that create threads through a backing factory,
 * Executors.defaultThreadFactory() when none is set, and then apply the configured name pattern,
 * daemon flag, priority and uncaught-exception handler. A setting left null keeps the backing
 * factory's own value. build() copies the current settings into the returned factory, so later
 * setter calls don't change factories that were already built.
 */
package com.ld.yunphone.upload;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    private String namingPattern = null;
    /**
     * These fields are boxed so that null can mean "not configured".
     */
    private Boolean daemon = null;
    private Integer priority = null;
    private java.lang.Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory threadFactory = null;

    public ThreadFactoryBuilder setNamingPattern(String namingPattern) {
        // validates the pattern before storing it
        format(namingPattern, 0);
        // An invalid pattern makes String.format throw an IllegalFormatException in the line
        // above, so the pattern is never stored.
        this.namingPattern = namingPattern;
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

    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
        final String pattern = builder.namingPattern;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = builder.uncaughtExceptionHandler;
        final ThreadFactory backingThreadFactory = builder.threadFactory != null ? builder.threadFactory : Executors.defaultThreadFactory();
        // The counter exists only when a pattern is set, starts at 0, and is shared by every
        // thread this factory creates.
        final AtomicLong count = pattern != null?new AtomicLong(0L):null;
        return new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                Thread thread = backingThreadFactory.newThread(runnable);
                if(pattern != null) {
                    // With the pattern "upload-%d", the first thread is named upload-0 and the
                    // next upload-1, and getAndIncrement keeps the numbers unique across
                    // concurrent calls.
                    thread.setName(format(pattern, new Object[]{Long.valueOf(count.getAndIncrement())}));
                }

                if(daemon != null) {
                    thread.setDaemon(daemon.booleanValue());
                }

                if(priority != null) {
                    // setPriority is not range-checked by the builder, so a value outside
                    // Thread.MIN_PRIORITY to MAX_PRIORITY throws IllegalArgumentException here,
                    // when a thread is created.
                    thread.setPriority(priority.intValue());
                }

                if(uncaughtExceptionHandler != null) {
                    thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }

                return thread;
            }
        };
    }

    private static String format(String format, Object... args) {
        // Locale.ROOT keeps formatted numbers in ASCII digits whatever the device locale is.
        return String.format(Locale.ROOT, format, args);
    }
}
