/*
 * Builds a ThreadFactory from optional settings. build copies the current name format, daemon
 * flag, priority, handler and backing factory into final locals, so later setter calls do not
 * change a factory already built. Each new thread comes from the backing factory, or the default
 * one when none is set, and only the settings that are non-null are applied to it.
 */
package com.ld.cloud.sdk.analytics.threading;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 创建线程
 */
public final class ThreadFactoryBuilder {

    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler handler = null;
    private ThreadFactory factory = null;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // For example "ld-analytics-%d" passes, while "%q" throws an IllegalFormatException here.
        format(nameFormat, 0); // fail fast if the format is bad or null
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

    /**
     * 创建一个线程创建工厂
     *
     * @return ThreadFactory
     */
    public ThreadFactory build() {
        return buildThreadFactory(this);
    }

    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
        final String nameFormat = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler handler = builder.handler;
        final ThreadFactory factory = builder.factory;
        final ThreadFactory backingThreadFactory =
                (factory == null) ? Executors.defaultThreadFactory() : factory;

        // One counter per built factory, starting at 0, so "ld-analytics-%d" names threads
        // ld-analytics-0, ld-analytics-1 and so on.
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backingThreadFactory.newThread(runnable);
                if (nameFormat != null) {
                    thread.setName(format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }
                return thread;
            }
        };
    }

    private static String format(String format, Object... args) {
        // Locale.ROOT keeps the digits in thread names the same under every device locale.
        return String.format(Locale.ROOT, format, args);
    }
}
