/*
 * Full-screen dialog that shows a web page in a WebView above two buttons; neither back nor
 * outside touches close it. Callers configure it with the chained setters before showing it.
 * onCreate binds the views through ButterKnife and loads the URL only if one was set. Each button
 * click cancels the dialog and then forwards to the matching listener.
 */
package com.ld.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.main.R;
import com.ld.projectcore.utils.ClickFilter;

/**
 * 隐私政策
 */
public class PrivacyDialog extends Dialog {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before then.
     */
    @BindView(5445)
    WebView webView;
    @BindView(4310)
    TextView mBtnLeft;
    @BindView(4313)
    TextView mBtnRight;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private String url;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which the window feature API
        // requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = super.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this);
        // With both of these off, the two buttons are the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // onCreate runs on first show, so setUrl must be called before that. With no URL the
        // WebView stays empty.
        if (!TextUtils.isEmpty(url))
            setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        //使用WebView加载显示url
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // DOM storage and JavaScript are on for pages that need them, while every form of zoom is
        // off.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(url);
    }

    @OnClick({4310, 4313})
    public void onViewClicked(View view) {
        // The dialog is cancelled before the fast-click check, so a filtered tap still closes it
        // but skips the listener.
        super.cancel();
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        int id = view.getId();
        // The ids are compared against projectcore resources, the same ones the binding class
        // uses.
        if (id == com.ld.projectcore.R.id.btn_left) {
            if (leftClickListener != null) {
                leftClickListener.onClick(view);
            }
        } else if (id == com.ld.projectcore.R.id.btn_right) {
            if (rightClickListener != null) {
                rightClickListener.onClick(view);
            }
        }
    }

    /**
     * Only honoured if called before onCreate, since the URL is read there once.
     */
    public PrivacyDialog setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * Listeners are read at click time, so they can be set or replaced while the dialog is open.
     */
    public PrivacyDialog setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }


    public PrivacyDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }
}
