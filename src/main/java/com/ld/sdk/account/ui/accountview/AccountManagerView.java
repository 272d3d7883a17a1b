/*
 * Builds the account-management panel from a layout inflated into this view and sends clicks on
 * its three rows to the caller's listener, with tags 9000, 3000 and 12000 telling them apart. The
 * phone row shows the session's number and a label that depends on whether one is bound; resetView
 * recomputes both.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdService;

public class AccountManagerView extends BaseAccountView {

    private View bind_phone_code_layout;
    private TextView bind_phone_tv;
    private TextView phone_number_tv;

    public AccountManagerView(Context mContext, View.OnClickListener listener) {
        super(mContext);
        initView(mContext, listener);
    }

    @Override
    public String getTitle() {
        return "账号管理";
    }

    public void initView(Context mContext, View.OnClickListener listener) {
        // Passing this as root attaches the layout to this view. getIdentifier returns 0 for a
        // missing name, so the layout must hold every id looked up here.
        View itemView = LayoutInflater.from(mContext).inflate(getResources().getIdentifier("ld_account_manager_layout", "layout", mContext.getPackageName()), this);

        View hasIDcardLayout = itemView.findViewById(getResources().getIdentifier("verify_id_card_layout", "id", mContext.getPackageName()));
        hasIDcardLayout.setTag(9000);
        hasIDcardLayout.setOnClickListener(listener);

        bind_phone_code_layout = itemView.findViewById(getResources().getIdentifier("bind_phone_code_layout", "id", mContext.getPackageName()));
        bind_phone_code_layout.setOnClickListener(listener);

        View update_password_layout = itemView.findViewById(getResources().getIdentifier("update_password_layout", "id", mContext.getPackageName()));
        update_password_layout.setTag(12000);
        update_password_layout.setOnClickListener(listener);

        bind_phone_tv = itemView.findViewById(getResources().getIdentifier("bind_phone_tv", "id", mContext.getPackageName()));
        phone_number_tv = itemView.findViewById(getResources().getIdentifier("phone_number_tv", "id", mContext.getPackageName()));

        initData();
    }

    private void initData() {
        // Reads LdService.session without a null check, so a session must exist before
        // construction or resetView. With a phone bound the label offers changing it; without one
        // the number is cleared.
        if (LdService.session.phone != null) {
            phone_number_tv.setText(LdService.session.phone);
            bind_phone_tv.setText("更改手机");
        } else {
            phone_number_tv.setText("");
            bind_phone_tv.setText("绑定手机");
        }
        // Set here rather than in initView, so every reset reapplies the tag.
        bind_phone_code_layout.setTag(3000);
    }

    @Override
    public void resetView() {
        initData();
    }
}
