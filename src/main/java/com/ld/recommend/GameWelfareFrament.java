/*
 * Shows a game's welfare tab with three lists: gift packages and activity cards taken from the
 * GameDetailRsp given to newInstance, and coupons fetched through GameWelfarePresenter. initData
 * relies on configViews having run first, because configViews creates accountApi and reads
 * gameDetailRsp. A gift claim builds a signature string from the package, game, device, session,
 * channel, a timestamp and a fixed key, then calls getGift with the adapter position. The
 * presenter answers through getGiftSuc or getGiftStatus, so the matching row or dialog can be
 * updated. Coupon claims report back through getSuc, and the coupon list arrives through getCopou.
 */
package com.ld.recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CouponRsp;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.DeviceUtils;
import com.ld.game.utils.MD5Util;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.recommend.adapter.GameAboutAdapter;
import com.ld.recommend.adapter.GameDetailGiftAdapter;
import com.ld.recommend.adapter.WelfareCoupoAdapter;
import com.ld.recommend.presenter.GameWelfarePresenter;
import com.ld.recommend.view.CodeDialog;
import com.ld.recommend.view.MessageCodeDialog;
import com.ld.sdk.account.AccountApiImpl;

import java.util.List;

/**
 * describe:游戏福利
 **/
public class GameWelfareFrament extends BaseFragment implements IGameWelfareView.view {
    /**
     * Channel id sent in the channelId slot of gift requests and also placed inside their
     * signature strings.
     */
    private static final String CHANNEL = "ldmnq";
    /**
     * Appended last to every signature string in this class, but never passed to the presenter on
     * its own.
     */
    private static final String SIGN = "YOUR_SIGN_KEY";

    private TextView textGit;
    private RecyclerView rcyGift;
    private TextView textCoupon;
    private RecyclerView rcyCoupon;
    private TextView empty;
    private TextView textActivity;
    private RecyclerView rcyActivity;
    private GameDetailRsp gameDetailRsp;
    private GameDetailGiftAdapter gameDetailGiftAdapter;
    private WelfareCoupoAdapter welfareCoupoAdapter;
    private GameAboutAdapter gameAboutAdapter;
    /**
     * Created and attached in bindRxPresenter; every list listener sends its requests through this
     * instance.
     */
    GameWelfarePresenter presenter;
    private Unbinder unbinder;
    /**
     * Kept as fields so getGiftSuc and getGiftStatus can reach the most recently created dialog.
     * Each gift click replaces the previous instance.
     */
    private CodeDialog codeDialog;
    private MessageCodeDialog messageCodeDialog;
    private String verifyCode;
    /**
     * Created at the start of configViews and used for the session id, sign, mobile number and the
     * local record of received packages.
     */
    AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_game_welfare;
    }

    @Override
    public void initData() {
        // A logged-in user sends their session id, and anyone else sends null. Either way the game
        // id is sent as text, and the coupons come back through getCopou.
        if (accountApi.isLogin()) {
            presenter.getCopou(accountApi.getCurSession().sessionId, String.valueOf(gameDetailRsp.id));
        } else {
            presenter.getCopou(null, String.valueOf(gameDetailRsp.id));
        }
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        if (getActivity() != null) {
            textGit = getActivity().findViewById(R.id.text_git);
            rcyGift = getActivity().findViewById(R.id.rcy_gift);
            textCoupon = getActivity().findViewById(R.id.text_coupon);
            rcyCoupon = getActivity().findViewById(R.id.rcy_coupon);
            empty = getActivity().findViewById(R.id.empty);
            textActivity = getActivity().findViewById(R.id.text_activity);
            rcyActivity = getActivity().findViewById(R.id.rcy_activity);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key "datas" must match the one newInstance writes.
            gameDetailRsp = arguments.getParcelable("datas");
        }

        gameDetailGiftAdapter = new GameDetailGiftAdapter();
        welfareCoupoAdapter = new WelfareCoupoAdapter();
        gameAboutAdapter = new GameAboutAdapter();
        // Coupons and gifts scroll vertically, while the activity cards scroll horizontally.
        rcyCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyCoupon.setAdapter(welfareCoupoAdapter);
        rcyGift.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyActivity.setLayoutManager(linearLayoutManager);
        rcyGift.setAdapter(gameDetailGiftAdapter);
        rcyActivity.setAdapter(gameAboutAdapter);

        // With no gifts, both the gift label and the gift list are hidden.
        if (gameDetailRsp.packageInfos == null || gameDetailRsp.packageInfos.size() == 0) {
            textGit.setVisibility(View.GONE);
            rcyGift.setVisibility(View.GONE);
        } else {
            gameDetailGiftAdapter.setNewData(gameDetailRsp.packageInfos);
        }

        // Here only the activity label is hidden, so the activity list stays visible but empty.
        if (gameDetailRsp.gameAboutInfos == null || gameDetailRsp.gameAboutInfos.size() == 0) {
            textActivity.setVisibility(View.GONE);
        } else {
            gameAboutAdapter.setNewData(gameDetailRsp.gameAboutInfos);
        }

        // Order of checks for the gift "get" button: login first, then a bound mobile number, then
        // whether the gift was already received (copy its code), and only then a claim chosen by
        // phonecheck.
        gameDetailGiftAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.get:
                    // Login is checked through UserSession here, while the session data used below
                    // comes from accountApi.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        RouteNavigator.openLogin();
                        return;
                    }

                    if (TextUtils.isEmpty(accountApi.getCurSession().mobile)) {
                        ToastUtils.showSingleToast("请先绑定手机号码");
                        return;
                    }
                    PackageInfo data = gameDetailGiftAdapter.getData().get(position);
                    // A gift counts as received if accountApi has it recorded or getGiftSuc
                    // flagged it with isGit. A missing code is fetched once with querGiftCode and
                    // cached on the item, so later taps copy it directly.
                    if (accountApi.isReceivePackage(data.id) || data.isGit) {
                        if (TextUtils.isEmpty(data.package_code)) {
                            data.package_code = accountApi.querGiftCode(String.valueOf(data.id));
                        }
                        ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.package_code);
                        ToastUtils.showSingleToast("已复制礼包码");
                        // Leaves the outer switch, so an already-received gift is never claimed
                        // again.
                        break;
                    }

                    // When phonecheck is "0", the claim waits for CodeDialog's success listener.
                    // When it is "1", the claim is sent at once and the SMS dialog is only
                    // prepared. Any other value sends nothing.
                    switch (data.phonecheck) {
                        case "0":
                            codeDialog = new CodeDialog(getBaseActivity());
                            codeDialog.show();
                            codeDialog.setSucceedListener(() -> {
                                // The parts are joined with no separators in this fixed order:
                                // package id, game id, device id, session id, CHANNEL, timestamp,
                                // SIGN. For example, package 7 in game 42 at timestamp 1000 gives
                                // "742" + deviceId + sessionId + "ldmnq" + "1000" + SIGN. The same
                                // timestamp is then sent as text.
                                long timestamp = System.currentTimeMillis();
                                String md5Str = DeviceUtils.digest(data.id
                                        + String.valueOf(data.gameid)
                                        + DeviceUtils.getDeviceId(getBaseActivity())
                                        + accountApi.getCurSession().sessionId
                                        + CHANNEL
                                        + timestamp
                                        + SIGN);
                                // Argument order: session, package id, game id (in the unionId
                                // slot), device id, timestamp, channel, signature (in the re
                                // slot), then the row position used to update the row later.
                                presenter.getGift(
                                        accountApi.getCurSession().sessionId,
                                        String.valueOf(data.id),
                                        String.valueOf(data.gameid),
                                        DeviceUtils.getDeviceId(getBaseActivity()),
                                        String.valueOf(timestamp),
                                        CHANNEL,
                                        md5Str, position);
                            });

                            break;

                        case "1":
                            // The SMS dialog is created with its callbacks but not shown here.
                            // getGiftStatus shows it when the server answers with status "4".
                            messageCodeDialog = new MessageCodeDialog(getBaseActivity());
                            messageCodeDialog.setCallback(new MessageCodeDialog.CodeCallback() {
                                @Override
                                public void onSubmit(String code) {
                                    // The code the user entered takes CHANNEL's place both inside
                                    // the signature string and in the channelId argument.
                                    long timestamp = System.currentTimeMillis();
                                    String md5Str = DeviceUtils.digest(data.id
                                            + String.valueOf(data.gameid)
                                            + DeviceUtils.getDeviceId(getBaseActivity())
                                            + accountApi.getCurSession().sessionId
                                            + code
                                            + timestamp
                                            + SIGN);
                                    presenter.getGift(
                                            accountApi.getCurSession().sessionId,
                                            String.valueOf(data.id),
                                            String.valueOf(data.gameid),
                                            DeviceUtils.getDeviceId(getBaseActivity()),
                                            String.valueOf(timestamp),
                                            code,
                                            md5Str, position);
                                }

                                @Override
                                public void onSend() {
                                    // Sends the same request as the first claim below, with a new
                                    // timestamp.
                                    long timestamp = System.currentTimeMillis();
                                    String md5Str = DeviceUtils.digest(data.id
                                            + String.valueOf(data.gameid)
                                            + DeviceUtils.getDeviceId(getBaseActivity())
                                            + accountApi.getCurSession().sessionId
                                            + CHANNEL
                                            + timestamp
                                            + SIGN);
                                    presenter.getGift(
                                            accountApi.getCurSession().sessionId,
                                            String.valueOf(data.id),
                                            String.valueOf(data.gameid),
                                            DeviceUtils.getDeviceId(getBaseActivity()),
                                            String.valueOf(timestamp),
                                            CHANNEL,
                                            md5Str, position);
                                }
                            });

                            // This first claim goes out right away, signed with MD5Util.getMD5Str
                            // rather than DeviceUtils.digest. Its status reply decides whether the
                            // SMS dialog appears.
                            long timestamp = System.currentTimeMillis();
                            String md5Str = MD5Util.getMD5Str(data.id
                                    + String.valueOf(data.gameid)
                                    + DeviceUtils.getDeviceId(getBaseActivity())
                                    + accountApi.getCurSession().sessionId
                                    + CHANNEL
                                    + timestamp
                                    + SIGN);
                            presenter.getGift(
                                    accountApi.getCurSession().sessionId,
                                    String.valueOf(data.id),
                                    String.valueOf(data.gameid),
                                    DeviceUtils.getDeviceId(getBaseActivity()),
                                    String.valueOf(timestamp),
                                    CHANNEL,
                                    md5Str, position);
                            break;
                    }
                    break;
            }
        });

        // Tapping a row opens the gift detail screen. For a received gift, the code is fetched
        // again on every tap, even if the item already holds one, and the item is passed under
        // "package".
        gameDetailGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            PackageInfo data = gameDetailGiftAdapter.getData().get(position);
            if (accountApi.isReceivePackage(data.id) || data.isGit) {
                data.package_code = accountApi.querGiftCode(String.valueOf(data.id));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("package", data);
            jumpCommonActivity("礼包详情", GiftDetailFragment.class, bundle);
        });

        welfareCoupoAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.get:
                    CouponRsp data = welfareCoupoAdapter.getData().get(position);
                    if (accountApi.isLogin()) {
                        // Status 3 is what getSuc sets after a successful claim, so a coupon
                        // already claimed on this screen sends no second request. Logged-out users
                        // are sent to login instead.
                        if (data.status != 3) {
                            presenter.getCoupo(accountApi.getCurSession().sessionId, String.valueOf(data.coupon_id), accountApi.getCurSession().sign, position);
                        }
                    } else {
                        RouterHelper.toLogin();
                    }
                    break;
            }
        });

        // Opens the card's action_link in the common container titled "详情". The target class is
        // the runtime class of whatever RouterHelper.toWeb() returns.
        gameAboutAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle mBundle = new Bundle();
            final GameDetailRsp.GameAboutInfosBean betListBean = gameAboutAdapter.getData().get(position);
            mBundle.putString("url", betListBean.action_link);
            jumpCommonActivity("详情", RouterHelper.toWeb().getClass(), mBundle);

        });

    }


    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is attached to this view before being returned, so its results can come
        // back through the view methods below.
        presenter = new GameWelfarePresenter();
        presenter.attachView(this);
        return presenter;
    }

    public static GameWelfareFrament newInstance(GameDetailRsp gameDetailRsp) {
        Bundle bundle = new Bundle();
        GameWelfareFrament frag = new GameWelfareFrament();
        // Written under "datas", the key configViews reads back.
        bundle.putParcelable("datas", gameDetailRsp);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void getGiftSuc(String code, int poistion) {
        // An empty or null code is treated as no success, and the method does nothing.
        if (!TextUtils.isEmpty(code)) {
            ToastUtils.showSingleToast("礼包领取成功");
            // Whichever verification dialog is still open is closed, because the claim it was for
            // has completed.
            if (codeDialog != null && codeDialog.isShowing()) {
                codeDialog.dismiss();
            }

            if (messageCodeDialog != null && messageCodeDialog.isShowing()) {
                messageCodeDialog.dismiss();
            }

            // The position is the one passed to getGift. The row is marked received with its code,
            // so a later tap on the button copies the code instead of claiming again.
            PackageInfo data = gameDetailGiftAdapter.getData().get(poistion);
            data.isGit = true;
            data.package_code = code;
            gameDetailGiftAdapter.notifyItemChanged(poistion, data);
            // Records the package with accountApi, whose isReceivePackage is checked in the button
            // and row listeners.
            accountApi.addReceivePackage(data.id, data.package_name, data.package_code, data.package_content);
        }
    }

    @Override
    public void getGiftStatus(String status, String desc) {
        // Status "4" shows the SMS dialog, but only if a phonecheck "1" claim created one and it
        // is not already on screen. Any other status only shows desc as a toast, and only when
        // desc is non-empty.
        if (status.equals("4")) {//需要短信验证
            if (messageCodeDialog != null) {
                if (!messageCodeDialog.isShowing()) {
                    messageCodeDialog.show();
                }
            }

        } else {
            if (!TextUtils.isEmpty(desc)) {
                ToastUtils.showSingleToast(desc);
            }
        }
    }

    @Override
    public void getCopou(List<CouponRsp> couponRsps) {
        // A null or empty coupon list hides the coupon label. The shared empty view appears only
        // if gifts and activities are also empty, for example zero coupons, zero packages and null
        // gameAboutInfos.
        if (couponRsps == null || couponRsps.size() == 0) {
            textCoupon.setVisibility(View.GONE);
            if ((gameDetailRsp.packageInfos == null || gameDetailRsp.packageInfos.size() == 0)
                    && (gameDetailRsp.gameAboutInfos == null || gameDetailRsp.gameAboutInfos.size() == 0)) {
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            textCoupon.setVisibility(View.VISIBLE);
        }
        // The adapter is given couponRsps even when it is null or empty, which replaces any
        // earlier list.
        welfareCoupoAdapter.setNewData(couponRsps);
    }

    @Override
    public void getSuc(int position) {
        // Setting status 3 makes the button listener skip this coupon from now on. The whole list
        // is then redrawn.
        welfareCoupoAdapter.getData().get(position).status = 3;
        welfareCoupoAdapter.notifyDataSetChanged();
        ToastUtils.showSingleToast("优惠券领取成功");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds to the root view built by the base class, and the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
