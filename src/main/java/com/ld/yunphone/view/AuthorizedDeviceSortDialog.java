/*
 * A bottom sheet that lets the user pick one of three sort orders and reports it as an int code.
 * onInit maps the incoming sortType to a checked radio button. Reset returns to the default choice
 * without closing, and close dismisses without reporting. Confirm maps the checked radio back to a
 * code, passes it to OnConfirmListener and then dismisses.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

/**
 * Describe ：弹窗提供排序功能
 */
public class AuthorizedDeviceSortDialog extends BottomDialogBase {

    /**
     * Codes passed in and out: 0 is the default, and the two remaining-based orders share a
     * magnitude with opposite signs, 2 for ascending and -2 for descending.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_REMAINING_DESC = -2;
    public static final int SORT_REMAINING_ASC = 2;

    @BindView(R2.id.authorized_sort_group)
    RadioGroup sortGroup;

    private final int sortType;
    private OnConfirmListener listener;

    public AuthorizedDeviceSortDialog(Context context, int sortType) {
        super(context);
        this.sortType = sortType;
    }

    public AuthorizedDeviceSortDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_authorized_device_sort;
    }

    @Override
    protected void onInit() {
        // Any other code, including an unknown one, checks the default option.
        if (sortType == SORT_REMAINING_ASC) {
            sortGroup.check(R.id.authorized_sort_remaining_asc);
        } else if (sortType == SORT_REMAINING_DESC) {
            sortGroup.check(R.id.authorized_sort_remaining_desc);
        } else {
            sortGroup.check(R.id.authorized_sort_default);
        }
        // The buttons are wired here directly; the Butter Knife binding only supplies sortGroup.
        findViewById(R.id.authorized_sort_close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.authorized_sort_reset).setOnClickListener(this::onResetClicked);
        findViewById(R.id.authorized_sort_confirm).setOnClickListener(this::onConfirmClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Only changes the selection; nothing is reported until confirm.
     */
    private void onResetClicked(View view) {
        sortGroup.check(R.id.authorized_sort_default);
    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            // No checked id, or any id other than the two remaining-based radios, maps to
            // SORT_DEFAULT; e.g. the ascending radio yields 2.
            int checked = sortGroup.getCheckedRadioButtonId();
            int sort;
            if (checked == R.id.authorized_sort_remaining_asc) {
                sort = SORT_REMAINING_ASC;
            } else if (checked == R.id.authorized_sort_remaining_desc) {
                sort = SORT_REMAINING_DESC;
            } else {
                sort = SORT_DEFAULT;
            }
            listener.onConfirm(sort);
        }
        dismiss();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    public interface OnConfirmListener {
        void onConfirm(int sort);
    }
}
