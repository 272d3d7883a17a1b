/*
 * A full-screen dialog that shows one system message's text in a scrollable view. The close icon
 * only dismisses, while the see button dismisses and passes the message to the DetailListener. The
 * message is read once, in initViews during onCreate, so setMessage has to be called before the
 * dialog is first shown.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

public class SysMsgDialog extends Dialog {

    @BindView(R2.id.tv_see)
    TextView tv_see;

    @BindView(R2.id.iv_close)
    ImageView iv_close;

    @BindView(R2.id.tv_content)
    TextView tv_content;

    private DetailListener listener;
    private MessageInfo message;

    public SysMsgDialog(Context context) {
        super(context, R.style.SelectStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which Android enforces
        // by throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            // Stretches the window to fill the screen and removes the decor padding so the layout
            // spans edge to edge.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        setContentView(R.layout.dialog_sys_msg);
        // Binding follows setContentView so the annotated fields find their views, and initViews
        // needs those fields.
        ButterKnife.bind(this);
        initViews();
        setStatusBarColor(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white));
    }

    /**
     * 修改状态栏为全透明
     */
    public void setStatusBarColor(int color) {
        // The first block applies the given color. The second block then sets the status bar color
        // to 0, which is fully transparent, and clears the system UI flags; those later values are
        // the ones left in effect.
        if (getWindow() != null) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 设置状态栏颜色
            window.setStatusBarColor(color);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void initViews() {
        iv_close.setOnClickListener(this::onCloseClicked);
        String content = "";
        // A missing message or an empty msgContent leaves the view showing an empty string.
        if (message != null && !TextUtils.isEmpty(message.msgContent)) {
            content = message.msgContent;
        }
        tv_content.setText(content);
        // Lets long messages scroll inside the text view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_see.setOnClickListener(this::onSeeClicked);
    }

    /**
     * Dismisses first, then calls the listener only when both a listener and a message are set.
     */
    private void onSeeClicked(View view) {
        dismiss();
        if (listener != null && message != null) {
            listener.onDetail(message);
        }
    }

    public void setMessage(MessageInfo message) {
        this.message = message;
    }

    public void setDetailListener(DetailListener listener) {
        this.listener = listener;
    }

    public interface DetailListener {
        void onDetail(MessageInfo message);
    }
}
