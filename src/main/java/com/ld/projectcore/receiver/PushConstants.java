/*
 * Holds the intent extra key for notification ids, the same string as NotificationClickReceiver's
 * constant.
 */
package com.ld.projectcore.receiver;

public class PushConstants{
    private static final String PUSH_TAG = "PushMessageReceiver";
    public static final String NOTIFICATION_ID_KEY = "notificationId";

}
