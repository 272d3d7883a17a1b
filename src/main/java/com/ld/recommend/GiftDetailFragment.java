/*
 * Shows one gift package and lets the user claim its code. Package data arrives either as a
 * Parcelable "package" argument or, given a "packageId" argument, asynchronously through the
 * presenter's getPackageInfo callback. Both paths fill the same views and switch the claim button
 * to its claimed state when the account API already records the package. A claim tap needs a bound
 * mobile number and then follows the package's phonecheck value: "0" goes through a CodeDialog,
 * and "1" drives a MessageCodeDialog that sends signed getGift requests. The presenter answers
 * with getGiftSuc, which shows and stores the code, or with getGiftStatus, which manages the SMS
 * dialog.
 */
package com.ld.recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.bean.PackageInfoRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DeviceUtils;
import com.ld.projectcore.utils.SignUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.recommend.presenter.GiftDetailPresenter;
import com.ld.recommend.view.CodeDialog;
import com.ld.recommend.view.MessageCodeDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ruffian.library.widget.RTextView;

public class GiftDetailFragment extends BaseFragment implements IGiftDetailView.view {


    @BindView(R2.id.game_icon)
    ImageView gameIcon;

    @BindView(R2.id.gift_name)
    TextView giftName;

    @BindView(R2.id.get)
    RTextView get;

    @BindView(R2.id.content)
    TextView content;

    @BindView(R2.id.time)
    TextView time;

    @BindView(R2.id.explain)
    TextView explain;

    @BindView(R2.id.code)
    RTextView code;

    @BindView(R2.id.copy)
    RTextView copy;

    @BindView(R2.id.rl_code)
    RelativeLayout rlCode;

    Unbinder binder;

    private GiftDetailPresenter presenter;

    /**
     * Null until it is set from the arguments or by getPackageInfo; the claim handler returns
     * early while it is null.
     */
    private PackageInfo packageInfo;

    PackageInfoRsp packageRsp;

    public String packageId;


    AccountApiImpl accountApi;

    /**
     * Kept across taps so a running SMS countdown is reused; it is dropped once its countdown has
     * finished, after a successful claim, or on a non-"4" status while hidden.
     */
    private MessageCodeDialog messageCodeDialog;
    /**
     * Created anew on each tap in the "0" case and kept only so getGiftSuc can dismiss it.
     */
    private CodeDialog codeDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_gift_detail;
    }

    @Override
    public void configViews() {

        // The claim button stays unclickable until package data exists, either from the arguments
        // or from getPackageInfo.
        get.setClickable(false);

        //获取传递的值
        Bundle bundle = getArguments();

        // Fetched before the package check below, which asks it whether this package was already
        // claimed.
        accountApi = AccountApiImpl.getInstance();

        if (bundle != null) {
            packageInfo = bundle.getParcelable("package");
            String id = bundle.getString("packageId");
            if (!TextUtils.isEmpty(id)) {
                // The load runs asynchronously, so packageInfo may still be null here and gets
                // filled in later by getPackageInfo.
                presenter.getPackageInfo(id);
            }
        }

        if (packageInfo != null) {
            get.setClickable(true);
            ImageLoader.loadImage(getContext(), packageInfo.package_slt_url, gameIcon);
            giftName.setText(packageInfo.package_name);
            content.setText(packageInfo.package_content);
            explain.setText(packageInfo.package_function);
            time.setText(packageInfo.package_desc);

            // An already claimed package shows the disabled claimed button and its stored code
            // straight away, instead of offering a claim.
            if (accountApi.isReceivePackage(packageInfo.id)) {

                get.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.bg_divider_line));
                get.setText("已领取");
                get.setEnabled(false);

                rlCode.setVisibility(View.VISIBLE);
                code.setText(packageInfo.package_code);
            }
        }

        copy.setOnClickListener(v -> copyGiftCode(v));
    }

    private void copyGiftCode(View view) {

        // Uses the android.text ClipboardManager, whose setText stores plain text.
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the code shown, which a claim has just filled in.
        clipboardManager.setText(code.getText().toString());

        ToastUtils.show("已将礼包码复制到粘贴板");

    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new GiftDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick({R2.id.get})
    public void onViewClicked() {

        // The mobile check runs before the null-package check, so a user without a bound phone
        // number gets this toast even before package data has loaded.
        if (TextUtils.isEmpty(accountApi.getCurSession().mobile)) {
            ToastUtils.show("请先绑定手机号码");
            return;
        }

        if (packageInfo == null) {
            return;
        }

        // phonecheck selects the verification path; any value other than "0" or "1" does nothing,
        // and a null value would throw from the string switch.
        switch (packageInfo.phonecheck) {

            case "0":
                codeDialog = new CodeDialog(getContext());
                codeDialog.show();
                codeDialog.setSucceedListener(() -> requestGiftCode());
                break;
            case "1":

                // A dialog whose countdown has finished is discarded, so the block below builds a
                // fresh one and requests a code at once; an unfinished countdown keeps the old
                // dialog and only shows it again.
                if (messageCodeDialog != null && messageCodeDialog.isCountDownFinished()) {
                    messageCodeDialog = null;
                }

                if (messageCodeDialog == null) {
                    messageCodeDialog = new MessageCodeDialog(getContext());

                    // The same millisecond timestamp goes into both the signature and the request,
                    // so the two match.
                    long receiveDate = System.currentTimeMillis();

                    // Signature input joins package id, game id, device id, user id, the fixed
                    // "ldmnq" string, the timestamp and a trailing constant, in that order, then
                    // digests it; every other getGift call here builds the same order.
                    String sign = SignUtils.digest(String.valueOf(packageInfo.id) + String.valueOf(packageInfo.gameid)
                            + DeviceUtils.getDeviceId(getContext()) + UserSession.getInstance().getUserId()
                            + "ldmnq" + String.valueOf(receiveDate)
                            + "YOUR_SIGN_SECRET");

                    // This first request is sent without showing the dialog; getGiftStatus shows
                    // it when the answer's ret is "4".
                    presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(packageInfo.id), String.valueOf(packageInfo.gameid),
                            DeviceUtils.getDeviceId(getContext()), String.valueOf(receiveDate),
                            "ldmnq", sign);

                } else {
                    if (messageCodeDialog != null) {
                        if (!messageCodeDialog.isShowing()) {
                            messageCodeDialog.show();
                        }
                    }
                }

                // The callback is set again on every tap, for both new and reused dialogs.
                messageCodeDialog.setCallback(new MessageCodeDialog.CodeCallback() {
                    // Resend: rebuilds the signature with a fresh timestamp and the fixed string,
                    // in the same shape as the first request.
                    @Override
                    public void onSend() {

                        long receiveDate = System.currentTimeMillis();

                        String sign = String.valueOf(packageInfo.id) + String.valueOf(packageInfo.gameid)
                                + DeviceUtils.getDeviceId(getContext()) + UserSession.getInstance().getUserId()
                                + "ldmnq" + String.valueOf(receiveDate)
                                + "YOUR_SIGN_SECRET";

                        presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(packageInfo.id), String.valueOf(packageInfo.gameid),
                                DeviceUtils.getDeviceId(getContext()), String.valueOf(receiveDate),
                                "ldmnq", DeviceUtils.digest(sign));
                    }

                    // Submits the typed code, which takes the fixed string's place both in the
                    // signature input and as getGift's sixth argument.
                    @Override
                    public void onSubmit(String code) {

                        long receiveDate = System.currentTimeMillis();

                        String sign = String.valueOf(packageInfo.id) + String.valueOf(packageInfo.gameid)
                                + DeviceUtils.getDeviceId(getContext()) + UserSession.getInstance().getUserId()
                                + code + String.valueOf(receiveDate)
                                + "YOUR_SIGN_SECRET";

                        presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(packageInfo.id),
                                String.valueOf(packageInfo.gameid), DeviceUtils.getDeviceId(getContext()),
                                String.valueOf(receiveDate), code, DeviceUtils.digest(sign));

                    }

                });

                break;
        }
    }

    /**
     * 请求礼包码/不需要验证码
     */
    private void requestGiftCode() {

        // Runs only from the CodeDialog success listener, after onViewClicked has already checked
        // that packageInfo is non-null.
        long receiveDate = System.currentTimeMillis();

        String sign = String.valueOf(packageInfo.id) + String.valueOf(packageInfo.gameid)
                + DeviceUtils.getDeviceId(getContext()) + UserSession.getInstance().getUserId()
                + "ldmnq" + String.valueOf(receiveDate)
                + "YOUR_SIGN_SECRET";

        presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(packageInfo.id), String.valueOf(packageInfo.gameid),
                DeviceUtils.getDeviceId(getContext()), String.valueOf(receiveDate),
                "ldmnq", DeviceUtils.digest(sign));
    }


    /**
     * An empty code is ignored and leaves dialogs and button as they are. Otherwise both dialogs
     * close, the SMS dialog reference is dropped so the next claim starts fresh, and the code is
     * recorded through addReceivePackage on the same account API that configViews and
     * getPackageInfo query with isReceivePackage.
     */
    @Override
    public void getGiftSuc(String packagecode) {

        if (!TextUtils.isEmpty(packagecode)) {

            if (codeDialog != null) {
                if (codeDialog.isShowing()) {
                    codeDialog.dismiss();
                }
            }

            if (messageCodeDialog != null) {
                if (messageCodeDialog.isShowing()) {
                    messageCodeDialog.dismiss();
                }
                messageCodeDialog = null;
            }

            get.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.bg_divider_line));
            get.setText("已领取");
            get.setEnabled(false);

            rlCode.setVisibility(View.VISIBLE);

            code.setText(packagecode);

            accountApi.addReceivePackage(packageInfo.id, packageInfo.package_name, packagecode, packageInfo.package_content);
        }
    }

    @Override
    public void getGiftStatus(String ret, String msg) {

        // A ret of "4" keeps the SMS dialog open for entering the code. Any other value drops it,
        // unless it is on screen, where the code can be typed again (a success dismisses it), and
        // shows msg, if there is one. A null ret would throw here.
        if (ret.equals("4")) {
            if (messageCodeDialog != null) {
                if (!messageCodeDialog.isShowing()) {
                    messageCodeDialog.show();
                }
            }
        } else {

            if (messageCodeDialog != null && !messageCodeDialog.isShowing()) {
                messageCodeDialog.cancelTimer();
                messageCodeDialog = null;
            }

            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void initData() {

    }

    public void onRetry() {

    }

    /**
     * Mirrors the argument path in configViews. packageInfo is assigned last, so the claim handler
     * keeps returning early until the views are filled. A null argument would throw at the first
     * field read.
     */
    @Override
    public void getPackageInfo(PackageInfo packageInfo) {

        get.setClickable(true);

        ImageLoader.loadImage(getContext(), packageInfo.package_slt_url, gameIcon);
        giftName.setText(packageInfo.package_name);
        content.setText(packageInfo.package_content);
        explain.setText(packageInfo.package_function);
        time.setText(packageInfo.package_desc);

        if (accountApi.isReceivePackage(packageInfo.id)) {
            get.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.bg_divider_line));
            get.setText("已领取");
            get.setEnabled(false);

            rlCode.setVisibility(View.VISIBLE);
            code.setText(packageInfo.package_code);
        }

        this.packageInfo = packageInfo;
    }
}
