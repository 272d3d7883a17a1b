/*
 * Keeps one process-wide sender that holds a CompatBuilder and passes it, with a callback, to
 * PushManager, either on the calling thread or on a lazily created single worker thread.
 */
package com.heytap.msp.push.notification;

import com.heytap.mcssdk.notification.PushManager;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NotificationSender {

    private NotificationBuilders.CompatBuilder builder;
    private Executor executor;

    /**
     * get instance
     * @return instance
     */
    public static NotificationSender getInstance() {
        return NotificationSender.SingletonHolder.INSTANCE;
    }

    public NotificationSender setBuilder(NotificationBuilders.CompatBuilder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * Sends the notification on the calling thread.
     * @param notifyCallback configuration callback
     */
    public void dispatchNow(NotifyCallback notifyCallback) {
        PushManager.getInstance().sendNotification(builder, notifyCallback);
    }

    /**
     * Sends the notification on a single background thread; tasks beyond the queue are dropped.
     * @param notifyCallback configuration callback
     */
    public void dispatchAsync(NotifyCallback notifyCallback) {
        synchronized (this) {
            if (null == executor) {
                // One worker and a queue of 16: with one send running and 16 waiting, an 18th call
                // is dropped silently.
                executor = new ThreadPoolExecutor(
                        1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(16),
                        new ThreadPoolExecutor.DiscardPolicy()
                );
            }
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the builder field when the task runs, not when it was queued, so a
                // setBuilder call in between changes what this send uses.
                PushManager.getInstance().sendNotification(builder, notifyCallback);
            }
        });
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final NotificationSender INSTANCE = new NotificationSender();
    }

}
