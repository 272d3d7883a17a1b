package com.heytap.msp.push.notification;

import android.app.Notification;

import java.util.List;

/**
 * Hook handed by NotificationSender to PushManager together with the builder on each send, on the
 * calling thread or the background thread.
 */
public interface NotifyCallback {
    /**
     * Lets the caller configure the notification builder.
     * <p>
     * @param isCustom whether custom notify
     * @param builder notify builder
     */
    void configure(boolean isCustom, Notification.Builder builder, List<String> groupOnly);
}
