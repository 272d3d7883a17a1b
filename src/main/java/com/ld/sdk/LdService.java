/*
 * Service class whose static fields carry SDK-wide state: config, login session, account store,
 * float-view state and the login, pay and result callbacks. Activities such as AccountActivity
 * read these fields directly. The service itself only logs its lifecycle and refuses binding.
 * initSdk records the calling activity, checks permissions, and then starts ApiClient
 * initialization, which reports back through an SdkInitCallback that wraps the caller's listener.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.api.InitListener;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.ResultCallback;
import com.ld.sdk.account.api.UserCallback;
import com.ld.sdk.account.model.AccountStore;
import com.ld.sdk.account.data.FloatViewState;
import com.ld.sdk.account.model.LoginSession;
import com.ld.sdk.account.data.SdkConfig;
import com.ld.sdk.common.util.Logger;
import com.ld.sdk.common.util.PermissionsUtils;

public class LdService extends Service {
	public static SdkConfig sdkConfig;
	
	public static LoginSession session;
	public static AccountStore accountStore;
	public static FloatViewState floatViewState;
	
    public static UserCallback loginCallback;
    public static PayCallback payCallback;
    public static ResultCallback resultCallback;

    /**
     * A weak reference, so this static field does not keep the activity alive. getCurrentActivity
     * returns null before initSdk or once the activity is collected.
     */
    private static WeakReference<Activity> currentActivityRef;

    public static Activity getCurrentActivity() {
    	return currentActivityRef != null ? currentActivityRef.get() : null;
    }

	public static boolean enabled;
	/**
	 * Read by AccountActivity.updateTitle to decide whether the VIP badge can be shown.
	 */
	public static boolean initialized = false;

	protected static void initSdk(Activity activity, String appId, String appKey, String channel, String appPackage, final InitListener listener) {
		// Recorded before the permission check, so the reference updates even when initialization
		// then fails.
		currentActivityRef = new WeakReference<Activity>(activity);

		if (!PermissionsUtils.checkPermission(activity)) {
			// A failed permission check reports code 1 and skips ApiClient initialization.
			listener.onInitResult(1, "初始化失败");

			return;
		}

		ApiClient.getInstance(activity).init(appId, appKey, channel, appPackage, new SdkInitCallback(listener, activity));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.d("LdService", "onCreate");
	}

	@Override
	public void onDestroy() {
		// stopForeground(false) leaves any foreground notification in place.
		stopForeground(false);
		
		Logger.d("LdService", "onDestroy");

		super.onDestroy();
	}
}
