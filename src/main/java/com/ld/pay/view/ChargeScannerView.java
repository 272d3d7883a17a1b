/*
 * Shows a payment QR code and counts down two minutes until the code expires. resetView picks the
 * title and instruction text for the pay way, makes the refresh button report that way through
 * onPayStatus, and starts the countdown. showScannerQRCode draws the code and hides the expired
 * overlay. stop cancels the pending tick. On expiry the view shows the overlay and reports error
 * 107 to the listener.
 */
package com.ld.pay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.pay.api.PayConfig;
import com.ld.pay.util.QrCodeUtil;
import com.ld.pay.util.ResourceUtil;

public class ChargeScannerView extends BaseChargeView {

    private TextView timeOutView;
    /**
     * Both counters are static, so every instance of this view shares one countdown value of 120
     * seconds.
     */
    private static int WAIT_TIME = 2 * 60;
    private static int waitTime = WAIT_TIME;
    private ImageView imageView;
    private Runnable mRunnable;
    private boolean isStop = false;
    private Button refreshView;
    private TextView actionDesView;
    private LinearLayout qrCodeBeOverdue;
    /**
     * Kept for pay ways other than 2 and 4, because resetView only replaces it for those two.
     */
    private String titleView = "扫码支付";

    public ChargeScannerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_charge_scan", "layout", context.getPackageName()), this);
        imageView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "imageView"));
        timeOutView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "timeOutView"));
        refreshView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "refreshView"));
        actionDesView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "actionDesView"));
        qrCodeBeOverdue = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "qrCodeBeOverdue"));
    }

    public void showScannerQRCode(String code, Bitmap icon) {
        qrCodeBeOverdue.setVisibility(GONE);
        // The code is rendered at 240 by 240 pixels, with the given icon passed along to
        // QrCodeUtil.
        int size = 240;
        Bitmap bitmap = QrCodeUtil.createQrCode(code, size, size, icon);
        imageView.setImageBitmap(bitmap);
    }

    public void resetView(final int payWay, final PayConfig.PayStatusListener listener) {
        if (payWay == 2) {
            titleView = "微信扫码支付";
            actionDesView.setText("打开微信扫一扫付款");
        } else if (payWay == 4) {
            titleView = "支付宝扫码支付";
            actionDesView.setText("打开支付宝扫一扫付款");
        }
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayStatus(payWay);
            }
        });
        // Cleared so that an earlier stop() does not end the new countdown after its first tick.
        isStop = false;
        setWaitTime(listener);
    }

    /**
     * Each call restarts the countdown at WAIT_TIME, removes any earlier pending chain and posts a
     * fresh one.
     */
    protected void setWaitTime(final PayConfig.PayStatusListener listener) {
        waitTime = WAIT_TIME;
        timeOutView.setText("本次支付将于 " + waitTime + " 秒后关闭");
        timeOutView.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                waitTime--;
                // After 120 one-second ticks the counter reaches 0 and the runnable does not
                // repost itself, so ticking only resumes when setWaitTime is called again.
                if (waitTime <= 0) {
                    waitTime = WAIT_TIME;
                    timeOutView.setText("支付二维码过期");
                    qrCodeBeOverdue.setVisibility(VISIBLE);
                    listener.onError(107);
                } else {
                    timeOutView.setText("本次支付将于 " + waitTime + " 秒后关闭");
                    // A pending stop flag is consumed here and the chain ends without reposting.
                    if (isStop) {
                        isStop = false;
                        return;
                    }
                    timeOutView.postDelayed(mRunnable, 1000);
                }
            }
        };
        timeOutView.postDelayed(mRunnable, 1000);
    }

    /**
     * Removing the callback cancels the queued tick, and the flag makes any tick that still runs
     * end the chain.
     */
    public void stop() {
        try {
            timeOutView.removeCallbacks(mRunnable);
            isStop = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return titleView;
    }
}
