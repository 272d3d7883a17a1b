/*
 * Drives one form that either binds a phone number or, when the session already has one, replaces
 * it by first unbinding the current number. The mode flag isUnBandPhone is set in getTitle, which
 * also resets the form through setEditText. Both buttons branch on the flag to choose the unbind
 * or the bind request. A successful unbind clears the flag and turns the form into bind mode for
 * the new number. A successful bind notifies the host listener with a view tagged 13000. Each
 * request shows a progress dialog that its callback dismisses.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.api.AccountValidator;
import com.ld.sdk.account.model.ApiResponse;
import com.ld.sdk.account.model.LoginSession;
import com.ld.sdk.account.model.PhoneBindResult;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;

public class UnbindPhoneView extends BaseAccountView {
	private EditText phoneNumber, code;
	private Button bindPhone;
	/**
	 * Session reference taken in initView; getTitle and setEditText read this field, while the
	 * request methods read LdService.session again.
	 */
	private LoginSession session;
	TextView getCode;
	/**
	 * True during the unbind step; only getTitle and a successful unbind change it.
	 */
	boolean isUnBandPhone = false;

	public UnbindPhoneView(Activity activity, View.OnClickListener listener) {
		super(activity);
		initView(activity, listener);
	}

	private void initView(final Activity activity,
			final View.OnClickListener listener) {
		session = LdService.session;
		View view = LayoutInflater.from(activity).inflate(getResources()
				.getIdentifier("ld_unbind_phone", "layout", activity.getPackageName()), this);
		phoneNumber = (EditText) view.findViewById(ResIdManger.getResId(
				activity, "id", "bind_phone_number"));
		code = (EditText) view.findViewById(ResIdManger.getResId(activity,
				"id", "bind_phone_code"));
		bindPhone = (Button) view.findViewById(ResIdManger.getResId(activity,
				"id", "account_bind_phone"));
		bindPhone.setText("下一步");
		bindPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUnBandPhone) {
					unbindPhone(activity, listener);
				} else {
					bingPhone(activity, listener);
				}
			}
		});
		// Prefills and locks the current number; setEditText, called from getTitle, sets the field
		// state again for the chosen mode.
		if (session != null) {
			phoneNumber.setText(session.phone);
			phoneNumber.setEnabled(false);
		}
		getCode = (TextView) view.findViewById(ResIdManger.getResId(activity,
				"id", "bind_phone_get_code"));
		getCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUnBandPhone) {
					unBindWaitCode(activity);
				} else {
					bindWaitCode(activity);
				}
			}
		});
	}

	/**
	 * 按绑定状态重置输入框
	 */
	final void setEditText() {
		// Clears the code and restores the get-code label and its color, and resets
		// AccountValidator state, so a previous countdown or code does not carry into the new
		// mode.
		code.setText("");
		getCode.setText("获取验证码");
		getCode.setTextColor(Color.parseColor("#3399ff"));
		AccountValidator.resetState();
		// Focus is first turned off for both modes and turned back on only in the bind branch.
		phoneNumber.setCursorVisible(false);
		phoneNumber.setFocusable(false);
		phoneNumber.setFocusableInTouchMode(false);
		if (isUnBandPhone) {
			phoneNumber.setEnabled(false);
			// This branch runs only after getTitle saw a non-null session and phone, so session is
			// not null here.
			phoneNumber.setText(session.phone);
			bindPhone.setText("下一步");
		} else {
			phoneNumber.setEnabled(true);
			phoneNumber.setFocusable(true);
			phoneNumber.setCursorVisible(true);
			phoneNumber.setFocusableInTouchMode(true);
			phoneNumber.requestFocus();
			bindPhone.setText("确认");
			phoneNumber.setText("");
			phoneNumber.setHint("请输入新手机号");
		}
	}

	/**
	 * 获取绑定验证码
	 */
	public void bindWaitCode(final Activity activity) {
		// Returns silently without a session; the phone check decides whether a code is requested.
		if (LdService.session == null)
			return;
		String phone = phoneNumber.getText().toString();
		if (!AccountValidator.checkPhone(activity, phone))
			return;
		final Dialog dialog = DialogHelper.showProgress(activity, "", false);
		ApiClient
				.getInstance(activity)
				.requestBindCode(phoneNumber.getText().toString(),
						String.valueOf(LdService.session.userId),
						new ApiCallBack() {
							@Override
							public void onFinish(String jsonString) {
								dialog.dismiss();
								ApiResponse response = ApiResponse.parse(
										jsonString, "bind");
								// The response and the get-code label are passed on together; the
								// unbind code request uses the same handler.
								AccountValidator.handleCodeResponse(activity,
										response, getCode);
							}
						});
	}

	/**
	 * 绑定手机
	 */
	public void bingPhone(final Activity activity,
			final View.OnClickListener listener) {
		if (LdService.session == null)
			return;
		final String phone = phoneNumber.getText().toString();
		final String smsCode = code.getText().toString();
		if (!AccountValidator.checkPhoneAndCode(activity, phone, smsCode))
			return;
		final Dialog dialog = DialogHelper.showProgress(activity,
				"绑定手机中...", false);
		ApiClient.getInstance(activity).bindPhone(phone,
				LdService.session.userId, smsCode,
				new ApiCallBack() {
					@Override
					public void onFinish(String jsonString) {
						dialog.dismiss();
						PhoneBindResult response = PhoneBindResult
								.parse(jsonString);
						// The listener is also handed to handleBindResult; this block adds the
						// tagged-view callback only when it returns true.
						if (AccountValidator.handleBindResult(activity, phone, response,
								listener)) { // 绑定成功
							View v = new View(activity);
							v.setTag(Integer.valueOf(13000));
							listener.onClick(v);
						}
					}
				});
	}

	@Override
	public String getTitle() {
		String bindResTile = "绑定手机";
		// getTitle is the mode switch. Each call recomputes isUnBandPhone from session.phone at
		// that moment and resets the form, so it must run before the buttons are used.
		isUnBandPhone = false;
		if (session != null && session.phone != null) {
			isUnBandPhone = true;
			bindResTile = "换绑手机";
		}
		setEditText();
		return bindResTile;
	}

	@Override
	public void resetView() {

	}

	/**
	 * 获取解绑验证码
	 */
	public void unBindWaitCode(final Activity activity) {
		if (LdService.session == null)
			return;
		String phone = phoneNumber.getText().toString();
		if (!AccountValidator.checkPhone(activity, phone))
			return;
		final Dialog dialog = DialogHelper.showProgress(activity, "", false);
		ApiClient
				.getInstance(activity)
				.requestUnbindCode(phoneNumber.getText().toString(),
						String.valueOf(LdService.session.userId),
						new ApiCallBack() {
							@Override
							public void onFinish(String jsonString) {
								dialog.dismiss();
								// Parsed with the same "bind" key as the bind code response.
								ApiResponse response = ApiResponse.parse(
										jsonString, "bind");
								AccountValidator.handleCodeResponse(activity,
										response, getCode);
							}
						});
	}

	/**
	 * 解绑手机
	 */
	public void unbindPhone(final Activity activity,
			final View.OnClickListener listener) {
		if (LdService.session == null)
			return;
		final String phone = phoneNumber.getText().toString();
		final String smsCode = code.getText().toString();
		if (!AccountValidator.checkPhoneAndCode(activity, phone, smsCode))
			return;
		final Dialog dialog = DialogHelper.showProgress(activity,
				"正在解绑手机号...", false);
		ApiClient.getInstance(activity).unbindPhone(phone,
				LdService.session.userId, smsCode,
				new ApiCallBack() {
					@Override
					public void onFinish(String jsonString) {
						dialog.dismiss();
						PhoneBindResult response = PhoneBindResult
								.parse(jsonString);
						boolean bindResult = AccountValidator.handleUnbindResult(activity,
								response, listener);
						// On success the form switches to bind mode in place, clearing the number
						// so a new one can be entered on the same page.
						if (bindResult) {
							isUnBandPhone = false;
							setEditText();
						}
					}
				});
	}
}
