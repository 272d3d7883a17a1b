/*
 * Shows a captcha picture decoded from Base64 with an answer field and refresh and submit buttons,
 * built in code without a layout file. It registers itself with VerifyManager as the
 * VerifyResultListener, so the manager can push a new captcha, a message or success back to it.
 * Closing without ever pressing submit tells the manager to cancel that captcha.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ld.sdk.account.VerifyManager;
import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.listener.VerifyResultListener;

/** Captcha the server asks for before a login: picture, answer, refresh and submit. */
public class VerifyActivity extends Activity implements VerifyResultListener {

    private ManMachineVerifyBean.DataBean bean;
    private ImageView image;
    /**
     * Once true it stays true, so closing after any submit sends no cancel.
     */
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent lacks the extra; every use then falls back to an empty captcha id.
        bean = (ManMachineVerifyBean.DataBean) getIntent().getSerializableExtra("bean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(this);
        final EditText answer = new EditText(this);
        answer.setHint("请输入验证码");
        Button refresh = new Button(this);
        refresh.setText("换一张");
        refresh.setOnClickListener(v -> VerifyManager.getInstance().refresh(bean == null ? "" : bean.captchaId, 0));
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            submitted = true;
            VerifyManager.getInstance().submit(bean == null ? "" : bean.captchaId, answer.getText().toString());
        });
        root.addView(image);
        root.addView(answer);
        root.addView(refresh);
        root.addView(submit);
        setContentView(root);
        showImage();
        // Registered last, after image exists, since refreshResult writes to it through showImage.
        VerifyManager.getInstance().setVerifyResultListener(this);
    }

    private void showImage() {
        if (bean != null && bean.image != null) {
            // An invalid Base64 string throws IllegalArgumentException; bytes that are not a
            // picture give a null bitmap, which leaves the view empty.
            byte[] data = Base64.decode(bean.image, Base64.DEFAULT);
            image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
    }

    @Override
    protected void onDestroy() {
        VerifyManager.getInstance().clearVerifyResultListener(this);
        // A close by back or finish with no submit reports the captcha as cancelled.
        if (!submitted) {
            VerifyManager.getInstance().cancel(bean == null ? "" : bean.captchaId);
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshResult(String msg, ManMachineVerifyBean.DataBean data) {
        // A null captcha keeps the current picture and only shows the message.
        if (data == null) {
            showToast(msg);
            return;
        }
        // The new bean replaces the old, so later refresh, submit and cancel use its captchaId.
        bean = data;
        showImage();
    }

    @Override
    public void verifySuccess() {
        // If submit was tapped, onDestroy sends no cancel for this close.
        finish();
    }
}
