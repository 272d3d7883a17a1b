/*
 * Centered dialog that shows one device's alias, id and card-type name and asks for a task name.
 * Confirm is enabled only while the field holds text; pressing it hands the entered text to the
 * optional ConfirmListener and then dismisses the dialog. Cancel just dismisses.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.view.CenterDialogBase;
import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 数据备份
 */
public class DataBackupDialog extends CenterDialogBase {

    @BindView(4835)
    TextView tvDeviceName;
    @BindView(4832)
    TextView tvDeviceId;
    @BindView(4843)
    TextView tvDeviceType;
    @BindView(4884)
    REditText etTaskName;
    @BindView(4666)
    RTextView tvCancel;
    @BindView(5903)
    RTextView tvSure;
    /**
     * May be null; then setupViews leaves the three info views as the layout defines them.
     */
    private PhoneRsp.RecordsBean bean;
    /**
     * Optional; with no listener the confirm button only dismisses the dialog.
     */
    private ConfirmListener listener;

    public DataBackupDialog(Context context, PhoneRsp.RecordsBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_data_backup;
    }

    @Override
    protected void setupViews() {
        etTaskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state changes only on edits, so until the first edit it keeps the
                // enabled state set in the layout; e.g. typing "a" enables it and deleting it
                // disables it again.
                if (s != null) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        tvSure.setEnabled(true);
                    } else {
                        tvSure.setEnabled(false);
                    }
                }
            }
        });
        if (bean != null) {
            tvDeviceName.setText(bean.alias);
            tvDeviceId.setText(String.valueOf(bean.deviceId));
            tvDeviceType.setText(CardTypeManager.getCardName(bean.cardType));
        }
    }

    @OnClick({4666, 5903})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.sure) {
            // Read at click time with no trimming, so a name made only of spaces is passed on as
            // is.
            String etName = etTaskName.getText().toString();
            if (listener != null) {
                listener.onConfirm(etName);
            }
            // Dismissal happens after the callback, whether or not a listener was set.
            dismiss();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String dateName);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }
}
