package com.ld.dianquan.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.dianquan.App;
import com.ld.dianquan.BuildConfig;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.FeedbackActivity;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.IsSigninRsp;
import com.ld.dianquan.data.SinginRsp;
import com.ld.dianquan.data.UpdateRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.function.me.game.MyGameFragment;
import com.ld.dianquan.function.me.message.MyMessageFragment;
import com.ld.dianquan.function.me.presenter.MePresenter;
import com.ld.dianquan.function.me.setting.SettingFragment;
import com.ld.dianquan.function.me.wallet.WalletFragment;
import com.ld.dianquan.function.welfare.IntegralDetailFragment;
import com.ld.dianquan.function.welfare.TaskFragment;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.network.api.ApiService;
import com.ld.dianquan.tools.CacheUtils;
import com.ld.dianquan.tools.ToastUtils;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.SignInDialog;
import com.ruffian.library.widget.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import sdk.core.account.api.AccountApi;
import sdk.core.account.api.model.bean.CouponInfo;
import sdk.core.account.api.model.bean.GiftInfo;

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

public class MeFragment extends BaseFragment implements MeContract.IView {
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

    Unbinder unbinder;
    private IsSigninRsp signinInfo;
    AccountApi userManager;
    private MePresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        presenter = new MePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_me;
    }

    private List<CouponInfo> discountCoupons;
    private List<GiftInfo> gifts;

    @Override
    public void refreshData() {
        discountCoupons = new ArrayList<>();
        gifts = new ArrayList<>();
        discountCoupons.clear();
        gifts.clear();
        userManager.queryUserItems(true, (code, msg, result) -> {
            if (result != null) {
                List<GiftInfo> giftList = result.gifts;
                if (giftList != null) {
                    for (Object o : giftList) {
                        if (o instanceof GiftInfo) {
                            GiftInfo gift = (GiftInfo) o;
                            gifts.add(gift);
                        }
                    }
                    if (gifts.size() > 0)
                        giftNum.setText(gifts.size() + "个");
                }
            }
        });
        userManager.queryUserItems(true, (code, msg, result) -> {
            if (result != null) {
                List<CouponInfo> couponList = result.coupons;
                if (couponList != null) {
                    for (Object o : couponList) {
                        if (o instanceof CouponInfo) {
                            CouponInfo coupon = ((CouponInfo) o);
                            // only coupons that are not used yet are counted
                            if (!coupon.isUsed) {
                                discountCoupons.add(((CouponInfo) o));
                            }
                        }
                    }
                    if (discountCoupons.size() > 0)
                        discountCouponNum.setText(discountCoupons.size() + "张");
                }
            }
        });
        if (userManager.isLogin()) {
            userManager.queryGold((i, s, s1, s2, s3) -> {
                if (i == 1)
                    lbNum.setText(s1);
            });
            presenter.checkSignin(userManager.getUserInfo().uid, false);
        } else {
            lbNum.setText("0");
        }
    }

    @Override
    public void initViews() {
        userManager = new AccountApi();
        btnLogin.setOnClickListener(v -> {
            Intent intent = new Intent(t(), LoginActivity.class);
            startActivityForResult(intent, 10001);
        });
        if (userManager.isLogin() && userManager.getUserInfo() != null) {
            btnLogin.setVisibility(View.GONE);
            account.setVisibility(View.VISIBLE);
            account.setText("账号: " + userManager.getUserInfo().userName);
            //设置头像
            if (userManager.getUserInfo().avatarUrl != null && !userManager.getUserInfo().avatarUrl.equals(""))
                ImageLoader2.loadImage(imgHeader, userManager.getUserInfo().avatarUrl);
            vip.setVisibility(View.VISIBLE);
            updateVipIcon();
        } else {
            vip.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            account.setVisibility(View.GONE);
            imgHeader.setImageResource(R.drawable.default_header);
        }
        if (App.hasNewVersion) {
            newVersion.setVisibility(View.VISIBLE);
        }
        if (BuildConfig.DEBUG) {
            SimpleDateFormat sdf = new SimpleDateFormat("-MMddHH");
            String time = sdf.format(new Date());
            version.setText("debug版本1.2.6" + time);
        } else
            version.setText("当前版本1.2.6");
    }

    // VIP levels "0".."15" map to the icons vip1s..vip16s
    private void updateVipIcon() {
        String vipLevel = userManager.getUserInfo().vipLevel;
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

    public void checkUpdate() {
        Retrofit.Builder builder = new Retrofit.Builder();
        Retrofit retrofit = builder.baseUrl("http://res.appvendor.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<UpdateRsp> call = apiService.getUpdateInfo();
        call.enqueue(new Callback<UpdateRsp>() {
            @Override
            public void onResponse(@NonNull Call<UpdateRsp> updateCall, @NonNull Response<UpdateRsp> response) {
                if (response.body() != null) {
                    // a server version code above the local one means an update is available
                    if (response.body().version_code > 12) {
                        App.hasNewVersion = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("update", response.body());
                        UpdateDialog updateDialog = UpdateDialog.newInstance(bundle);
                        updateDialog.a(F(), "update");
                    } else
                        ToastUtils.show("当前已经是最新版本");
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateRsp> updateCall, @NonNull Throwable throwable) {
                ToastUtils.show(throwable.getMessage());
            }
        });
    }

    @OnClick({R.id.icon_header, R.id.store, R.id.task, R.id.rl_my_wallet, R.id.rl_my_game, R.id.rl_my_comment, R.id.rl_my_message, R.id.Rl_my_discount_coupon, R.id.Rl_my_gift, R.id.rl_my_collect, R.id.Rl_version_info, R.id.Rl_feedback, R.id.Rl_portrait_num, R.id.sign, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_message:
                startWithLogin(c(R.string.my_message), MyMessageFragment.class);
                break;
            case R.id.store:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 3);
                String url = "http://activity.appvendor.example/mall/";
                bundle.putString("url", url);
                bundle.putString("type", "5");
                startFragmentWithArgs("详情", WebFragment.class, bundle);
                break;
            case R.id.Rl_my_discount_coupon:
                startWithLogin(c(R.string.my_discount_coupon), MyDiscountCouponFragment.class);
                break;
            case R.id.Rl_my_gift:
                startWithLogin(c(R.string.my_gift), MyGiftFragment.class);
                break;
            case R.id.rl_my_collect:
                startWithLogin(c(R.string.collect), MyCollectFragment.class);
                break;
            case R.id.Rl_version_info:
                checkUpdate();
                break;
            case R.id.Rl_feedback:
                startActivity(new Intent(t(), FeedbackActivity.class));
                break;
            case R.id.Rl_portrait_num:
                startWithLogin("积分明细", IntegralDetailFragment.class);
                break;
            case R.id.rl_my_comment:
                startWithLogin(c(R.string.my_comment), MyCommentFragment.class);
                break;
            case R.id.sign:
                if (loginHelper.checkLogin())
                    presenter.checkSignin(userManager.getUserInfo().uid, true);
                break;
            case R.id.task:
                startFragment("任务", TaskFragment.class);
                break;
            case R.id.icon_header:
                startWithLogin(c(R.string.user_info), UserInfoFragment.class);
                break;
            case R.id.rl_my_wallet:
                startWithLogin(c(R.string.my_wallet), WalletFragment.class);
                break;
            case R.id.setting:
                startFragment(c(R.string.setting), SettingFragment.class);
                break;
            case R.id.rl_my_game:
                startFragment(getResources().getString(R.string.my_game), MyGameFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void s0() {
        super.s0();
    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @Override
    public void x0() {
        if (userManager.isLogin() && userManager.getUserInfo() != null) {
            btnLogin.setVisibility(View.GONE);
            account.setVisibility(View.VISIBLE);
            account.setText("账号: " + userManager.getUserInfo().userName);
            presenter.checkSignin(userManager.getUserInfo().uid, false);
            //设置头像
            if (userManager.getUserInfo().avatarUrl != null && !userManager.getUserInfo().avatarUrl.equals(""))
                ImageLoader2.loadImage(imgHeader, userManager.getUserInfo().avatarUrl);
            vip.setVisibility(View.VISIBLE);
            updateVipIcon();
            refreshData();
        } else {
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
        super.x0();
    }

    @Override
    public void y0() {
        if (userManager.isLogin()) {
            userManager.getMessageList(list -> {
                if (list != null && list.size() != 0) {
                    // the cached map holds the message count last seen per user
                    Map map = CacheUtils.getMap(c(), "msgNum");
                    if (map != null) {
                        if (map.containsKey(userManager.getUserInfo().uid)) {
                            Integer num = (Integer) map.get(userManager.getUserInfo().uid);
                            if (num != null) {
                                if (list.size() != num) {
                                    messageNum.setVisibility(View.VISIBLE);
                                } else {
                                    messageNum.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (list.size() > 0)
                            messageNum.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        super.y0();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (userManager.isLogin() && userManager.getUserInfo() != null) {
            btnLogin.setVisibility(View.GONE);
            account.setVisibility(View.VISIBLE);
            account.setText("账号: " + userManager.getUserInfo().userName);
            //设置头像
            if (userManager.getUserInfo().avatarUrl != null && !userManager.getUserInfo().avatarUrl.equals(""))
                ImageLoader2.loadImage(imgHeader, userManager.getUserInfo().avatarUrl);
            refreshData();
            vip.setVisibility(View.VISIBLE);
            updateVipIcon();
        } else {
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

    @Override
    public void onSignSuccess(SinginRsp result) {
        portraitNum.setText(String.valueOf(result.points));
        lbNum.setText(String.valueOf(result.lb));
        sign.getHelper().z(getResources().getColor(R.color.color_b9a429));
        sign.getHelper().h(getResources().getColor(R.color.color_b9a429));
        sign.setText("已签到");
    }

    @Override
    public void onSigninStatus(IsSigninRsp result, boolean firstSignin) {
        this.signinInfo = result;
        if (result == null) return;
        if (firstSignin) {
            SignInDialog dialog = new SignInDialog(c(), result);
            dialog.show();
            dialog.setOnSignListener(() -> presenter.signin(userManager.getUserInfo().uid, userManager.getUserInfo().token));
        } else {
            portraitNum.setText(String.valueOf(result.points));

            if (result.isSignin == 1) {
                sign.getHelper().z(getResources().getColor(R.color.color_b9a429));
                sign.getHelper().h(getResources().getColor(R.color.color_b9a429));
                sign.setText("已签到");
            } else {
                sign.getHelper().z(getResources().getColor(R.color.color_text));
                sign.getHelper().h(getResources().getColor(R.color.color_text));
                sign.setText("签到");
            }
        }
    }

    @Override
    public void a(boolean isLogin) {
        if (!isLogin) {
            if (userManager.isLogin() && userManager.getUserInfo() != null) {
                btnLogin.setVisibility(View.GONE);
                account.setVisibility(View.VISIBLE);
                account.setText("账号: " + userManager.getUserInfo().userName);
                presenter.checkSignin(userManager.getUserInfo().uid, false);
                //设置头像
                if (userManager.getUserInfo().avatarUrl != null && !userManager.getUserInfo().avatarUrl.equals(""))
                    ImageLoader2.loadImage(imgHeader, userManager.getUserInfo().avatarUrl);
                vip.setVisibility(View.VISIBLE);
                updateVipIcon();
                refreshData();
            } else {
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
