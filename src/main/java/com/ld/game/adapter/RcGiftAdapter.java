package com.ld.game.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.gamemodel.R;
import com.ld.base.dialog.VerifyCodeDialog;
import com.ld.game.entry.GameInfoBean;
import com.ld.commonlib.utils.CopyUtils;
import com.ld.base.utils.DensityUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.VerifyCodeCallback;

import java.util.List;

/**
 * The earlier store's gift rows (com.ld.base.adapter.RcGiftAdapter) on the game library's beans.
 * Gift package rows. displayMode 0 shows a divider under each row and lists every item; above 0 it
 * hides the divider and caps the count at maxCount.
 */
public class RcGiftAdapter extends BaseQuickAdapter<GameInfoBean.PackageInfosBean,  BaseViewHolder> {
    private int displayMode;//0=显示分隔线，大于0时最多显示maxCount个
    private boolean singleLine;
    private int maxCount;
    private VerifyCodeDialog verifyCodeDialog;


    public RcGiftAdapter(List<GameInfoBean.PackageInfosBean> data,int displayMode,Boolean singleLine,int maxCount) {
        super(R.layout.rc_gift_item, data);
        this.displayMode=displayMode;
        this.singleLine=singleLine;
        this.maxCount=maxCount;
    }

    @Override
    public int getItemCount() {
        //这里实现最多的几个
        if(displayMode>0){
            // With displayMode above 0, e.g. 5 packages and maxCount 2 gives 2 rows.
            return Math.min(getData().size(), maxCount);
        }
        return getData().size();
    }

    @Override
    protected void convert(BaseViewHolder holder, GameInfoBean.PackageInfosBean item) {
        bindPackage(holder,item);
    }
    protected void bindPackage(BaseViewHolder helper, GameInfoBean.PackageInfosBean packageInfo) {
        helper.getView(R.id.line).setVisibility(displayMode==0?View.VISIBLE:View.GONE);
        helper.setText(R.id.title_text ,packageInfo.package_name);
        helper.setText(R.id.content_text ,packageInfo.package_content);
        Button downloadButton =helper.getView(R.id.download_button);
        // The button label records the state: "复制" when the account already holds this package,
        // otherwise "领取". The click handler branches on this text, so both strings must stay in
        // step.
        if(AccountApiImpl.getInstance().isReceivePackage(packageInfo.id)){
            downloadButton.setText("复制");
        }else{
            downloadButton.setText("领取");

        }
        // Single-line mode is only ever switched on here, never reset, so a recycled view keeps
        // it.
        if(singleLine){
            TextView content_text = helper.getView(R.id.content_text);
            content_text.setEllipsize(TextUtils.TruncateAt.END); // 设置省略号在末尾
            content_text.setSingleLine(true);
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(downloadButton.getText().toString().equals("领取")){
                    //领取礼包
                    if(AccountApiImpl.getInstance().isLogin()){
                        // Claiming only goes ahead once READ_PHONE_STATE is granted. The context
                        // is cast to FragmentActivity, so the adapter must live inside one.
                        boolean isPermission = DensityUtils.checkPermission((FragmentActivity) getContext()
                                ,"android.permission.READ_PHONE_STATE","未授权无法领取该礼包");
                        if(isPermission){
                            receiveGift(packageInfo);
                        }
                    }else{
                        ToastUtils.showToastShortGravity("未登录");
                    }
                }else{
                    // The copy branch looks up the stored code by the package id as a string.
                    CopyUtils.copy(getContext(),AccountApiImpl.getInstance().querGiftCode(packageInfo.id+""));
                }
            }
        });
    }

    /**
     * First claim attempt with an empty verify code. 200 stores the code and redraws the rows so
     * the button turns to "复制". 3 means a phone code is required. The other listed codes only show
     * the message, and unlisted codes do nothing.
     */
    private void receiveGift(final GameInfoBean.PackageInfosBean packageInfo) {
        AccountApiImpl.getInstance().receiveGift(packageInfo.id + "", packageInfo.gameid + "", "", new ReceiveGiftCallback() {
            @Override
            public void callback(int code, String msg, String packageCode) {
                switch (code) {
                    case 200:
                        ToastUtils.showToastShortGravity(msg);
                        saveReceivedPackage(packageInfo, packageCode);
                        notifyDataSetChanged();
                        break;
                    case 1:
                    case 2:
                    case -1:
                    case 5:
                    case 6:
                    case 7:
                        ToastUtils.showToastShortGravity(msg);
                        break;
                    case 3:
                        showVerifyCodeDialog(packageInfo);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requires a current session with a bound mobile number, otherwise only a toast is shown. A
     * null session does nothing at all.
     */
    private void showVerifyCodeDialog(final GameInfoBean.PackageInfosBean packageInfo) {
        final Session session = AccountApiImpl.getInstance().getCurSession();
        if (session != null) {
            if (session.mobile == null || session.mobile.equals("")) {
                ToastUtils.showToastShortGravity("该礼包需要绑定手机");
            } else {
                // The code request starts before the dialog is built, so its callback may find
                // verifyCodeDialog null or not showing and skip setCodeLength.
                waitVerifyCode(session.mobile);
                // Asks for a 4-character code and retries the claim with it. 4 marks the input as
                // wrong and keeps the dialog open. -2 closes it after the message. Other failures
                // keep it open.
                verifyCodeDialog = new VerifyCodeDialog(getContext(), session.mobile, 4, new VerifyCodeDialog.CodeCallback() {
                    @Override
                    public void onCodeCompleted(String code) {
                        AccountApiImpl.getInstance().receiveGift(packageInfo.id + "", packageInfo.gameid + "", code, new ReceiveGiftCallback() {
                            @Override
                            public void callback(int code, String msg, String packageCode) {
                                if (code == 200) {
                                    saveReceivedPackage(packageInfo, packageCode);
                                    notifyDataSetChanged();
                                    verifyCodeDialog.dismiss();
                                } else if (code == 4) {
                                    verifyCodeDialog.showError();
                                } else if (code == -2) {
                                    ToastUtils.showToastShortGravity(msg);
                                    verifyCodeDialog.dismiss();
                                } else {
                                    ToastUtils.showToastShortGravity(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResendRequested() {
                        waitVerifyCode(session.mobile);
                    }
                });
            }

        }
    }

    /**
     * The ReceivedlistBean is filled but never used. Only the addReceivePackage call stores the
     * claim that isReceivePackage later reads.
     */
    private void saveReceivedPackage(GameInfoBean.PackageInfosBean packageInfo, String packageCode) {
        PackageResultInfo.DataBean.ReceivedlistBean receivedlistBean = new PackageResultInfo.DataBean.ReceivedlistBean();
        receivedlistBean.packageSltUrl = packageInfo.package_slt_url;
        receivedlistBean.packageCode = packageCode;
        receivedlistBean.packageName = packageInfo.package_name;
        receivedlistBean.id = packageInfo.id;
        receivedlistBean.packageDesc = packageInfo.package_desc;
        AccountApiImpl.getInstance().addReceivePackage(packageInfo.id, packageInfo.package_name, packageCode, packageInfo.package_desc);//保存已领取礼包信息
    }
    private void waitVerifyCode(String phone) {

        // The callback touches the dialog only while it is showing.
        AccountApiImpl.getInstance().waitCode(phone,VerifyCodeType.TYPE_RECEIVE_PACKAGE,  new VerifyCodeCallback() {
            @Override
            public void callback(int resultCode, String msg, String code) {
                if (msg != null) {
                    ToastUtils.showToastShortGravity(msg);
                }
                if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                    verifyCodeDialog.setCodeLength(code);
                }
            }
        });
    }


}
