/*
 * Camera scan screen built on CaptureActivity. onCreate sets up the status bar and scanner
 * options, and a(String) handles each decoded string. A result containing "dScanLogin=" is parsed
 * as JSON into QrCodeBean, and its qrcode value is sent to the account API's QR login. On that
 * callback, code 1000 opens ScanCodeLoginFragment and closes this screen, while other codes show a
 * toast. Any other result shows a dialog whose confirm button closes the screen.
 */
package com.ld.mine.code;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.jaeger.library.StatusBarUtil;
import com.king.zxing.CaptureActivity;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.h;
import com.ld.mine.R;
import com.ld.mine.ScanCodeLoginFragment;
import com.ld.projectcore.bean.QrCodeBean;
import com.ld.projectcore.utils.RomUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.RequestListener;

public class MyScanCodeActivity extends CaptureActivity {

    @Override
    public int c() {
        return R.layout.act_my_scan_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        g().c(true)
                .d(true)
                .a(h.d)
                .a(FrontLightMode.AUTO)
                .a(45.0F)
                .b(100.0F)
                .a(false)
                .i(true);

        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The white status bar color is applied only on API 23 and up, or where RomUtils reports
        // light status bar support; elsewhere the translucent setting made above stays.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtils.supportsLightStatusBar()) {
            StatusBarUtil.setColor(this, this.getResources().getColor(com.ld.projectcore.R.color.white), 0);
        }
    }

    @Override
    public boolean a(String result) {
        if (!TextUtils.isEmpty(result) && result.contains("dScanLogin=")) {
            try {
                // Only results that contain the marker reach this point, so start is never -1.
                int start = result.indexOf("dScanLogin=");
                // Everything from the marker on is kept and the marker is removed. For example,
                // "x?dScanLogin={"qrcode":"q1"}" becomes {"qrcode":"q1"}. replace drops every
                // occurrence of the marker, not only the first.
                String reslut = result.substring(start).replace("dScanLogin=", "");
                QrCodeBean qrCodeBean = GsonUtils.fromJson(reslut, QrCodeBean.class);
                if (qrCodeBean != null){
                    if (qrCodeBean.qrcode != null){
                        loginByQrCode(qrCodeBean.qrcode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showToast(e.getMessage());
            }
        }
        else{
            // An empty scan result, or one without the marker, shows a dialog; confirming it
            // closes the dialog and this screen.
            SelectDialog dialog = new SelectDialog(this, false, true);
            dialog.setContentText("扫一扫功能仅支持星河PC版二维码扫码登录，请重新扫码。");
            dialog.setRightText(getString(R.string.sure));
            // The confirm button is the only button given a listener; it cancels the dialog and
            // then finishes the activity.
            dialog.setRightClickListener(view -> dismissAndFinish(dialog, view));
            dialog.show();
        }

        // Returns true for every result, whether it was handled or rejected.
        return true;
    }

    private void dismissAndFinish(SelectDialog dialog, View v) {
        dialog.cancel();
        this.finish();
    }

    private void loginByQrCode(final String qrCode) {
        AccountApiImpl.getInstance().loginQRcodeScan(qrCode, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                if (code == 1000) {
                    Intent intent = new Intent(MyScanCodeActivity.this, ScanCodeLoginFragment.class);
                    // The raw qrcode value goes on under the "url" extra, and this screen finishes
                    // so Back does not return to the scanner.
                    intent.putExtra("url", qrCode);
                    MyScanCodeActivity.this.startActivity(intent);
                    MyScanCodeActivity.this.finish();
                } else {
                    // The failure toast joins code and message with no separator, so code 1001
                    // with message "x" shows the prefix followed by "1001x".
                    ToastHelper.showToast("扫码失败:" + code + msg);
                }
            }
        });
    }

    @Override
    public int f() {
        return 0;
    }

}
