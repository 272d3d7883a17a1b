/*
 * A bottom dialog that shows a notice with an acknowledge button and a checkbox. Pressing the
 * button saves the checkbox state as a boolean preference under the device switch notice key, then
 * closes the dialog. The two fields are assigned by the companion binding class.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public class VeticalOpenDeviceDialog extends BottomDialogBase {
    @BindView(R.id.know)
    RTextView btKnow;
    @BindView(R.id.cb_check)
    RCheckBox mRCheckBox;
    public VeticalOpenDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vertical_open_device_switch;
    }

    @Override
    protected void onInit() {
        btKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.putBoolean(getContext(), AppConstants.isNotNoticeDeviceSwitchKey,mRCheckBox.isChecked());
                dismiss();
            }
        });
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Requires the dialog to be built with a BaseActivity context; any other context makes
        // this cast throw.
        return (BaseActivity) getContext();
    }

}
