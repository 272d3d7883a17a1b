/*
 * Hosts the app's five bottom tabs and acts as the hub for cloud-phone device actions started from
 * child screens. Radio buttons choose a cached fragment to show. Start-up checks storage and
 * phone-state permissions; once both are granted it fetches the task list and registers a push
 * alias, and the first onStart also selects the recommend tab, checks for an update and starts the
 * presenter. Note edits, reboot, reset and device switch go through dialogs and network calls.
 * Their success handlers rewrite a cached record keyed "yun_phone" plus orderId and post event 11
 * with deviceIndex, so callers set orderId and deviceIndex before an action.
 */
package com.ld.dianquan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.i_2;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.activity.YunPhonePayActivity;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.callback.DialogCallback;
import com.ld.dianquan.common.CacheUtils;
import com.ld.dianquan.common.DeviceManager;
import com.ld.dianquan.common.InstalledAppChecker;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.RemainTimeUtils;
import com.ld.dianquan.common.StartupHelper;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.BaseBean;
import com.ld.dianquan.data.IsSigninRsp;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.data.TaskListRsp;
import com.ld.dianquan.data.UpdateRsp;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.fragment.YunPhoneFragment;
import com.ld.dianquan.function.find.classify.ClassifyContract;
import com.ld.dianquan.function.find.classify.ClassifyPresenter;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.function.find.game.GiftDetailFragment;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.main.DetailFragment;
import com.ld.dianquan.function.main.HomeOneFagment;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.function.me.MeFragment;
import com.ld.dianquan.function.me.MyDiscountCouponFragment;
import com.ld.dianquan.function.me.UpdateDialog;
import com.ld.dianquan.function.recommend.RecommendOneFragment;
import com.ld.dianquan.function.welfare.WelfareCenterFragment;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.net.ApiManager;
import com.ld.dianquan.net.service.UpdateService;
import com.ld.dianquan.view.ConfirmDialog;
import com.ld.dianquan.view.NoteDialog;
import com.ld.dianquan.view.PhoneMoreDialog;
import com.ld.dianquan.view.SelectDialog;
import com.ld.dianquan.view.SignInDialog;
import com.ld.dianquan.view.TouchClickListener;
import com.ld.dianquan.view.VipDialog;

import i.a.x0.g_2;

import java.util.List;
import java.util.Set;

import o.d_2;
import o.q.a.h_2;

import okhttp3.OkHttpClient;

public class HomeActivity extends BaseActivity implements ClassifyContract.ClassifyView {
	/**
	 * Set true in initView and false in onDestroy, so other classes can tell whether this activity
	 * is alive.
	 */
	public static boolean isHomeVisible = false;

	/**
	 * Replaced with a fresh instance when event 15 arrives or when the login screen started with
	 * request 10001 returns OK. Its f() and h() are read throughout for the user's id (d) and
	 * token (l).
	 */
	h.i.a.a.a accountManager;
	YunPhoneFragment yunPhoneFragment = new YunPhoneFragment();
	/**
	 * Array index equals the tab position and the fragment tag used by showFragment: 0 home, 1
	 * recommend, 2 cloud phone, 3 welfare, 4 me.
	 */
	private Fragment[] fragments
			= new Fragment[]{new HomeOneFagment(),
			new RecommendOneFragment(),
			yunPhoneFragment,
			new WelfareCenterFragment(),
			new MeFragment()};
	/**
	 * Bound to rb_recommend and checked on the first onStart, which makes tab 1 the initial page.
	 */
	@BindView(R.id.rb_recommend)
	RadioButton rbCreditGood;
	@BindView(R.id.rb_find)
	RadioButton rbHelppingMe;

	@BindView(R.id.rb_home)
	RadioButton rbHome;
	@BindView(R.id.rb_me)
	RadioButton rbMe;
	@BindView(R.id.rb_yun)
	RadioButton rb_yun;
	@BindView(R.id.rg_home)
	RadioGroup rgHome;
	com.allenliu.badgeview.b badgeView;
	@BindView(R.id.fl_home)
	FrameLayout flHome;
	private RadioButton lastCheckedRadio;
	private int deviceIndex;
	@BindView(R.id.rl_container)
	LinearLayout rlContainer;
	private Boolean needRefresh = false;
	/**
	 * Lets the one-time start work in onStart run only on the first start of this instance.
	 */
	private boolean firstStart = true;
	private static final int ALIAS_MESSAGE_WHAT = 1001;
	@SuppressLint("HandlerLeak")
	private final Handler aliasHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ALIAS_MESSAGE_WHAT:
				JPushInterface.setAlias(HomeActivity.this.getApplicationContext(),
						(String) msg.obj, aliasCallback);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Code 0 caches the current user id under "alias", so checkPermissions skips registering it
	 * again. Code 6002 resends the same alias after 60000 ms. Every other code is ignored.
	 */
	private final TagAliasCallback aliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				// 记录已成功设置的别名
				CacheUtils.put(HomeActivity.this, "alias", HomeActivity.this.accountManager.h().d);
				break;
			case 6002:
				// 设置超时，一分钟后重试
				aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(ALIAS_MESSAGE_WHAT, alias),
						1000 * 60);
				break;
			default:
				// 无需处理
			}
		}
	};

	private void selectMeTabIfNeeded() {
		// An extra "formNO" of 4 checks the Me button after 1000 ms. That fires the group
		// listener, which shows tab 4.
		int formNo = getIntent().getIntExtra("formNO", 0);
		if (formNo == 4) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					HomeActivity.this.rbMe.setChecked(true);
				}
			}, 1000);
		}
	}

	public static final long CLICK_INTERVAL_MS = 1500L;
	private static final int REQUEST_WRITE_SETTINGS = 123;
	/**
	 * 获得手机品牌
	 *
	 * @return 手机品牌
	 */
	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	@RequiresApi(api = android.os.Build.VERSION_CODES.M)
	private boolean checkWriteSettings() {
		boolean canWrite = Settings.System.canWrite(this);
		if (!canWrite) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
		}
		return canWrite;
	}

	/**
	 * 释放资源
	 */
	private void releaseResources() {
		// Releases the InstalledAppChecker singleton; called from onDestroy.
		InstalledAppChecker.getInstance().release();
	}

	/**
	 * Cancels the notification whose id came in "notificationId" (0 when absent). For type 1 with
	 * a non-empty grade it builds a VIP dialog and shows it only while f() is true; its detail
	 * button opens the VIP web page.
	 */
	private void handleIntent(Intent intent) {
		int type = intent.getIntExtra("type", 0);
		String grade = intent.getStringExtra("grade");
		int noticeId = intent.getIntExtra("notificationId", 0);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(noticeId);
		if (type == 1) {
			if (TextUtils.isEmpty(grade)) return;
			VipDialog vipDialog = new VipDialog(HomeActivity.this, grade);
			vipDialog.setOnDetailClickListener(() -> {
				vipDialog.dismiss();

				Bundle bundle = new Bundle();
				bundle.putString("url", "https://www.app.example/vip.html");
				startFragment("详情", WebFragment.class, bundle);
			});
			if (accountManager.f()) {
				vipDialog.show();
			}
		}
	}

	/**
	 * Runs one transaction and uses the index as a string tag, so a fragment added earlier is
	 * found again by tag. The target is added if no fragment has its tag and shown otherwise, and
	 * every other tagged fragment is hidden. For example, position 2 on first use adds
	 * fragments[2] under "2" and hides "0" and "1" if they exist.
	 */
	private void showFragment(int position) {
		FragmentManager fragmentManager = super.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		for (int i = 0; i < fragments.length; i++) {
			String tag = String.valueOf(i);
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			if (position == i) {
				if (fragment == null) {
					transaction.add(R.id.fl_home, fragments[position], tag);
				} else {
					transaction.show(fragment);
				}
			} else {
				if (fragment != null) {
					transaction.hide(fragment);
				}
			}
		}
		transaction.f();
	}

	@Override
	protected void subscribeEvents() {
		super.subscribeEvents();
		// 登录消息的接收
		addSubscription(EventBus.subscribe(15)
				.onNext(o -> accountManager = new h.i.a.a.a())
				.create());
	}

	public long getOrderId() {
		return orderId;
	}

	private long orderId;

	public int getDeviceIndex() {
		return deviceIndex;
	}

	/**
	 * Fetches update info from the update service. A version_code greater than 12 sets
	 * App.isUpdateAvailable and shows UpdateDialog; for example, 13 shows it and 12 does not.
	 */
	public void checkUpdate() {
		o.n_2 retrofit = new o.n_2.b()
				.a("http://res.app.example/")
				.a(h_2.a())
				.a(o.r.a.a.b())
				.a(new OkHttpClient())
				.a();
		retrofit.a(UpdateService.class)
				.checkUpdate()
				.a(new d_2<UpdateRsp>() {
					@Override
					public void a(@NonNull o.b<UpdateRsp> call, @NonNull o.m_2<UpdateRsp> response) {
						// A null body ends the check silently.
						if (response.a() == null) return;
						if (response.a().version_code > 12) {
							App.isUpdateAvailable = true;
							Bundle args = new Bundle();
							args.putSerializable("update", response.a());
							UpdateDialog updateDialog = UpdateDialog.newInstance(args);
							updateDialog.show(getSupportFragmentManager(), "update");
						}
					}

					@Override
					public void a(@NonNull o.b<UpdateRsp> call, @NonNull Throwable t) {
						ToastUtils.show(t.getMessage());
					}
				});
	}

	@Override
	public void initData() {
		selectMeTabIfNeeded();
		if (accountManager.f()
				&& accountManager.h().x == 1
				&& accountManager.h() != null
				&& !TextUtils.isEmpty(accountManager.h().a_4)) {
			VipDialog vipDialog = new VipDialog(HomeActivity.this, accountManager.h().a_4);
			vipDialog.setOnDetailClickListener(() -> {
				vipDialog.dismiss();

				Bundle bundle = new Bundle();
				bundle.putString("url", "https://www.app.example/vip.html");
				startFragment("详情", WebFragment.class, bundle);
			});
			vipDialog.show();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (accountManager.f()) {
					classifyPresenter.checkSignin(accountManager.h().d);
				}
			}
		}, 3000);
	}


	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	private ClassifyPresenter classifyPresenter;

	@Override
	public BasePresenter createPresenter() {
		classifyPresenter = new ClassifyPresenter();
		classifyPresenter.attachView(this);
		return classifyPresenter;
	}


	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void initView() {
		if (Build.VERSION.SDK_INT == 23) {
			String brand = getBrand();
			if ("huawei".equalsIgnoreCase(brand) || "Honor".equalsIgnoreCase(brand)) {
				checkWriteSettings();
			}
		}
		StatusBarUtil.a(this, 0, null);
		StatusBarUtil.d(this);
		accountManager = new h.i.a.a.a();
		handleLaunchIntent(getIntent());
		isHomeVisible = true;
		// rb_find maps to index 3 (the welfare fragment) and rb_recommend to index 1. Every tab
		// except the cloud-phone one also logs a statistics event.
		rgHome.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
			case R.id.rb_recommend:
				showFragment(1);
				StatService.onEvent(getContext(), "tj", "打开推荐");
				break;
			case R.id.rb_find:
				showFragment(3);
				StatService.onEvent(getContext(), "fx", "打开发现");
				break;
			case R.id.rb_home:
				showFragment(0);
				StatService.onEvent(getContext(), "home", "打开首页");
				break;
			case R.id.rb_me:
				showFragment(4);
				StatService.onEvent(getContext(), "my", "打开_我的");
				break;
			case R.id.rb_yun:
				showFragment(2);
				break;

			default:
				break;
			}
		});

		// A single tap on Home posts event 4 with 0; a double tap does nothing.
		rbHome.setOnTouchListener(new TouchClickListener(new TouchClickListener.Callback() {
			@Override
			public void onSingleClick() {
				EventBus.getDefault().post(4, 0);
			}

			@Override
			public void onDoubleClick() {
			}
		}));


	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1000:
				needRefresh = true;
				classifyPresenter.getTaskList(accountManager.h().d);
				break;

			case 10001:
				accountManager = new h.i.a.a.a();
				break;
			case REQUEST_WRITE_SETTINGS:
				if (Build.VERSION.SDK_INT == 23) {
					Settings.System.canWrite(this);
				}
				break;
			}

		}
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastBackPressTime) > ((long) 3000)) {
			this.lastBackPressTime = currentTime;
			ToastUtils.show(R.string.exit_app);
		} else {
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.HOME");
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		DeviceManager.getInstance().register(this);
		checkPermissions(false);
		LogUtil.d("BaiduMobStat", "Test DeviceId : " + StatService.getTestDeviceId(context));
	}

	@Override
	protected void onDestroy() {
		isHomeVisible = false;
		releaseResources();
		DeviceManager.getInstance().unregister();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		handleIntent(intent);
		handleLaunchIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();

		h.n.a.a.d.d_2.c(this);
	}

	@Override
	protected void onRestart() {
		checkPermissions(false);
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();

		h.n.a.a.d.d_2.d(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (firstStart) {
			rbCreditGood.setChecked(true);
			checkUpdate();
			classifyPresenter.start();
			StartupHelper.run();
			firstStart = false;
		}
	}

	/**
	 * 处理app外部传入的 数据
	 *
	 * @param intent 传入的intent
	 */
	private void handleLaunchIntent(Intent intent) {

		LogUtil.i("主页.intentGetData");
		String packageId = intent.getStringExtra("packageId");
		if (!TextUtils.isEmpty(packageId)) {
			openGiftDetail(packageId);
		}

		Uri uri = intent.getData();
		if (uri == null) return;
		handleDeepLink(uri);
	}

	private void openGiftDetail(String packageId) {
		Bundle args = new Bundle();
		args.putString("packageId", packageId);
		startFragment("礼包详情", GiftDetailFragment.class, args);
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	@SuppressLint("CheckResult")
	private void submitNote(String text, int noteType) {
		pendingAction = 1;
		if (successConsumer == null) {
			successConsumer = baseBean -> handleNoteResult(baseBean);
		}
		if (errorConsumer == null) {
			errorConsumer = throwable
					-> ToastUtils.show(throwable.getMessage());
		}
		ApiManager.getInstance().getApiService()
				.modifyNote(accountManager.h().d,
						this.accountManager.h().l,
						noteType,
						null,
						text)
				.c(i.a.e1.b.b())
				.a(i.a.s0.d.a.a())
				.b(successConsumer, errorConsumer);
	}

	/**
	 * Calls less than 1500 ms after the last accepted one are ignored; for example, with the last
	 * at 1000 ms a call at 2200 ms is dropped and one at 2600 ms goes through. One dialog is
	 * created lazily and reused, with its position and orderId refreshed on each call.
	 */
	public void showMoreDialog(int pos, long orderId) {
		long nowTime = System.currentTimeMillis();
		if (nowTime - lastMoreDialogTime < CLICK_INTERVAL_MS) return;
		lastMoreDialogTime = nowTime;
		setOrderId(orderId);
		LogUtil.i("显示底部对话框");
		if (phoneMoreDialog == null) {

			fragmentManager = this.getSupportFragmentManager();

			phoneMoreDialog = new PhoneMoreDialog();

			phoneMoreDialog.setActivity(this);

		}
		phoneMoreDialog.setPosition(pos);
		phoneMoreDialog.setOrderId(orderId);

		//先检查弹框是否展示，未展示或已经消失才展示
		if (!phoneMoreDialog.f0() && !phoneMoreDialog.q0()) {
			phoneMoreDialog.show(fragmentManager, "fragment_bottom_dialog");
		}

	}

	private long lastMoreDialogTime;
	private FragmentManager fragmentManager;
	private PhoneMoreDialog phoneMoreDialog;

	/**
	 * Posts event 6 and closes the sign-in dialog if one is held.
	 */
	@Override
	public void onSignInSuccess() {
		StatService.onEvent(this, "签到", "sign");

		EventBus.getDefault().post(6, 0);

		ToastUtils.show("签到成功");

		if (signDialog != null) {
			signDialog.dismiss();
		}

	}

	private SignInDialog signDialog;

	/**
	 * These flags are only ever set to true, so a grant seen once stays recorded for the life of
	 * the activity.
	 */
	private boolean hasStoragePermission = false;
	private boolean hasPhonePermission = false;

	private SelectDialog permissionDialog;
	/**
	 * Picks the branch in handleNoteResult: 1 after a note edit, 2 after a device switch.
	 */
	private int pendingAction = 1;

	/**
	 * 检查权限
	 */
	private void checkPermissions(boolean showDialog) {
		PackageManager pkgManager = getPackageManager();

		boolean sdCardReadPermission =
				pkgManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		boolean sdCardWritePermission =
				pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		boolean phoneSatePermission =
				pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		if (sdCardReadPermission && sdCardWritePermission) {
			hasStoragePermission = true;
		}

		if (phoneSatePermission) {
			hasPhonePermission = true;
		}

		if (hasStoragePermission && hasPhonePermission) {
			if (accountManager.f()) {
				this.classifyPresenter.getTaskList(accountManager.h().d);
				String oldAlias= CacheUtils.getString(HomeActivity.this, "alias");
				if (!oldAlias.equals(accountManager.h().d)){
					aliasHandler.sendMessage(aliasHandler.obtainMessage(ALIAS_MESSAGE_WHAT,accountManager.h().d));
				}
				EventBus.getDefault().post(8, 0);
			} else {
				this.classifyPresenter.getTaskList(null);
			}
			if (permissionDialog != null) permissionDialog.dismiss();
			return;
		}
		if (showDialog) {
			if (permissionDialog == null || !permissionDialog.isShowing()) {
				ToastUtils.cancel();
				permissionDialog = new SelectDialog(getContext())
						.setTitleText((CharSequence) "提示")
						.setContentText("您必须获得文件读写权限和应用信息权限才能正常使用App")
						.setCancelText("取消")
						.setConfirmText("去设置")
						.setOnConfirmClickListener(v -> openAppSettings(getContext()))
						.setOnCancelClickListener(v -> System.exit(0));
				permissionDialog.setCanceledOnTouchOutside(false);
				permissionDialog.setCancelable(false);
				permissionDialog.show();
			}
		}

		// While the dialog is up no new request is made; a later check after onRestart re-reads
		// the grants instead.
		if (permissionDialog != null && permissionDialog.isShowing()) {
			return;
		}

		// The result re-enters this method: b rechecks without the dialog, c rechecks with it, and
		// anything else exits the process.
		requestPermission(permission -> {
			if (permission.b) {
				checkPermissions(false);
			} else if (permission.c) {
				checkPermissions(true);
			} else {
				ToastUtils.cancel();
				System.exit(0);
			}
		}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
	}


	/**
	 * Only the path "/game" is handled, and its "type" query picks the target. For example,
	 * /game?type=1&gameId=42 opens DetailFragment with id 42 and type 1, while a non-numeric
	 * gameId stops silently. Type 2 treats gameId as the URL, and type 3 reads gift_id.
	 */
	private void handleDeepLink(Uri uri) {
		String path = uri.getPath();
		if (TextUtils.isEmpty(path)) return;
		if (TextUtils.equals("/game", path)) {
			String id = uri.getQueryParameter("gameId");
			String type = uri.getQueryParameter("type");
			String tpn = uri.getQueryParameter("gift_id");
			if (type == null) return;
			Bundle args = new Bundle();
			// Written before the type is checked, so any /game link with a type sets it, even one
			// that then returns early.
			CacheUtils.put(this, "iswebToapp", true);
			switch (type) {
			case "0"://0.游戏详情
				if (id == null) return;
				try {
					GameDetailFragment.start(getContext(), Integer.parseInt(id));
				} catch (NumberFormatException e) {
					return;
				}
				break;
			case "1"://1.手游详情
				if (id == null) return;
				try {
					args.putInt("id", Integer.parseInt(id));
				} catch (NumberFormatException e) {
					return;
				}
				args.putInt("type", 1);
				startFragment("详情", DetailFragment.class, args);
				break;
			case "2"://2.网页
				if (id == null) return;
				args.putString("url", id);
				startFragment("详情", WebFragment.class, args);
				break;
			case "3"://3.礼包详情
				if (tpn == null) return;
				openGiftDetail(tpn);
				break;
			case "4"://4.优惠券
				startFragment(getString(R.string.my_discount_coupon), MyDiscountCouponFragment.class);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Always shows the server message. On success with pendingAction 1, it loads the record cached
	 * under "yun_phone" plus orderId (for example "yun_phone57"), sets its note to noteText,
	 * stores it back and posts event 11 with deviceIndex. With pendingAction 2 it posts event 11
	 * with -2.
	 */
	private void handleNoteResult(BaseBean baseBean) {
		ToastUtils.show(baseBean.getRealMSg());
		if (baseBean.isSuccess()) {
			LogUtil.d("修改备注成功。newNote=" + noteText + ";云手机刷新list.num");
			if (pendingAction == 1) {
				PhoneRsp.RecordsBean bean = (PhoneRsp.RecordsBean)
						i_2.f("yun_phone" + getOrderId());

				LogUtil.d("修改备注成功。getOrderId=" + getOrderId() + ";云手机刷新list.num");
				if (bean == null) return;
				bean.setNote(noteText);
				i_2.a("yun_phone" + getOrderId(), bean);
				EventBus.getDefault().post(11, getDeviceIndex());
			} else if (pendingAction == 2) {
				EventBus.getDefault().post(11, -2);
			}

		}
	}

	String noteText;
	EditText noteEditText;

	/**
	 * oldNote must not be null, since its length sets the cursor. The note limit is 16 as counted
	 * by RemainTimeUtils.getCharacterNum.
	 */
	public void showNoteEditor(String oldNote, int noteType) {
		NoteDialog noteDialog = new NoteDialog(this);
		noteEditText = (EditText) noteDialog.getInputView();
		noteEditText.setHint("请输入备注");
		noteEditText.setText(oldNote);
		noteEditText.setSelection(oldNote.length());
		noteEditText.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable temp) {
				editStart = noteEditText.getSelectionStart();
				editEnd = noteEditText.getSelectionEnd();
				LogUtil.i("temp.toString()=" + temp.toString() + ";editStart=" + editStart + ";editEnd=" + editEnd + ";MyUtils.getCharacterNum(temp.toString())=" + RemainTimeUtils.getCharacterNum(temp.toString()));

				// Over the limit, it deletes the character before the cursor. For example, with
				// the cursor at 17 it removes the range 16 to 17 and moves the cursor to 16.
				if (RemainTimeUtils.getCharacterNum(temp.toString()) > 16) {
					ToastUtils.show("你输入的字数已经超过了限制！");
					temp.delete(editStart - 1, editEnd);
					int tempSelection = editStart - 1;
					noteEditText.setSelection(tempSelection);
				}
			}
		});
		noteDialog.setOnConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field because handleNoteResult reads it after the network reply
				// arrives.
				noteText = noteEditText.getText().toString();
				if (TextUtils.isEmpty(noteText)) {
					ToastUtils.show("请填写备注内容");
				} else {

					submitNote(noteText, noteType);
					LogUtil.i("修改备注。modifyNote=" + noteText);
					LogUtil.i("修改备注。modifyNote2=" + noteEditText.getText().toString());
					noteDialog.dismiss();
				}
			}
		});

		noteDialog.setOnCancelClickListener(new View.OnClickListener() {
			/**
			 * 取消修改，隐藏掉dialog
			 * @param v 点击的控件
			 */
			@Override
			public void onClick(View v) {
				noteDialog.dismiss();
			}
		});


		noteDialog.setTitleText("修改备注");
		noteDialog.show();
	}

	@Override
	public void onTaskList(List<TaskListRsp> item) {
		if (item == null) return;
		for (TaskListRsp taskListRsp : item) {
			List<TaskListRsp.MissionsBean> beans = taskListRsp.missions;
			if (beans == null) continue;
			for (TaskListRsp.MissionsBean bean : beans) {
				if (bean.status != 1) continue;
				switch (taskListRsp.category) {
				case 1:
					ToastUtils.show("恭喜完成新手任务!可在任务中心领取奖励", 1);
					break;
				case 2:
					ToastUtils.show("恭喜完成游戏任务!可在任务中心领取奖励", 1);
					break;
				case 3:
					ToastUtils.show("恭喜完成每日任务!可在任务中心领取奖励", 1);
					break;
				}
			}
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void onSigninStatus(IsSigninRsp isSigninRsp) {
		if (!accountManager.f()) return;
		// isSignin 1 已签到 0 未签到
		if (isSigninRsp.isSignin == 0) {
			classifyPresenter.signIn(accountManager.h().d,
					accountManager.h().l);
		}
	}

	/**
	 * Sends the reset request with orderId cast to int. On success it posts event 11 with
	 * deviceIndex and marks the cached "yun_phone" record's status as resetting.
	 */
	public void resetDevice(long orderId) {
		setOrderId(orderId);
		DdyOrderHelper.getInstance().requestOrderReset((int) orderId, "YOUR_DDY_ORDER_KEY", new DdyOrderContract.Callback() {
			@Override
			public void onFail(DdyOrderErrorConstants errorType, String errorMsg) {
				ToastUtils.show(errorMsg);
			}

			@Override
			public void onSuccess(Object data) {
				ToastUtils.show("重置中...");
				EventBus.getDefault().post(11, getDeviceIndex());
				PhoneRsp.RecordsBean bean = (PhoneRsp.RecordsBean) i_2.f("yun_phone" + orderId);
				bean.setDeviceStatusDesc("重置中...");
				i_2.a("yun_phone" + orderId, bean);
			}
		});
	}

	@SuppressLint("CheckResult")
	private void switchDevice(long orderId) {
		if (accountManager.f()) {
			ToastUtils.show("更换设备中...");
			pendingAction = 2;
			if (successConsumer == null) {
				successConsumer = baseBean -> handleNoteResult(baseBean);
			}
			if (errorConsumer == null) {
				errorConsumer = throwable
						-> ToastUtils.show(throwable.getMessage());
			}
			userId = accountManager.h().d;
			userToken = accountManager.h().l;
			ApiManager.getInstance().getApiService()
					.changeDevice(userId, userToken, (int) orderId)
					.c(i.a.e1.b.b())
					.a(i.a.s0.d.a.a())
					.b(successConsumer, errorConsumer);

		} else {
			ToastUtils.show(getString(R.string.please_login));
			Intent localIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(localIntent, 10001);
		}
	}

	/**
	 * Opens this app's details page in system settings, built according to the SDK level.
	 */
	private void openAppSettings(Context context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(intent);
	}


	/**
	 * Stores orderId first, then starts the pay screen with deviceId, the current deviceIndex and
	 * orderId.
	 */
	public void goToPay(int deviceId, long orderId) {
		LogUtil.i("go2Pay deviceId=" + deviceId);
		setOrderId(orderId);
		YunPhonePayActivity.start(this, deviceId, 222, getDeviceIndex(), orderId);
	}

	/**
	 * On confirm, pageType picks the action: "phone_reset" reboots, "phone_back2factory" resets
	 * and "phone_change" switches. Other values and cancel do nothing. orderId is stored up front
	 * except for "phone_change".
	 */
	public void showConfirmDialog(String message, long orderId, String pageType) {

		if (!("phone_change".equals(pageType))) {
			setOrderId(orderId);
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(this, new DialogCallback() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm() {
				if ("phone_reset".equals(pageType)) {
					rebootDevice(orderId);
				} else if ("phone_back2factory".equals(pageType)) {
					resetDevice(orderId);
				} else if ("phone_change".equals(pageType)) {
					switchDevice(orderId);
				}

			}
		});
		confirmDialog.setTitleText("温馨提示");
		confirmDialog.setContentText(message);
		confirmDialog.show();
	}

	/**
	 * Same flow as resetDevice, but it sends a reboot request and marks the cached record as
	 * rebooting.
	 */
	public void rebootDevice(long orderId) {
		setOrderId(orderId);
		DdyOrderHelper.getInstance().requestOrderReboot((int) orderId, "YOUR_DDY_ORDER_KEY", new DdyOrderContract.Callback() {
			@Override
			public void onFail(DdyOrderErrorConstants errorType, String errorMsg) {
				ToastUtils.show(errorMsg);
			}

			@Override
			public void onSuccess(Object data) {
				ToastUtils.show("重启中...");
				EventBus.getDefault().post(11, getDeviceIndex());
				PhoneRsp.RecordsBean bean = (PhoneRsp.RecordsBean) i_2.f("yun_phone" + orderId);
				bean.setDeviceStatusDesc("重启中...");
				i_2.a("yun_phone" + orderId, bean);
			}
		});
	}

	/**
	 * Created by whichever of submitNote or switchDevice runs first and then reused; both route
	 * replies to handleNoteResult.
	 */
	g_2<Throwable> errorConsumer;
	g_2<BaseBean> successConsumer;
}
