/*
 * Builds the main account page by inflating its layout into this view. Six rows, found by id name,
 * each get their own integer tag before their clicks are sent to the caller's listener. The title
 * shows the session's account, and resetView fills in the bound phone number from the session.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdService;

public class AccountPageView extends BaseAccountView {

    TextView bindTitleView;
    TextView bindNumberView;

    public AccountPageView(Context mContext, View.OnClickListener listener) {
        super(mContext);
        init(mContext, listener);
    }

    private void init(Context mContext, View.OnClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(getResources().getIdentifier("ld_account_page","layout",mContext.getPackageName()),this);

        TextView qq = view.findViewById(getResources().getIdentifier("qq","id",mContext.getPackageName()));
        qq.setText("当前版本:：V2.1.1"+"\t\tQQ群："+ "123456789");

        View msgView = view.findViewById(getResources().getIdentifier("msg_layout","id",mContext.getPackageName()));
        // Tags 10000, 11000, 5000, 7000, 6000 and 8000 are distinct, so one listener can tell the
        // rows apart. A missing id name makes findViewById return null and the setTag call throw.
        msgView.setTag(10000);
        msgView.setOnClickListener(listener);

        View accountView = view.findViewById(getResources().getIdentifier("account_layout","id",mContext.getPackageName()));
        accountView.setTag(11000);
        accountView.setOnClickListener(listener);

        View giftView = view.findViewById(getResources().getIdentifier("gift_layout","id",mContext.getPackageName()));
        giftView.setTag(5000);
        giftView.setOnClickListener(listener);

        View couponsView = view.findViewById(getResources().getIdentifier("coupons_layout","id",mContext.getPackageName()));
        couponsView.setTag(7000);
        couponsView.setOnClickListener(listener);

        View orderView = view.findViewById(getResources().getIdentifier("order_layout","id",mContext.getPackageName()));
        orderView.setTag(6000);
        orderView.setOnClickListener(listener);

        View quitAccountView = view.findViewById(getResources().getIdentifier("quitAccountPageView","id",mContext.getPackageName()));
        quitAccountView.setTag(8000);
        quitAccountView.setOnClickListener(listener);

        bindTitleView = view.findViewById(getResources().getIdentifier("bindTitleView","id",mContext.getPackageName()));
        bindNumberView = view.findViewById(getResources().getIdentifier("bindNumberView","id",mContext.getPackageName()));
        // resetView runs last because it needs bindNumberView, found just above.
        resetView();
    }

    @Override
    public String getTitle() {
        // Unlike resetView, this reads LdService.session directly, so it needs a session to exist.
        return "账号：" + LdService.session.account;
    }

    /** The 绑定手机 line: the phone bound to the session's account, or none. */
    @Override
    public void resetView() {
        // Writing an empty string, rather than skipping, clears a number left by an earlier
        // account when resetView is called again.
        bindNumberView.setText(LdService.session == null || LdService.session.phone == null ? "" : LdService.session.phone);
    }
}
