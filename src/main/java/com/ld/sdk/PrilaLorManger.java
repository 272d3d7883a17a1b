/*
 * Singleton facade that forwards SDK calls to one ISdkApi implementation chosen by init. Until
 * init runs, every forwarding method does nothing and getUserInfo returns null. init tries an
 * implementation from SdkLoader and falls back to DefaultSdkApi if none is available or loading
 * throws. onPause and onResume hide and show the float window through the same facade.
 * showLdPayment is static and calls DefaultSdkApi directly, whatever implementation is active.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ld.sdk.account.api.AnimationCallBack;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

public class PrilaLorManger {
	/**
	 * Static and independent of impl and init: it always goes through DefaultSdkApi.
	 */
	public static void showLdPayment(Activity app, String openId, String openKey, String orderNo, String currency,
			String amount, String desc, LdPayInfo payInfo, PayCallback callback) {
		DefaultSdkApi.showPayment(app, openId, openKey, orderNo, currency, amount, desc, payInfo, callback);
	}

	private ISdkApi impl;

	private static PrilaLorManger instance;

	private PrilaLorManger() {
	}

	/**
	 * Synchronized, so concurrent first calls create one instance.
	 */
	public synchronized static PrilaLorManger getInstance() {
		if (instance == null) {
			instance = new PrilaLorManger();
		}

		return instance;
	}

	public void DoRelease(Context context) {
		if (impl != null) {
			impl.DoRelease(context);
		}
	}

	public void animation(Activity activity, AnimationCallBack callback) {

	}

	public void enterGame(Context context, LdGameInfo gameInfo, EntryCallback callback) {
		if (impl != null) {
			impl.enterGame(context, gameInfo, callback);
		}
	}

	public LdUserInfo getUserInfo() {
		if (impl != null) {
			return impl.getUserInfo();
		}

		return null;
	}

	public void hideFlowView(Activity activity) {
		if (impl != null) {
			impl.showFloatWindow(activity, false);
		}
	}

	public void init(final Activity activity, final LdInfo gameInfo, final InitCallBack callback) {
		if (impl != null) {
			// Once an implementation is set, later init calls return at once and never reach their
			// callback.
			return;
		}

		try {
			if (SdkLoader.getInstance().isAvailable(activity)) {
				impl = (ISdkApi) SdkLoader.getInstance().load(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();

			impl = null;
		}

		if (impl == null) {
			impl = new DefaultSdkApi();
		}

		impl.init(activity, gameInfo, callback);
	}

	public void onCreate(Activity context) {

	}

	public void onDestroy(Activity context) {

	}

	public void onPause(Activity app) {
		// The constructor is private, so getInstance() is this same object; the call just hides
		// the float window.
		getInstance().hideFlowView(app);
	}

	public void onResume(Activity app) {
		getInstance().showFloatView(app);
	}

	public void showActiveView(Activity activity, Bundle bundle) {
		if (impl != null) {
			impl.showActiveView(activity, bundle);

		}
	}

	public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callback) {
		if (impl != null) {
			impl.showChargeView(activity, payInfo, callback);
		}
	}

	public void showExitView(Activity context, ExitCallBack callback) {
		if (impl != null) {
			impl.showExitView(context, callback);
		}
	}

	public void showFloatView(Activity activity) {
		if (impl != null) {
			impl.showFloatWindow(activity, true);
		}
	}

	public void showLoginView(Activity context, LoginCallBack callback) {
		if (impl != null) {
			// Same as the three-argument overload with onlyLogin set to false.
			impl.showLoginView(context, false, callback);
		}
	}

	public void showLoginView(Activity context, boolean onlyLogin, LoginCallBack callback) {
		if (impl != null) {
			impl.showLoginView(context, onlyLogin, callback);
		}
	}

	public void showLogoutView(Activity context, LoginCallBack callback) {

	}

	public void showReLoginView(Activity activity, LoginCallBack callback) {
		// 重新登录
		if (impl != null) {
			impl.showReLoginView(activity, callback);
		}
	}

}
