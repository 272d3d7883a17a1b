/*
 * Real-name page that inflates its layout by resource name at runtime and wires the submit button.
 * A tap trims both fields and refuses an empty name, a card number not exactly 18 characters, or
 * no signed-in LdService.session; otherwise it sends user id, card and name through ApiClient. The
 * answer's message, or a network error text when the answer is null, is shown as a toast.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.ToastUitl;

/** Real-name page: the name and ID card number go to the account server. */
public class VerifyIdCardView extends BaseAccountView {
    private EditText nameView;
    private EditText cardView;

    public VerifyIdCardView(final Context context, View.OnClickListener listener, boolean landscape) {
        super(context);
        // getIdentifier looks resources up by name, so renaming a layout or id fails at runtime
        // rather than at compile time.
        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_verify_id_card", "layout", context.getPackageName()), this);
        nameView = view.findViewById(getResources().getIdentifier("real_name_et", "id", context.getPackageName()));
        cardView = view.findViewById(getResources().getIdentifier("id_card_et", "id", context.getPackageName()));
        view.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName())).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameView.getText().toString().trim();
                String card = cardView.getText().toString().trim();
                // Length is the only card check; its characters are not inspected here.
                if (name.isEmpty() || card.length() != 18 || LdService.session == null) {
                    ToastUitl.ToastMessage(context, "请输入正确的姓名和身份证号");
                    return;
                }
                // session is read again here, right after the check above found it non-null.
                ApiClient.getInstance(context).verifyIdCard(LdService.session.userId, card, name, new RequestCallback<VerifyCardIdResultInfo>() {
                    @Override
                    public void callback(VerifyCardIdResultInfo data) {
                        // Any server message, success or failure, is shown unchanged.
                        ToastUitl.ToastMessage(context, data == null ? "网络异常，请稍后再试" : data.message);
                    }
                });
            }
        });
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {
    }
}
