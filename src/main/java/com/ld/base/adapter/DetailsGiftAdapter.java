/*
 * Gift package adapter that lists each package with its name, its content and one button whose
 * text decides what a click does. "领取" starts a pickup for logged-in users who grant phone-state
 * permission, and "复制" copies the stored code. Pickup calls receiveGift, and status 3 switches to
 * phone verification: waitVerifyCode requests a code, a VerifyCodeDialog collects it, and
 * receiveGift runs again with that code. On success the package is recorded through
 * addReceivePackage and the list is redrawn, so the button then reads "复制". These callbacks share
 * the verifyCodeDialog field.
 */
package com.ld.base.adapter;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.dialog.VerifyCodeDialog;
import com.ld.base.network.entry.GameInfoBean;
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

public class DetailsGiftAdapter extends BaseQuickAdapter<GameInfoBean.PackageInfosBean,BaseViewHolder> {
    private int showLimit;
    private boolean singleLine;
    /**
     * Holds the latest verification dialog. A new one replaces it on each verification flow, and
     * the code callbacks read it to dismiss the dialog, show errors or set the code length.
     */
    private VerifyCodeDialog verifyCodeDialog;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameInfoBean.PackageInfosBean o) {
        bindGift(baseViewHolder, o);
    }


    public DetailsGiftAdapter(List<GameInfoBean.PackageInfosBean> data,int showLimit,Boolean singleLine) {
        super(R.layout.gift_detail_item, data);
        this.showLimit = showLimit;
        this.singleLine = singleLine;
    }

    @Override
    public int getItemCount() {
        // Any positive showLimit shows at most three gifts; zero or less shows all.
        if(showLimit > 0){
            return Math.min(getData().size(), 3);
        }else{
            return getData().size();
        }
    }

    protected void bindGift(BaseViewHolder holder, GameInfoBean.PackageInfosBean giftBean) {
        //限制显示条数时不显示分隔线
        holder.getView(R.id.line).setVisibility(showLimit == 0?View.VISIBLE:View.GONE);
        holder.setText(R.id.title_text, giftBean.package_name);
        holder.setText(R.id.content_text, giftBean.package_content);

        Button button = (Button)holder.getView(R.id.download_button);

        // Button text comes from the account's received-package record, and the click handler
        // below reads that text back to choose between pickup and copy.
        if (AccountApiImpl.getInstance().isReceivePackage(giftBean.id))
            button.setText("复制");
        else
            button.setText("领取");

        if(singleLine){//单行显示
            TextView contentTextView = holder.getView(R.id.content_text);
            contentTextView.setEllipsize(TextUtils.TruncateAt.END);
            contentTextView.setSingleLine(true);
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pickup needs a logged-in account and the READ_PHONE_STATE permission; when
                // checkPermission returns false this click does nothing more. getContext must be a
                // FragmentActivity or the cast throws.
                if(button.getText().toString().equals("领取")){
                    if(AccountApiImpl.getInstance().isLogin()){
                        boolean necessary = DensityUtils.checkPermission((FragmentActivity) getContext(),Manifest.permission.READ_PHONE_STATE,"未授权无法领取该礼包");
                        if(necessary)//权限授权通过
                            receiveGift2(giftBean);
                    }else{
                        ToastUtils.showToastShortGravity("未登录");
                    }
                }else{
                    // Copies the gift code looked up by the package id converted to a string.
                    CopyUtils.copy(getContext(),AccountApiImpl.getInstance().querGiftCode(giftBean.id+""));
                }

            }
        });
    }


    private void receiveGift2(GameInfoBean.PackageInfosBean packageInfosBean){
        // The first pickup attempt sends an empty verification code.
        AccountApiImpl.getInstance().receiveGift(packageInfosBean.id+"",packageInfosBean.gameid+"","",new ReceiveGiftCallback(){
            @Override
            public void callback(int statusCode, String msg, String packageNumber){
                // 200 records the package and redraws so the row now shows copy; the listed error
                // codes only show the message; 3 starts phone verification; any other code is
                // ignored.
                switch (statusCode){
                    case 200:
                        ToastUtils.showToastShortGravity(msg);
                        saveReceivedPackage(packageInfosBean,packageNumber);
                        notifyDataSetChanged();
                        break;
                    case -1:
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                    case 7:
                        ToastUtils.showToastShortGravity(msg );
                        break;
                    case 3:
                        requestVerifyAndReceive(packageInfosBean);
                        break;
                }
            }
        });
    }


    private void requestVerifyAndReceive(GameInfoBean.PackageInfosBean packageInfosBean){
        Session session = AccountApiImpl.getInstance().getCurSession();
        // Without a current session the verification flow stops silently.
        if(session == null){
            return;
        }

        if (session.mobile == null || session.mobile.equals("")){
            ToastUtils.showToastShortGravity("该礼包需要绑定手机");
        }else{
            // The code request starts before the dialog is built, so its callback only updates the
            // dialog if the field is already set and showing.
            waitVerifyCode(session.mobile);
            verifyCodeDialog = new VerifyCodeDialog(getContext(),session.mobile,4,new VerifyCodeDialog.CodeCallback(){


                @Override
                public void onCodeCompleted(String code){
                    AccountApiImpl.getInstance().receiveGift(packageInfosBean.id+"",packageInfosBean.gameid+"",code,new ReceiveGiftCallback() {
                        @Override
                        public void callback(int statusCode, String msg, String packageNumber) {
                            // 4 keeps the dialog open with an error, -2 shows the message and
                            // closes it, and other failures show the message but leave the dialog
                            // open for another attempt.
                            switch (statusCode){
                                case 200:
                                    saveReceivedPackage(packageInfosBean,packageNumber);
                                    notifyDataSetChanged();
                                    verifyCodeDialog.dismiss();
                                    break;
                                case 4:
                                    verifyCodeDialog.showError();
                                    break;
                                case -2:
                                    ToastUtils.showToastShortGravity(msg);
                                    verifyCodeDialog.dismiss();
                                    break;
                                default:
                                    ToastUtils.showToastShortGravity(msg);
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onResendRequested() {
                    // Requests a new code for the same phone number.
                    waitVerifyCode(session.mobile);
                }
            });
        }
    }

    private void waitVerifyCode(String phoneNumber){
        AccountApiImpl.getInstance().waitCode(phoneNumber,VerifyCodeType.TYPE_RECEIVE_PACKAGE,new VerifyCodeCallback(){
            @Override
            public void callback(int statusCode, String message, String code){
                if(message != null){
                    ToastUtils.showToastShortGravity(message);
                }
                // The returned code value is passed to setCodeLength only while the dialog is
                // showing.
                if(verifyCodeDialog!=null && verifyCodeDialog.isShowing()){
                    verifyCodeDialog.setCodeLength(code);
                }
            }
        });
    }

    /**
     * Records the package id, name, received code and description through addReceivePackage; after
     * notifyDataSetChanged the bind step calls isReceivePackage with the same id.
     */
    private void saveReceivedPackage(GameInfoBean.PackageInfosBean packageInfosBean, String packageNumber){
        PackageResultInfo.DataBean.ReceivedlistBean bean = new PackageResultInfo.DataBean.ReceivedlistBean();
        bean.packageSltUrl = packageInfosBean.package_slt_url;
        bean.packageCode = packageNumber;
        bean.packageName = packageInfosBean.package_name;
        bean.id = packageInfosBean.id;
        bean.packageDesc = packageInfosBean.package_desc;

        AccountApiImpl.getInstance().addReceivePackage(packageInfosBean.id, packageInfosBean.package_name, packageNumber, packageInfosBean.package_desc);
    }
}
