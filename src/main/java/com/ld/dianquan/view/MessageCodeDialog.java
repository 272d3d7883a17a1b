/*
 * Dialog for typing an SMS verification code, sized to 80% of the screen width and centered. On
 * creation it shows the masked phone number from the account session, disables the resend button
 * and starts a countdown, after which the button turns yellow and is re-enabled. Tapping resend
 * greys and disables the button again, restarts the countdown and calls VerifyListener.reset.
 * Confirm passes the typed code to VerifyListener.verify, so setVerifyListener must be called
 * before either button is tapped. dismiss also cancels the countdown.
 */
package com.ld.dianquan.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.g.account.account.AccountManager;
import com.g.account.account.entry.Session;
import com.ld.dianquan.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * Describe : 输入短信验证码
 */
public class MessageCodeDialog extends Dialog {

    private Context context;
    private CountDownTimer timer;
    private VerifyListener verifyListener;

    public MessageCodeDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(initView());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For example, a display 1080 px wide gives a dialog width of 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @SuppressLint("SetTextI18n")
    private View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_code_dialog, null);
        TextView phone = view.findViewById(R.id.phone);
        RTextView send = view.findViewById(R.id.send);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        REditText editCode = view.findViewById(R.id.edit_code);

        cancel.setOnClickListener(v -> {
            dismiss();
        });

        sure.setOnClickListener(v -> {
            verifyListener.verify(editCode.getText().toString());
        });

        send.setOnClickListener(v -> {
            send.setEnabled(false);
            // Grey while waiting; onFinish restores the yellow background.
            send.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.bg_divider_line));
            timer.start();
            verifyListener.reset();
        });

        Session session = AccountManager.s_session;
        String mobile="";
        if (session != null && session.mobile != null && !session.mobile.equals("") && !TextUtils.isEmpty(session.mobile)) {
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // becomes "138****5678".
            mobile = session.mobile.substring(0, 3) + "****" + session.mobile.substring(7, session.mobile.length());
            phone.setText("已对你的绑定号码 "+mobile+" 发送短信验证码");
        }
        // Starts disabled because the message text treats a code as already sent when the dialog
        // opens.
        send.setEnabled(false);
        // The countdown runs for 60000 ms with 1000 ms ticks, and each tick shows the whole
        // seconds left. For example, 59500 ms shows 59.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setText("重新发送" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                send.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                send.setEnabled(true);
                send.setText("重新发送");
            }
        };
        timer.start();

        return view;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown so its callbacks no longer change the button after the dialog is
        // gone.
        timer.cancel();
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public interface VerifyListener {
        void verify(String str);

        void reset();
    }
}
