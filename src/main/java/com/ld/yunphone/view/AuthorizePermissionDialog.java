/*
 * A centred dialog with two yes/no radio choices, allow change and allow reset, preset from the
 * constructor flags, plus a message built from count. Confirm passes the currently checked choices
 * to OnConfirmListener. Close, cancel and confirm all dismiss the dialog.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.view.CenterDialogBase;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

/**
 * Describe ：权限设置 对话框
 */
public class AuthorizePermissionDialog extends CenterDialogBase {

    @BindView(R2.id.permission_dialog_message)
    TextView message;
    @BindView(R2.id.permission_replace_group)
    RadioGroup replaceGroup;
    @BindView(R2.id.permission_reset_group)
    RadioGroup resetGroup;

    private final int count;
    private final boolean allowChange;
    private final boolean allowReset;
    private OnConfirmListener listener;

    public AuthorizePermissionDialog(Context context, int count, boolean allowChange,
                                     boolean allowReset) {
        super(context);
        this.count = count;
        this.allowChange = allowChange;
        this.allowReset = allowReset;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AuthorizePermissionDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_authorize_permission_modification;
    }

    @Override
    protected void initView() {
        // count fills the format argument of the message string resource.
        message.setText(getContext()
                .getString(R.string.authorize_permission_modification_message, count));
        // Radio selections start from the constructor flags, and the user may change them before
        // confirming.
        replaceGroup.check(allowChange ? R.id.permission_allow_change : R.id.permission_not_allow_change);
        resetGroup.check(allowReset ? R.id.permission_allow_reset : R.id.permission_not_allow_reset);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @OnClick({R2.id.permission_dialog_close, R2.id.permission_dialog_cancel, R2.id.permission_dialog_confirm})
    public void onViewClicked(View view) {
        // Only confirm reports, and only when a listener is set. Each flag is true exactly when
        // its allow radio is checked, so any other selection, including none, reads as false.
        if (view.getId() == R.id.permission_dialog_confirm && listener != null) {
            listener.onConfirm(replaceGroup.getCheckedRadioButtonId() == R.id.permission_allow_change,
                    resetGroup.getCheckedRadioButtonId() == R.id.permission_allow_reset);
        }
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(boolean allowChange, boolean allowReset);
    }
}
