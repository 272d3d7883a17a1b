package com.ld.mine;

import android.app.Activity;
import android.os.Bundle;

import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;

/**
 * Confirms a PC login after its QR code was scanned: "url" carries the code; confirming verifies
 * it, cancelling refuses it.
 */
public class ScanCodeLoginFragment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_code_login);
        String qrCode = getIntent().getStringExtra("url");
        findViewById(R.id.btn_confirm_login).setOnClickListener(v -> AccountApiImpl.getInstance().loginQRcodeVerify(qrCode, (code, msg) -> {
            if (code == 1000) {
                finish();
            } else {
                ToastHelper.showToast("登录失败:" + code + msg);
            }
        }));
        findViewById(R.id.btn_cancel_login).setOnClickListener(v -> AccountApiImpl.getInstance().loginQRcodeRefuse(qrCode, (code, msg) -> finish()));
    }
}
