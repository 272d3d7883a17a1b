/*
 * Base activity for top-level pages. onCreate runs a fixed sequence: pre-create hook, window
 * setup, the shared activity_base shell, the subclass layout placed inside content_view, then
 * initView, initListener and initData. It hides the soft keyboard when a touch lands outside the
 * focused EditText. It also opens FragmentContainerActivity pages by id and pads the root layout
 * under the status bar.
 */
package com.ld.base.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.ld.base.R;
import com.ld.game.download.DownloadMgr;
import com.ld.commonlib.utils.UIUtil;
import com.ld.game.constant.PageConfig;

/**
 * 一级页面基类，用于一级页面跳转
 */
public abstract class BasePageActivity extends AppCompatActivity implements IUIOperation {
    /**
     * Read by initWindowParameter, so it must be set before that runs; onCreate sets it to true
     * just before.
     */
    private boolean mIsLight = false;
    private ViewGroup mContentView;
    private View mLayoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        DownloadMgr.getInstance(); // the game library's download manager (the app set it up at its start)
        setLightStatusBar(true);
        initWindowParameter();
        // initContentView looks up content_view inside activity_base, so it must follow
        // setContentView. initView and the later hooks then see the filled view tree.
        setContentView(R.layout.activity_base);
        initContentView();
        initView();
        initListener();
        initData();
    }

    protected void onPreCreate() {
        //预处理方法
    }

    public void initContentView() {
        mContentView = findView(R.id.content_view);
        // The inflated layout is cached, so a second call re-attaches the same view instead of
        // inflating again; removeAllViews clears content_view first.
        if (mLayoutView == null) {
            View view = getLayoutInflater().inflate((getLayoutRes()), null);
            mLayoutView = view;
        }
        mContentView.removeAllViews();
        mContentView.addView(mLayoutView);
        setNotchScreenStatus(true);
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
     * caller's assignment.
     */
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, and the event is always passed on, so hiding the
            // keyboard never consumes the touch.
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置  
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's border counts as
            // outside. A focused view that is not an EditText never triggers hiding.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件  
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setLightStatusBar(boolean IsLight) {
        mIsLight = IsLight;
    }

    /**
     * 初始化窗口
     */
    protected void initWindowParameter() {
        // From Android M the bar turns white with zero alpha, and light mode makes it translucent
        // with dark icons. Below M the white uses the library's default alpha, and light mode is
        // always applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
            if (mIsLight) {
                StatusBarUtil.setTranslucentForImageView(this, 0, null);
                StatusBarUtil.setLightMode(this);
            }
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
            StatusBarUtil.setLightMode(this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadMgr.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void jumpPage(int id) {
        // The target is named by class within this package, so only the page id tells it what to
        // show.
        ComponentName componentName = new ComponentName(getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("common_page", id);
        startActivity(intent);
    }

    /**
     * 打开外链webview
     *
     * @param title
     * @param commId
     * @param url
     */
    public void jumpWebPage(String title, int commId, String url) {
        ComponentName componentName = new ComponentName(getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("common_page", PageConfig.WEB_PAGE);
        // common_id goes in as an int here, while JumpUtils puts it as a string.
        intent.putExtra("common_id", commId);
        intent.putExtra("common_url", url);
        intent.putExtra("common_title", title);
        startActivity(intent);
    }


    public void Intent(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 设置状态栏填充
     *
     * @param isNotch
     */
    public void setNotchScreenStatus(boolean isNotch) {
        View rootLayout = findView(R.id.root_layout);
        if (isNotch) {
            // 状态栏高度
            int statusBarHeight = UIUtil.getStatusBarHeight(this);
            // Heights under 30 px become 25dp, then a third is added; for example, a 72 px bar
            // gives 72 + 24 = 96 px of top padding.
            if (statusBarHeight < 30) {
                statusBarHeight = UIUtil.dip2px(this, 25);
            }
            rootLayout.setPadding(0, statusBarHeight + statusBarHeight / 3, 0, 0);
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }
}
