/*
 * Shows an SMS verification-code dialog where digits are typed into one EditText and mirrored cell
 * by cell into a GridView through CodeGridAdapter. Construction inflates the layout, starts a
 * 60-second resend countdown, schedules focus and the keyboard, and shows the dialog unless the
 * host Activity is finishing, so the context must be an Activity or the cast fails. Every text
 * change runs checkCompletion, which copies characters into the shared codes list and, once the
 * last position is filled, passes the joined code to CodeCallback and swaps the grid for the
 * loading view. A delete key clears the whole entry through resetInput.
 */
package com.ld.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.base.R;
import com.ld.base.adapter.CodeGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView phoneDesc;
    private View loadingView;
    private EditText codeEdit;
    private GridView codeGrid;
    private View closeView;
    private CodeGridAdapter codeAdapter;
    /**
     * Seconds left before resend becomes clickable; starts at 60 and is set back to 60 when it
     * reaches zero.
     */
    private int countdown;
    private int codeLength;
    /**
     * Number of filled positions handed to the adapter; set to 0 by resetInput.
     */
    private int inputCount;
    private String phone;
    private CodeCallback callback;
    /**
     * One string per digit, each empty until typed; resetCodes keeps its size equal to codeLength.
     */
    private List<String> codes;
    /**
     * When true, the second layout is used and the window fills the screen height from the bottom
     * with a white, light-icon status bar.
     */
    private boolean alternateLayout = false;

    public interface CodeCallback {
        void onResendRequested();

        void onCodeCompleted(String str);
    }

    public VerifyCodeDialog(Context context, String phone, int codeLength, CodeCallback callback) {
        // This constructor uses the kkk_gift_dialog style and always the default layout.
        super(context, R.style.kkk_gift_dialog);
        this.codeLength = codeLength;
        // The codes list must be filled before initViews, because the adapter is built from it
        // there.
        resetCodes();
        this.phone = phone;
        this.callback = callback;
        this.context = context;
        // initViews also calls show(), so constructing the dialog is enough to display it.
        initViews();
    }

    public VerifyCodeDialog(Context context, String phone, int codeLength, boolean alternateLayout, CodeCallback callback) {
        super(context, R.style.VerifyCodeDialog);
        this.codeLength = codeLength;
        resetCodes();
        this.phone = phone;
        this.callback = callback;
        this.context = context;
        this.alternateLayout = alternateLayout;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        View dialogView;
        if (alternateLayout) {
            dialogView = View.inflate(this.context, R.layout.verify_code_dialog_layout2, null);
        } else {
            dialogView = View.inflate(this.context, R.layout.verify_code_dialog_layout, null);
        }
        this.phoneDesc = (TextView) dialogView.findViewById(R.id.phone_desc);
        this.phoneDesc.setText("短信验证码已发送至 " + this.phone);
        this.loadingView = dialogView.findViewById(R.id.loading_progress);
        this.codeEdit = (EditText) dialogView.findViewById(R.id.verify_code_et);
        this.codeEdit.addTextChangedListener(this.textWatcher);
        this.codeEdit.setOnKeyListener(this.keyListener);
        this.codeEdit.setOnFocusChangeListener(this.focusListener);
        // Field width is set in ems to match the digit count.
        this.codeEdit.setMaxEms(this.codeLength);
        this.codeGrid = (GridView) dialogView.findViewById(R.id.verify_code_grid);
        TextView timeView = dialogView.findViewById(R.id.time_tv);
        startCountdown(timeView);
        this.codeAdapter = new CodeGridAdapter(this.context, this.codes);
        configureGrid();
        this.codeGrid.setAdapter(this.codeAdapter);
        // The cells only display digits, so tapping any of them sends focus back to the edit and
        // raises the keyboard.
        this.codeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VerifyCodeDialog.this.codeEdit.requestFocus();
                VerifyCodeDialog.this.showKeyboard();
            }
        });
        timeView.setOnClickListener(this);
        this.closeView = dialogView.findViewById(R.id.close_img);
        this.closeView.setOnClickListener(this);

        Window window = getWindow();
        // Window attributes are changed after the content view is set so they apply to the
        // inflated layout.
        setContentView(dialogView);
        if (window != null) {
            if (alternateLayout) {
                WindowManager.LayoutParams layOutParams = window.getAttributes();
                layOutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layOutParams.gravity = Gravity.BOTTOM;
                getWindow().setAttributes(layOutParams);
                // Lays the content out behind the status bar, then adds the light-status-bar flag
                // on top of the flags just set.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.WHITE);
                }
            } else {
                WindowManager.LayoutParams layOutParams = window.getAttributes();
                layOutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(layOutParams);
            }
        }
        // Touches outside do not close the dialog; the close image is the way out.
        setCanceledOnTouchOutside(false);

        // Posted 200 ms later, so it runs after the constructor and show() have finished on this
        // thread.
        this.codeGrid.postDelayed(new Runnable() {
            public void run() {
                VerifyCodeDialog.this.codeEdit.requestFocus();
                VerifyCodeDialog.this.showKeyboard();
            }
        }, 200);

        // Showing a dialog on a finishing Activity is skipped; the dialog object still exists but
        // stays hidden.
        if (!((Activity) this.context).isFinishing()) {
            show();
        }
    }

    /**
     * Accepts only "4", "4.0", "6" or "6.0"; null, other values or the current length leave
     * everything unchanged. For example "6.0" while codeLength is 4 sets 6 columns and clears all
     * typed digits.
     */
    public void setCodeLength(String codeLength) {
        if (null != codeLength && (codeLength.equals("4") || codeLength.equals("4.0"))
                && this.codeLength != 4) {
            this.codeLength = 4;
            applyCodeLength();
        }
        else if (null != codeLength && (codeLength.equals("6") || codeLength.equals("6.0"))
                && this.codeLength != 6) {
            this.codeLength = 6;
            applyCodeLength();
        }
    }

    /**
     * 应用输入码位数
     */
    private void applyCodeLength() {
        this.codeEdit.setMaxEms(this.codeLength);
        this.codeGrid.setNumColumns(this.codeLength);
        // resetInput rebuilds codes with the new length, so the list and grid stay the same size.
        resetInput();
    }

    /**
     * Keeps the typed digits in the codes list, brings the grid back from the loading view and
     * passes -1 as the count to the adapter.
     */
    public void showError() {
        this.phoneDesc.setTextColor(Color.parseColor("#FF4D3D"));
        this.phoneDesc.setText("验证码错误");
        this.codeGrid.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.codeAdapter.updateCodes(this.codes, -1);
    }

    /**
     * 配置显示网格
     */
    private void configureGrid() {
        this.codeGrid.setNumColumns(this.codeLength);
        this.codeEdit.setMinEms(this.codeLength);
    }

    /**
     * 拦截删除键，重置输入
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A delete key reaching the dialog clears the whole code, the same as the edit's key
        // listener.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            resetInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置输入
     */
    private void resetInput() {
        this.codeGrid.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.phoneDesc.setTextColor(Color.parseColor("#999999"));
        this.phoneDesc.setText("短信验证码已发送至 " + this.phone);
        // Clearing the text fires the watcher; with empty input checkCompletion changes nothing
        // unless codeLength is 1, and the list is then refilled with empty strings below.
        this.codeEdit.setText("");
        this.codeEdit.requestFocus();
        resetCodes();
        this.inputCount = 0;
        this.codeAdapter.updateCodes(this.codes, this.inputCount);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.showSoftInput(this.codeEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 检查输入
     */
    private void checkCompletion() {
        try {
            // Trace with codeLength 6: input "123456" gives index 5, fills codes[0..5], sets
            // inputCount 6, and since 5 equals codeLength - 1 the callback receives "123456". Any
            // exception here is printed and not rethrown.
            String input = this.codeEdit.getText().toString();
            int index = 0;
            if (input.length() > 0) {
                index = input.length() - 1;
            }
            if (input.length() > 0) {
                // Each typed character is stored at its own position, up to length - 1. For
                // example, typing "12" sets codes[0] = "1", codes[1] = "2" and inputCount = 2.
                for (int i = 0; i <= index; i++) {
                    this.codes.set(i, input.substring(i, i + 1));
                }
                this.inputCount = index + 1;
                this.codeAdapter.updateCodes(this.codes, this.inputCount);
            }
            // The code sent to the callback is joined from the codes list, not read from the edit
            // text.
            if (index == this.codeLength - 1 && this.callback != null) {
                StringBuilder inputCode = new StringBuilder();
                for (int i = 0; i < this.codes.size(); i++) {
                    inputCode.append(this.codes.get(i));
                }
                this.callback.onCodeCompleted(inputCode.toString());
                this.codeGrid.setVisibility(View.INVISIBLE);
                this.loadingView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only afterTextChanged acts, so each edit, including setText(""), goes through
     * checkCompletion once.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {
            VerifyCodeDialog.this.checkCompletion();
        }
    };

    /**
     * Clears and refills the same list instance instead of replacing it; with codeLength 4 it
     * holds four empty strings afterwards.
     */
    private void resetCodes() {
        if (this.codes == null) {
            this.codes = new ArrayList<>();
        }
        this.codes.clear();
        for (int i = 0; i < this.codeLength; i++) {
            this.codes.add("");
        }
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View dialog, int keyCode, KeyEvent event) {
            // Any delete press on the input clears the whole code rather than one character. It
            // acts only on ACTION_DOWN so one press resets once.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                VerifyCodeDialog.this.resetInput();
                return true;
            }
            return false;
        }
    };

    /**
     * Any requestFocus on the edit, such as the one in resetInput, also raises the keyboard
     * through this listener.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                VerifyCodeDialog.this.showKeyboard();
            }
        }
    };

    /**
     * 开始重发时间倒计时
     * @param view 控件
     */
    private void startCountdown(final TextView view) {
        // Each tick one second apart lowers the count and reposts itself only while it stays above
        // zero: 60, 59 and so on until it reaches 0, when the text turns to a resend prompt and
        // the view becomes clickable. The tag holds the seconds left.
        this.countdown = 60;
        view.setTextColor(Color.parseColor("#a9aba9"));
        view.setClickable(false);
        view.setText(this.countdown + "秒后可重新发送");
        view.postDelayed(new Runnable() {
            public void run() {
                VerifyCodeDialog.this.countdown--;
                if (VerifyCodeDialog.this.countdown <= 0) {
                    VerifyCodeDialog.this.countdown = 60;
                    view.setText("重新发送");
                    view.setClickable(true);
                    view.setTextColor(context.getResources().getColor(R.color.download_color));
                } else {
                    view.setText(VerifyCodeDialog.this.countdown + "秒后可重新发送");
                    view.postDelayed(this, 1000);
                    view.setTag(VerifyCodeDialog.this.countdown);
                }
            }
        }, 1000);
    }

    /**
     * 处理重新发送与关闭点击
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        // The resend view only notifies the callback; the close image hides the keyboard first and
        // dismisses 200 ms later.
        if (view.getId() == R.id.time_tv) {
            if (this.callback != null) {
                this.callback.onResendRequested();
            }
        }
        if (view.getId() == R.id.close_img) {
            if (isShowing()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.closeView.postDelayed(new Runnable() {
                    public void run() {
                        VerifyCodeDialog.this.dismiss();
                    }
                }, 200);
            }
        }
    }

    /**
     * Guarded by isShowing, so a second delayed dismiss from the close click and hideAndDismiss
     * does nothing.
     */
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Same close sequence as the close image, for callers; it uses the close view's window token
     * to hide the keyboard.
     */
    public void hideAndDismiss() {
        if (isShowing()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.closeView.getWindowToken(), 0);
            this.closeView.postDelayed(new Runnable() {
                public void run() {
                    VerifyCodeDialog.this.dismiss();
                }
            }, 200);
        }
    }
}
