/*
 * Shows one gift package's details and lets the user claim its code. The package data comes either
 * as a parcelable in the arguments or, when only an id is given, through the presenter, which
 * later calls showPackageInfo. Until one of those sets packageInfo, the claim button does nothing.
 * A claim needs a logged-in user with a bound phone number. It then builds a signed request and
 * sends it through the presenter, using a captcha dialog or a verify-code dialog depending on the
 * package. The presenter callbacks onCodeResult and showGiftCode handle refusals and success; on
 * success the code is shown, can be copied, and is saved through the account API.
 */
package com.ld.dianquan.function.find.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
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

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.SignUtils;
import com.ld.dianquan.common.DeviceUtils;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.PackageInfo;
import com.ld.dianquan.data.PackageInfoRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.presenter.base.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.CaptchaDialog;
import com.ld.dianquan.view.VerifyCodeDialog;
import com.ruffian.library.widget.RTextView;

import com.ld.sdk.account.AccountApi;

public class GiftDetailFragment extends BaseFragment implements GiftDetailContract.GiftDetailView
{
    /**
     * Current package. It is null until the arguments or showPackageInfo supply it, and
     * onViewClicked returns early while it is null.
     */
    private PackageInfo packageInfo;
    private GiftDetailPresenter presenter;
    private VerifyCodeDialog verifyCodeDialog;
    public String packageId;
    /**
     * Created in initData. onViewClicked, showGiftCode and showPackageInfo all use it, so initData
     * must run before any of them.
     */
    AccountApi giftManager;
    PackageInfoRsp packageInfoRsp;
    @BindView(R.id.game_icon)
    ImageView gameIcon;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.get)
    RTextView get;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.explain)
    TextView explain;
    @BindView(R.id.code)
    RTextView code;
    @BindView(R.id.copy)
    RTextView copy;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.frag_gift_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field as well as returned because initData and the click handlers call it
        // directly.
        presenter = new GiftDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        // The button stays unclickable unless package data is found below or later arrives in
        // showPackageInfo.
        get.setClickable(false);
        Bundle bundle = getArguments();
        giftManager = new AccountApi();
        if (bundle != null) {
            packageInfo = (PackageInfo) bundle.getParcelable("package");
            // When only an id is given, the details are fetched and showPackageInfo fills the view
            // once they arrive.
            String packageId = bundle.getString("packageId");
            if (!TextUtils.isEmpty(packageId))
            {
                presenter.loadPackageInfo(packageId);
            }
        }
        if (packageInfo != null) {
            get.setClickable(true);
            ImageLoader2.display(gameIcon, packageInfo.package_slt_url);
            giftName.setText(packageInfo.package_name);
            content.setText(packageInfo.package_content);
            explain.setText(packageInfo.package_function);
            time.setText(packageInfo.package_desc);

            // A package this account has already claimed shows package_code in the revealed code
            // row, and the claim button is disabled instead of offered.
            if (giftManager.hasReceived(packageInfo.id)) {
                get.getHelper().c(getResources().getColor(R.color.bg_divider_line));
                get.setText("已领取");
                get.setEnabled(false);
                rlCode.setVisibility(View.VISIBLE);
                code.setText(packageInfo.package_code);
            }
        }

        copy.setOnClickListener(v ->
        {
            // Copies whatever the code view currently shows, so it works both for a code claimed
            // just now and for one claimed earlier.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(code.getText().toString());
            ToastUtils.show("已将礼包码复制到粘贴板");
        });
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.get})
    public void onViewClicked() {
        // A user who is not logged in is sent to LoginActivity with request code 10001, and this
        // click's claim is dropped.
        if (!giftManager.isLogin()) {
            ToastUtils.show(getString(R.string.please_login));
            startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                    10001);
            return;
        }

        if (TextUtils.isEmpty(giftManager.getUser().phone)) {
            ToastUtils.show("请先绑定手机号码");
            return;
        }
        // Without package data there is nothing to sign, so the click is ignored.
        if (packageInfo == null) return;
        // phonecheck picks the flow. "0" opens a captcha dialog; "1" sends the request at once and
        // may ask for a verification code later; any other value does nothing. phonecheck must be
        // non-null, because switching on a null String throws NullPointerException.
        switch (packageInfo.phonecheck)
        {
            case "0":
                captchaDialog = new CaptchaDialog(getActivity());
                captchaDialog.show();
                // The request goes out only after the captcha is confirmed, with the fixed value
                // "ldmnq" in the code position.
                captchaDialog.setOnConfirmListener(() ->
                {
                    // The same millisecond timestamp goes into the signed string and into the
                    // timestamp argument, so both describe the same request.
                    long time = System.currentTimeMillis();
                    // The empty string after the id makes this string concatenation, so numeric
                    // ids 12 and 3 give "123" rather than 15. The fields follow with no
                    // separators: device id, user id, code, timestamp, then a trailing constant.
                    String signOld = packageInfo.id + "" + packageInfo.gameid +
                            DeviceUtils.getDeviceId(getActivity()) + giftManager.getUser().userId +
                            "ldmnq" + time + "YOUR_SIGN_KEY";
                    presenter.receiveGift(giftManager.getUser().userId, packageInfo.id + "",
                            packageInfo.gameid + "", DeviceUtils.getDeviceId(getActivity()),
                            time + "", "ldmnq", DeviceUtils.md5(signOld));
                });
                return;
            case "1":
                verifyCodeDialog = new VerifyCodeDialog(getActivity());
                // The listener is set before any request is sent, so a later "4" result in
                // onCodeResult can show this dialog and collect a code.
                verifyCodeDialog.setVerifyCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
                    @Override
                    public void onVerify(String code) {

                        // Resends the request with the code the user typed in place of "ldmnq",
                        // signed the same way.
                        long time = System.currentTimeMillis();
                        String signOld = packageInfo.id + "" + packageInfo.gameid +
                                DeviceUtils.getDeviceId(getActivity()) + giftManager.getUser().userId +
                                code + time + "YOUR_SIGN_KEY";
                        presenter.receiveGift(giftManager.getUser().userId, packageInfo.id + "",
                                packageInfo.gameid + "", DeviceUtils.getDeviceId(getActivity()),
                                time + "", code, DeviceUtils.md5(signOld));
                    }

                    @Override
                    public void reset() {
                        // reset repeats the request with "ldmnq" instead of a typed code.
                        long time = System.currentTimeMillis();
                        String signOld = packageInfo.id + "" + packageInfo.gameid +
                                DeviceUtils.getDeviceId(getActivity()) + giftManager.getUser().userId
                                + "ldmnq" + time + "YOUR_SIGN_KEY";
                        presenter.receiveGift(giftManager.getUser().userId, packageInfo.id + "",
                                packageInfo.gameid + "", DeviceUtils.getDeviceId(getActivity()),
                                time + "", "ldmnq", DeviceUtils.md5(signOld));
                    }
                });
                // The first attempt is sent immediately without showing a dialog; the dialog opens
                // only if onCodeResult receives "4".
                long time = System.currentTimeMillis();
                String signOld = packageInfo.id + "" + packageInfo.gameid +
                        DeviceUtils.getDeviceId(getActivity()) + giftManager.getUser().userId +
                        "ldmnq" + time + "YOUR_SIGN_KEY";
                presenter.receiveGift(giftManager.getUser().userId, packageInfo.id + "",
                        packageInfo.gameid + "", DeviceUtils.getDeviceId(getActivity()),
                        time + "", "ldmnq", SignUtils.sign(signOld));

                break;

        }

    }

    @Override
    public void onCodeResult(String code,String msg)
    {
        // Codes not listed here are ignored. "4" shows the verify dialog only if the "1" flow
        // created it and it is not already visible. "1" means the package has run out, so any open
        // dialog is closed.
        switch (code)
        {
            case "4":
                if (verifyCodeDialog!=null&&!verifyCodeDialog.isShowing())
                {
                    verifyCodeDialog.show();
                }
                break;
            case "-1":
                ToastUtils.show("输入验证码错误");
                break;
            case "1":  //已经领完
                ToastUtils.show("礼包码已经领完");
                if (verifyCodeDialog!=null)
                verifyCodeDialog.dismiss();
                if (captchaDialog!=null)
                    captchaDialog.dismiss();

                break;
            case "3":  //请求错误
                ToastUtils.show("请求错误");
                break;
            case "0":
                break;
        }
    }

    private CaptchaDialog captchaDialog;

    @Override
    public void showGiftCode(String s) {
        // An empty code is ignored, which leaves any dialog open and the button enabled.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (captchaDialog!=null)
        {
            captchaDialog.dismiss();
        }
        if (verifyCodeDialog!=null)
        {
            verifyCodeDialog.dismiss();
        }
        // Renders the claimed state the same way initData and showPackageInfo do.
        get.getHelper().c(getResources().getColor(R.color.bg_divider_line));
        get.setText("已领取");
        get.setEnabled(false);
        rlCode.setVisibility(View.VISIBLE);
        code.setText(s);
        // Records the claim through giftManager, the same object that initData and showPackageInfo
        // query with hasReceived.
        giftManager.saveGift(packageInfo.id, packageInfo.package_name, s,
                packageInfo.package_content);
    }

    @Override
    public void showPackageInfo(PackageInfo packageInfo) {
        // Enables the button and fills the same views as initData, for data loaded by id.
        get.setClickable(true);
        ImageLoader2.display(gameIcon, packageInfo.package_slt_url);
        giftName.setText(packageInfo.package_name);
        content.setText(packageInfo.package_content);
        explain.setText(packageInfo.package_function);
        time.setText(packageInfo.package_desc);

        if (giftManager.hasReceived(packageInfo.id)) {
            get.getHelper().c(getResources().getColor(R.color.bg_divider_line));
            get.setText("已领取");
            get.setEnabled(false);
            rlCode.setVisibility(View.VISIBLE);
            code.setText(packageInfo.package_code);
        }
        // Stored so that onViewClicked and showGiftCode act on the loaded package.
        this.packageInfo = packageInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, after the base class has produced the view; onDestroyView does the
        // matching unbind.
        viewUnbinder= ButterKnife.bind(this,view);
        return view;
    }

    Unbinder viewUnbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so they must not be used after the view is
        // destroyed.
        viewUnbinder.unbind();
    }
}
