/*
 * Builds the change-password page and sends the change through ApiClient when the submit button is
 * tapped. The handler reads the three fields, checks each one with AccountValidator and compares
 * the two new entries. It then takes the user id and token from the shared LdService.session. On a
 * success code it updates and saves that same session object and tells the host listener by
 * passing it a view tagged 13000.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.api.AccountValidator;
import com.ld.sdk.account.api.SessionManager;
import com.ld.sdk.account.model.ApiResponse;
import com.ld.sdk.account.model.LoginSession;
import com.ld.sdk.common.util.ToastUitl;

/**
 * 密码修改界面
 */

public class ModifyPasswordView extends BaseAccountView {
	private EditText old_password_et;
	private EditText new_password_et, confirm_new_password_et;
	/**
	 * Host callback; after a successful change it receives a new View whose tag is 13000.
	 */
	View.OnClickListener listener;

	public ModifyPasswordView(Context context,
			View.OnClickListener listener) {
		super(context);
		this.listener = listener;
		initView(context);
	}

	@Override
	public String getTitle() {
		return "修改密码";
	}

	public void initView(final Context context) {
		// Inflates with this view as root, so the layout's children attach directly to this page.
		// Layout and ids are found by name with getIdentifier against the context's package, which
		// returns 0 when a name is missing.
		View view = LayoutInflater.from(context).inflate(getResources().
				getIdentifier("ld_account_modify_password_layout", "layout", context.getPackageName()), this);
		old_password_et = (EditText) view.findViewById(getResources().
				getIdentifier("old_password_et", "id", context.getPackageName()));
		new_password_et = (EditText) view.findViewById(getResources().
				getIdentifier("new_password_et", "id", context.getPackageName()));
		confirm_new_password_et = (EditText) view.findViewById(getResources().
				getIdentifier("confirm_new_password_et", "id", context.getPackageName()));
		Button sumbit_verify_btn = (Button) view.findViewById(getResources().
				getIdentifier("submit_verify_btn", "id", context.getPackageName()));
		sumbit_verify_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onModifyPassword(context);
			}
		});
	}

	@Override
	public void resetView() {
		old_password_et.setText("");
		new_password_et.setText("");
		confirm_new_password_et.setText("");
	}

	/**
	 * 修改密码
	 */
	final void onModifyPassword(final Context context) {
		final String oldPassword = old_password_et.getText().toString();
		final String newPassword = new_password_et.getText().toString();
		String confirmNewPassword = confirm_new_password_et.getText()
				.toString();
		// Fields are checked in order and the first failure stops the submit, so the equality test
		// runs only after all three pass.
		if (!AccountValidator.checkPassword(context, oldPassword))
			return;
		if (!AccountValidator.checkPassword(context, newPassword))
			return;
		if (!AccountValidator.checkPassword(context, confirmNewPassword))
			return;
		if (!newPassword.equals(confirmNewPassword)) {
			ToastUitl.ToastMessage(context, "两次输入的新密码不一致！");
			return;
		}
		// The session is read once and captured, so the callback updates this same object even if
		// LdService.session is reassigned before the reply arrives.
		final LoginSession session = LdService.session;
		if (session == null) {
			ToastUitl.ToastMessage(context, "登陆信息异常！");
			return;
		}
		ApiClient.getInstance(context).modifyPassword(session.userId,
				session.token, oldPassword, newPassword, new ApiCallBack() {
					@Override
					public void onFinish(String jsonString) {
						ApiResponse response = ApiResponse.parse(jsonString,
								"modify");
						// Only code 1 counts as success; the password is set on the session before
						// saving, so the saved copy carries the new password.
						if (response.code == 1) {
							session.password = newPassword;
							SessionManager.getInstance().saveSession(context,
									session);
							View v = new View(context);
							v.setTag(Integer.valueOf(13000));
							listener.onClick(v);
						}
						// The server message is shown whether or not the change succeeded.
						ToastUitl.ToastMessage(context, response.message);
					}
				});
	}
}
