/*
 * A bottom dialog for choosing preview quality. onViewClicked stores the chosen text under
 * "preview_quantity", posts it as event 46 and closes the dialog. getBaseActivity finds the
 * hosting BaseActivity by unwrapping the dialog's context.
 */
package com.ld.mine.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.ld.mine.R;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.BottomDialogBase;

/**
 * The cloud phones' preview quality, 高清 or 标清: kept as "preview_quantity" and told to the open
 * screens by event 46, as the cloud-phone settings' switch does.
 */
public class PreviewQuantityDialog extends BottomDialogBase {

    public PreviewQuantityDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_preview_quantity;
    }

    /**
     * Any other clicked view only dismisses the dialog and leaves the saved quality unchanged.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_high || id == R.id.tv_normal) {
            // What is stored and posted is the AppConstants label text itself, so readers must
            // compare against the same constants.
            String quantity = id == R.id.tv_high ? AppConstants.highQualityText : AppConstants.normalQualityText;
            SpUtil.putString(BaseApplication.getsInstance(), "preview_quantity", quantity);
            EventBus.getInstance().post(46, quantity);
        }
        dismiss();
    }

    @Override
    public BaseActivity getBaseActivity() {
        Context context = getContext();
        // Unwraps context layers, such as a theme wrapper around the activity, until a
        // BaseActivity turns up. If the chain ends without one, the method returns null.
        while (context instanceof ContextWrapper && !(context instanceof BaseActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof BaseActivity ? (BaseActivity) context : null;
    }
}
