/*
 * An SMS code dialog with a 60-second resend countdown. The countdown starts when onCreate builds
 * the view and keeps the send button disabled; when it ends, the button is re-enabled and finished
 * is set, which callers read through isCountDownFinished to decide whether to reuse the dialog.
 * Send restarts the countdown and asks the callback for a new SMS, while confirm passes the typed
 * code to the callback, so the callback must be set before either is tapped.
 */
package com.ld.recommend.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ld.recommend.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

//短信验证码验证框
public class MessageCodeDialog extends Dialog {

    private Context context;
    private CodeCallback callback;
    private CountDownTimer timer;
    /**
     * Set only by the timer's onFinish and cleared by onSend; it is false until the first
     * countdown ends, including before onCreate runs.
     */
    private boolean finished;

    public MessageCodeDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public boolean isCountDownFinished() {
        return finished;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    private void initUi() {
        View contentView = createView();
        setContentView(contentView);
        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 80% of the screen width, and the height wraps the content.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    //dialog内容
    private View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_message_code_dialog, null);


        RTextView send = view.findViewById(R.id.send);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        REditText editCode = view.findViewById(R.id.edit_code);
        cancel.setOnClickListener(v -> {
            onCancel(v);
        });
        sure.setOnClickListener(v -> {
            onSure(editCode, v);
        });
        send.setOnClickListener(v -> {
            onSend(send, v);
        });

        send.setEnabled(false);
        // Counts 60,000 ms in 1,000 ms steps, and onTick shows whole seconds left; for example,
        // 59,400 ms shows as 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (send != null)
                    send.setText("重新发送" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                if (send != null) {
                    send.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    send.setEnabled(true);
                    send.setText("重新发送");
                }
                // onSend can still start the timer again after this.
                cancelTimer();
                finished = true;
            }
        };
        timer.start();
        return view;
    }


    private void onCancel(View view) {
        dismiss();
    }

    //确定
    private void onSure(REditText code, View view) {
        callback.onSubmit(code.getText().toString());
    }

    //发送
    private void onSend(RTextView send, View view) {
        // Disables and greys the button before restarting the countdown, matching the initial
        // state until onFinish re-enables it.
        send.setEnabled(false);
        send.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.bg_divider_line));
        finished = false;
        timer.start();
        callback.onSend();
    }

    /**
     * Does nothing before onCreate, when no timer exists yet, and leaves finished unchanged.
     */
    public void cancelTimer() {
        if (timer != null) timer.cancel();
    }


    public void setCallback(CodeCallback callback) {
        this.callback = callback;
    }

    public interface CodeCallback {
        void onSend();

        void onSubmit(String code);
    }


}
