/*
 * Shows a text message passed in the intent's "content" extra, and closes when tv_close is tapped.
 * It uses no presenter and a non-white status bar, and it closes without any transition animation.
 */
package com.ld.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;

public class LoginInstallStatusActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public int getLayoutResId() {
        return R.layout.act_login_install_status;
    }

    @Override
    protected boolean isWhiteStatusBar() {
        return false;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("content");
            // If the extra is missing, whatever text the layout defines for tv_content stays as it
            // is.
            if (content != null) {
                tv_content.setText(content);
            }
        }
    }

    @Override
    public void configViews() {

    }

    @Override
    public void finish() {
        super.finish();
        // Setting both animations to 0 straight after finishing turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.tv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_close) {
            finish();
        }
    }
}
