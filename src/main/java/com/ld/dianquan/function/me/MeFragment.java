/*
 * Renders the signed-in user's profile tab and routes its entries to the matching screens. Views
 * are bound by ButterKnife and refreshed from the session held by AccountApiImpl in configViews,
 * onResume, onActivityResult and onHiddenChanged, each of which either fills in account, avatar,
 * VIP icon, counts and sign-in state or resets them to logged-out defaults. MePresenter reports
 * back through isSignIn and onSignSuccess, which drive the sign button and the points and balance
 * labels. Gift and coupon counts come from asynchronous account callbacks in refreshData, and
 * checkUpdate queries the update endpoint and sets App.isUpdate, which configViews reads to show
 * the new-version badge.
 */
package com.ld.dianquan.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.dianquan.App;
import com.ld.dianquan.BuildConfig;
import com.ld.dianquan.R;
import com.ld.mine.IMeView;
import com.ld.mine.MyCollectFragment;
import com.ld.mine.MyCommentFragment;
import com.ld.mine.MyDiscountCouponFragment;
import com.ld.mine.MyGiftFragment;
import com.ld.mine.UserInfoFragment;
import com.ld.mine.game.MyGameFragment;
import com.ld.mine.glide.UnicornUtil;
import com.ld.mine.login.LoginActivity;
import com.ld.mine.presenter.MePresenter;
import com.ld.mine.setting.SettingFragment;
import com.ld.mine.wallet.WalletFragment;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.projectcore.commonui.MyMessageFragment;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.net.NetApiService;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.UpdateDialogFragment;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.welfare.IntegralDetailFragment;
import com.ld.welfare.TaskFragment;
import com.ld.welfare.view.SignDialog;
import com.ld.welfare.web.WebFragment;
import com.ruffian.library.widget.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

/**
 * Acts as the view side of IMeView; the presenter created in bindRxPresenter calls isSignIn and
 * onSignSuccess on it.
 */
public class MeFragment extends BaseFragment implements IMeView.view {
    @BindView(R.id.icon_header)
    CircleImageView imgHeader;
    @BindView(R.id.btn_login)
    RTextView btnLogin;
    @BindView(R.id.lb_num)
    TextView lbNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.new_version)
    RTextView newVersion;
    @BindView(R.id.Rl_version_info)
    RelativeLayout RlVersionInfo;
    @BindView(R.id.discount_coupon_more)
    ImageView discountCouponMore;
    @BindView(R.id.discount_coupon_num)
    TextView discountCouponNum;
    @BindView(R.id.Rl_my_discount_coupon)
    RelativeLayout RlMyDiscountCoupon;
    @BindView(R.id.gift_num)
    TextView giftNum;
    @BindView(R.id.Rl_my_gift)
    RelativeLayout RlMyGift;
    @BindView(R.id.rl_my_game)
    RelativeLayout rlMyGame;
    @BindView(R.id.message_num)
    TextView messageNum;
    @BindView(R.id.portrait_num)
    TextView portraitNum;
    @BindView(R.id.sign)
    RTextView sign;
    @BindView(R.id.rl_my_comment)
    RelativeLayout rlMyComment;

    /**
     * Last response handed to isSignIn, stored before its null check, so it can hold null.
     */
    private IsSigninRsp signinInfo;
    /**
     * Created in configViews; onStart, onResume, refreshData and the click handlers dereference
     * it, so they depend on configViews having run first.
     */
    AccountApiImpl userManager;
    /**
     * Set in bindRxPresenter and used for every sign-in query, so sign-related calls need that
     * binding done first.
     */
    private MePresenter presenter;

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is attached to this fragment so its results arrive through isSignIn and
        // onSignSuccess.
        presenter = new MePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_me;
    }

    /**
     * Replaced as a whole by the coupon callback in refreshData rather than appended to; holds
     * only non-expired coupons.
     */
    private List<CouponItem> discountCoupons;
    /**
     * Replaced as a whole by the gift callback in refreshData; holds only entries that are
     * ReceivedlistBean instances.
     */
    private List<ReceivedlistBean> gifts;

    /**
     * Starts independent account requests whose callbacks fill the gift, coupon and balance labels
     * in whatever order they return; callers invoke it only when logged in, but the gift and
     * coupon requests themselves are issued without a login check.
     */
    public void refreshData() {
        // Both fields start empty so earlier results are dropped until the callbacks answer.
        discountCoupons = new ArrayList<>();
        gifts = new ArrayList<>();
        discountCoupons.clear();
        gifts.clear();
        // A null gift list leaves both the field and the label untouched.
        userManager.getNewMyPackage(giftList -> {
            if (giftList != null) {
                List<ReceivedlistBean> gifts = new ArrayList<>();
                // Elements are type-checked because the list is iterated as Object; anything that
                // is not a ReceivedlistBean is left out of the count.
                for (Object o : giftList) {
                    if (o instanceof ReceivedlistBean) {
                        ReceivedlistBean gift = (ReceivedlistBean) o;
                        gifts.add(gift);
                    }
                }
                // The local list shadows the field, so this assignment swaps in the filtered list
                // in one step.
                this.gifts = gifts;
                // An empty result clears the label instead of showing zero; for example three
                // gifts show as 3 followed by the unit character.
                giftNum.setText(gifts.size() > 0 ? gifts.size() + "个" : "");
            }
        });
        userManager.getMyCoupon(result -> {
            if (result != null) {
                // Only the available list is read; a null result or null list leaves the previous
                // coupon label in place.
                List<CouponItem> couponList = result.availablelist;
                if (couponList != null) {
                    List<CouponItem> discountCoupons = new ArrayList<>();
                    for (Object o : couponList) {
                        if (o instanceof CouponItem) {
                            CouponItem coupon = ((CouponItem) o);
                            // the available coupons are the unused ones; expired ones are not counted (as on the coupon page)
                            if (!coupon.isExpire) {
                                discountCoupons.add(((CouponItem) o));
                            }
                        }
                    }
                    this.discountCoupons = discountCoupons;
                    // Same display rule as gifts: a count above zero gets the unit suffix, zero
                    // shows nothing.
                    discountCouponNum.setText(discountCoupons.size() > 0 ? discountCoupons.size() + "张" : "");
                }
            }
        });
        // The balance and sign-in state need a session, so they are fetched only when logged in;
        // otherwise the balance label is forced to 0.
        if (userManager.isLogin()) {
            userManager.getLdBitNum((i, s, s1, s2, s3, vipDiscount, charge) -> {
                // Only when the first callback argument equals 1 is the third one written to the
                // balance label; any other value keeps the old text.
                if (i == 1)
                    lbNum.setText(s1);
            });
            // Passing false asks for a silent refresh: isSignIn then updates the points and sign
            // button instead of opening the dialog.
            presenter.isSignIn(userManager.getCurSession().sessionId, false);
        } else {
            lbNum.setText("0");
        }
    }

    /**
     * Lays out the profile header from the current session for the first time and sets the version
     * text.
     */
    @Override
    public void configViews() {
        // The only place userManager is created.
        userManager = new AccountApiImpl();
        btnLogin.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // onActivityResult checks neither this request code nor the result code; it rereads
            // the session whatever came back.
            startActivityForResult(intent, 10001);
        });
        // Both a login flag and a non-null session are required, since the branch below reads
        // session fields.
        if (userManager.isLogin() && userManager.getCurSession() != null) {
            btnLogin.setVisibility(View.GONE);
            account.setVisibility(View.VISIBLE);
            account.setText("账号: " + userManager.getCurSession().userName);
            //设置头像
            if (userManager.getCurSession().avatarUrl != null && !userManager.getCurSession().avatarUrl.equals(""))
                ImageUtils.loadRemote(imgHeader, userManager.getCurSession().avatarUrl);
            // The VIP icon is made visible before its image is chosen; if vipLevel is empty,
            // updateVipIcon leaves the image as it is.
            vip.setVisibility(View.VISIBLE);
            updateVipIcon();
        } else {
            vip.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            account.setVisibility(View.GONE);
            // Logged-out state shows the bundled default avatar.
            imgHeader.setImageResource(R.drawable.default_header);
        }
        // App.isUpdate is set by checkUpdate; here it can only turn the badge on, never off.
        if (App.isUpdate) {
            newVersion.setVisibility(View.VISIBLE);
        }
        if (BuildConfig.DEBUG) {
            // Debug builds append a dash and the current two-digit month, day and hour, so each
            // debug build shows when it was started.
            SimpleDateFormat sdf = new SimpleDateFormat("-MMddHH");
            String time = sdf.format(new Date());
            version.setText("debug版本1.2.6" + time);
        } else
            version.setText("当前版本1.2.6");
    }

    // VIP levels "0".."15" map to the icons vip1s..vip16s
    private void updateVipIcon() {
        String vipLevel = userManager.getCurSession().vipLevel;
        // Empty or null levels return early, and any level outside "0" to "15" falls through the
        // switch, so in both cases the icon keeps its previous image.
        if (TextUtils.isEmpty(vipLevel)) return;
        switch (vipLevel) {
            case "0":
                vip.setImageResource(R.drawable.vip1s);
                break;
            case "1":
                vip.setImageResource(R.drawable.vip2s);
                break;
            case "2":
                vip.setImageResource(R.drawable.vip3s);
                break;
            case "3":
                vip.setImageResource(R.drawable.vip4s);
                break;
            case "4":
                vip.setImageResource(R.drawable.vip5s);
                break;
            case "5":
                vip.setImageResource(R.drawable.vip6s);
                break;
            case "6":
                vip.setImageResource(R.drawable.vip7s);
                break;
            case "7":
                vip.setImageResource(R.drawable.vip8s);
                break;
            case "8":
                vip.setImageResource(R.drawable.vip9s);
                break;
            case "9":
                vip.setImageResource(R.drawable.vip10s);
                break;
            case "10":
                vip.setImageResource(R.drawable.vip11s);
                break;
            case "11":
                vip.setImageResource(R.drawable.vip12s);
                break;
            case "12":
                vip.setImageResource(R.drawable.vip13s);
                break;
            case "13":
                vip.setImageResource(R.drawable.vip14s);
                break;
            case "14":
                vip.setImageResource(R.drawable.vip15s);
                break;
            case "15":
                vip.setImageResource(R.drawable.vip16s);
                break;
        }
    }

    /**
     * Builds a fresh Retrofit client on every call and queries the update endpoint asynchronously;
     * results come back on the callback, not as a return value.
     */
    public void checkUpdate() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL can be overridden by the system property backend.url; otherwise the
        // built-in default is used.
        Retrofit retrofit = builder.baseUrl(System.getProperty("backend.url", "http://res.appvendor.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        NetApiService apiService = retrofit.create(NetApiService.class);
        Call<UpdateRsp> call = apiService.updateVersion();
        // enqueue runs the request off the calling thread and later delivers either onResponse or
        // onFailure.
        call.enqueue(new Callback<UpdateRsp>() {
            @Override
            public void onResponse(@NonNull Call<UpdateRsp> updateCall, @NonNull Response<UpdateRsp> response) {
                // A response without a body shows nothing at all, neither the dialog nor the
                // up-to-date toast.
                if (response.body() != null) {
                    // a server version code above the local one means an update is available
                    if (response.body().versionCode > 12) {
                        // Setting this flag lets configViews show the new-version badge the next
                        // time it runs; the whole server response is passed to the dialog under
                        // the key update.
                        App.isUpdate = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("update", response.body());
                        UpdateDialogFragment updateDialog = UpdateDialogFragment.newInstance(bundle);
                        updateDialog.show(getParentFragmentManager(), "update");
                    } else
                        ToastUtils.show("当前已经是最新版本");
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateRsp> updateCall, @NonNull Throwable throwable) {
                // The failure toast shows the raw exception message.
                ToastUtils.show(throwable.getMessage());
            }
        });
    }

    /**
     * Every listed view id funnels into one switch; ids not handled below fall to the empty
     * default.
     */
    @OnClick({R.id.icon_header, R.id.store, R.id.task, R.id.rl_my_wallet, R.id.rl_my_game, R.id.rl_my_comment, R.id.rl_my_message, R.id.Rl_my_discount_coupon, R.id.Rl_my_gift, R.id.rl_my_collect, R.id.Rl_version_info, R.id.Rl_feedback, R.id.Rl_portrait_num, R.id.sign, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_message:
                jumpWithLogin(getString(R.string.my_message), MyMessageFragment.class);
                break;
            case R.id.store:
                // The store page opens as a WebFragment with the id, url and type arguments set
                // here.
                Bundle bundle = new Bundle();
                bundle.putInt("id", 3);
                String url = "http://activity.appvendor.example/mall/";
                bundle.putString("url", url);
                bundle.putString("type", "5");
                jumpWithBundle("详情", WebFragment.class, bundle);
                break;
            case R.id.Rl_my_discount_coupon:
                jumpWithLogin(getString(R.string.my_discount_coupon), MyDiscountCouponFragment.class);
                break;
            case R.id.Rl_my_gift:
                jumpWithLogin(getString(R.string.my_gift), MyGiftFragment.class);
                break;
            case R.id.rl_my_collect:
                jumpWithLogin(getString(R.string.collect), MyCollectFragment.class);
                break;
            case R.id.Rl_version_info:
                checkUpdate();
                break;
            case R.id.Rl_feedback:
                UnicornUtil.openService(getActivity(), "意见反馈");
                break;
            case R.id.Rl_portrait_num:
                jumpWithLogin("积分明细", IntegralDetailFragment.class);
                break;
            case R.id.rl_my_comment:
                jumpWithLogin(getString(R.string.my_comment), MyCommentFragment.class);
                break;
            case R.id.sign:
                // Tapping sign queries with true, so isSignIn opens the sign dialog; without a
                // login the login route opens instead.
                if (userManager.isLogin())
                    presenter.isSignIn(userManager.getCurSession().sessionId, true);
                else
                    RouteNavigator.openLogin();
                break;
            case R.id.task:
                // Task, setting and game entries go through jumpToCommon, unlike the other entries
                // that use jumpWithLogin.
                jumpToCommon("任务", TaskFragment.class);
                break;
            case R.id.icon_header:
                jumpWithLogin(getString(R.string.user_info), UserInfoFragment.class);
                break;
            case R.id.rl_my_wallet:
                jumpWithLogin(getString(R.string.my_wallet), WalletFragment.class);
                break;
            case R.id.setting:
                jumpToCommon(getString(R.string.setting), SettingFragment.class);
                break;
            case R.id.rl_my_game:
                jumpToCommon(getResources().getString(R.string.my_game), MyGameFragment.class);
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Rebuilds the header each time the fragment resumes, so a login or logout made on another
     * screen shows up on return.
     */
    @Override
    public void onResume() {
        if (userManager.isLogin() && userManager.getCurSession() != null) {
            btnLogin.setVisibility(View.GONE);
            account.setVisibility(View.VISIBLE);
            account.setText("账号: " + userManager.getCurSession().userName);
            // A silent sign-in query refreshes points and the sign button.
            presenter.isSignIn(userManager.getCurSession().sessionId, false);
            //设置头像
            if (userManager.getCurSession().avatarUrl != null && !userManager.getCurSession().avatarUrl.equals(""))
                ImageUtils.loadRemote(imgHeader, userManager.getCurSession().avatarUrl);
            vip.setVisibility(View.VISIBLE);
            updateVipIcon();
            // Runs after the header is updated, starting the gift, coupon and balance requests.
            refreshData();
        } else {
            // Logged-out reset also hides the message badge and blanks the gift and coupon counts;
            // the sign button text is left as it was.
            vip.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            account.setVisibility(View.GONE);
            imgHeader.setImageResource(R.drawable.default_header);
            lbNum.setText("0");
            portraitNum.setText("0");
            messageNum.setVisibility(View.GONE);
            giftNum.setText("");
            discountCouponNum.setText("");
        }
        // The base onResume is called after the views are refreshed.
        super.onResume();
    }

    @Override
    public void onStart() {
        // The message badge is only computed for a logged-in user; when logged out it keeps
        // whatever visibility it had.
        if (userManager.isLogin()) {
            userManager.getMsgList(list -> {
                // A null or empty list leaves the badge as it was.
                if (list != null && list.size() != 0) {
                    // the cached map holds the message count last seen per user
                    Map map = SpUtil.getMap(getContext(), "msgNum");
                    if (map != null) {
                        // With a cached map but no entry for this session, the badge is left
                        // unchanged.
                        if (map.containsKey(userManager.getCurSession().sessionId)) {
                            Integer num = (Integer) map.get(userManager.getCurSession().sessionId);
                            if (num != null) {
                                // Example: 5 messages cached and 7 fetched shows the badge; 7
                                // cached and 7 fetched hides it.
                                if (list.size() != num) {
                                    messageNum.setVisibility(View.VISIBLE);
                                } else {
                                    messageNum.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Without any cached map, any fetched message shows the badge.
                        if (list.size() > 0)
                            messageNum.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        super.onStart();
    }


    /**
     * Called when LoginActivity returns; requestCode, resultCode and data are not inspected, and
     * the session is reread instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (userManager.isLogin() && userManager.getCurSession() != null) {
            btnLogin.setVisibility(View.GONE);
            account.setVisibility(View.VISIBLE);
            account.setText("账号: " + userManager.getCurSession().userName);
            //设置头像
            if (userManager.getCurSession().avatarUrl != null && !userManager.getCurSession().avatarUrl.equals(""))
                ImageUtils.loadRemote(imgHeader, userManager.getCurSession().avatarUrl);
            // The sign-in query happens inside refreshData here rather than directly as in
            // onResume.
            refreshData();
            vip.setVisibility(View.VISIBLE);
            updateVipIcon();
        } else {
            // Unlike onResume, this logged-out path does not hide the message badge.
            vip.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            account.setVisibility(View.GONE);
            imgHeader.setImageResource(R.drawable.default_header);
            lbNum.setText("0");
            portraitNum.setText("0");
            giftNum.setText("");
            discountCouponNum.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the presenter after the sign dialog's action succeeds; it writes the new points
     * and balance and marks the button as signed.
     */
    @Override
    public void onSignSuccess(SinginRsp result) {
        portraitNum.setText(String.valueOf(result.points));
        lbNum.setText(String.valueOf(result.lb));
        // The color_b9a429 text and border mark the signed state, the same styling isSignIn
        // applies when the flag is 1.
        sign.getHelper().setTextColorNormal(getResources().getColor(R.color.color_b9a429));
        sign.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_b9a429));
        sign.setText("已签到");
    }

    /**
     * The flag picks one of two modes: true opens the sign dialog, false only updates points and
     * the button.
     */
    @Override
    public void isSignIn(IsSigninRsp result, boolean firstSignin) {
        // Stored even when null, before the early return.
        this.signinInfo = result;
        if (result == null) return;
        if (firstSignin) {
            SignDialog dialog = new SignDialog(getBaseActivity(), result);
            dialog.show();
            // The dialog's click sends the session id and the session's sign value to the
            // presenter, whose success lands in onSignSuccess.
            dialog.setSignOnclick(() -> presenter.signin(userManager.getCurSession().sessionId, userManager.getCurSession().sign));
        } else {
            // Silent mode shows the points from the query; the balance label is left to
            // refreshData.
            portraitNum.setText(String.valueOf(result.points));

            // isSignin equal to 1 selects the signed styling and label; any other value restores
            // the default color and the plain sign label.
            if (result.isSignin == 1) {
                sign.getHelper().setTextColorNormal(getResources().getColor(R.color.color_b9a429));
                sign.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_b9a429));
                sign.setText("已签到");
            } else {
                sign.getHelper().setTextColorNormal(getResources().getColor(R.color.color_text));
                sign.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_text));
                sign.setText("签到");
            }
        }
    }

    /**
     * Fragment.onHiddenChanged passes true when the fragment is hidden, so despite its name this
     * parameter is the hidden flag, and the refresh runs only when the fragment becomes visible
     * again.
     */
    @Override
    public void onHiddenChanged(boolean isLogin) {
        if (!isLogin) {
            if (userManager.isLogin() && userManager.getCurSession() != null) {
                btnLogin.setVisibility(View.GONE);
                account.setVisibility(View.VISIBLE);
                account.setText("账号: " + userManager.getCurSession().userName);
                // Same refresh as onResume, needed because showing and hiding fragments does not
                // call onResume.
                presenter.isSignIn(userManager.getCurSession().sessionId, false);
                //设置头像
                if (userManager.getCurSession().avatarUrl != null && !userManager.getCurSession().avatarUrl.equals(""))
                    ImageUtils.loadRemote(imgHeader, userManager.getCurSession().avatarUrl);
                vip.setVisibility(View.VISIBLE);
                updateVipIcon();
                refreshData();
            } else {
                // Logged-out reset matching the one in onResume.
                vip.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
                account.setVisibility(View.GONE);
                imgHeader.setImageResource(R.drawable.default_header);
                lbNum.setText("0");
                portraitNum.setText("0");
                messageNum.setVisibility(View.GONE);
                giftNum.setText("");
                discountCouponNum.setText("");
            }
        }
    }
}
