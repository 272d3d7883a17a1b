/*
 * Shows a full-screen guide overlay without dimming, whose two text buttons both record that the
 * guide was seen and then pass the click on. onCreate sets up the window first: it removes the
 * title, fills the screen, sets the flags and picks an overlay window type by SDK level. Only then
 * does it inflate the layout and bind the views, because binding looks the views up in the
 * window's decor view. A click on either button stores "1" under "guide_state", dismisses the
 * dialog and forwards the clicked view to the optional listener, which can tell the buttons apart
 * by id.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.SpUtil;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

public class NewGuideDialog extends Dialog {

    @BindView(R2.id.tv_course)
    TextView tv_course;
    @BindView(R2.id.tv_close)
    TextView tv_close;
    /**
     * Optional and null by default; without it a click still saves the guide state and dismisses
     * the dialog.
     */
    private NewPhoneLeftDialog.OnGuideClickListener listener;

    public void setListener(NewPhoneLeftDialog.OnGuideClickListener listener) {
        this.listener = listener;
    }

    public NewGuideDialog(Context context) {
        super(context, R.style.SelectStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since Android rejects window feature requests
        // once content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = super.getWindow();
        if (mWindow != null) {
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Plain assignment replaces every flag already on the window with just these two,
            // rather than adding to them.
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            //设置窗口背景透明度
            lp.dimAmount = 0f;
            mWindow.setAttributes(lp);
            // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows, and both
            // overlay types need the system overlay permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                mWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        setContentView(R.layout.pop_new_guide);
        ButterKnife.bind(this);

    }

    @OnClick({R2.id.tv_course, R2.id.tv_close})
    public void onViewClicked(View view) {
        // The state is written before dismissing and notifying, so it is saved even if the
        // listener throws.
        SpUtil.putString(BaseApplication.getsInstance(), "guide_state", "1");
        dismiss();
        if (listener != null) {
            listener.click(view);
        }
    }

}
