/*
 * Shows a seven-day sign-in calendar in a dialog built from an IsSigninRsp. onCreate first
 * inflates the layout and sizes the window, then initData styles each of the seven day cells from
 * the response's rewards list and days count. Each day cell is a background layout, a label with a
 * top icon and a marker image. The same "counted" styling is applied in initData for days already
 * signed and in onClick for the day being claimed. Tapping the sign button either runs the signin
 * callback set through setSignOnclick and marks the next cell, or, with no logged-in account,
 * opens LoginActivity and closes the dialog.
 */
package com.ld.dianquan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.account.account.AccountManager;
import com.ld.dianquan.R;
import com.ld.dianquan.data.IsSigninRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.utils.ToastUtils;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

/**
 * One listener serves both the cancel icon and the sign button, and onClick dispatches on the
 * clicked view's id.
 */
public class SignDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept as an Activity rather than a plain Context because onClick calls startActivityForResult
     * on it. It is also used for inflation, colours and display metrics.
     */
    private Activity context;
    /**
     * Read only. Both initData and onClick expect rewards to hold at least seven entries (indexes
     * 0 to 6); with fewer, get throws IndexOutOfBoundsException.
     */
    private IsSigninRsp isSigninRsp;
    /**
     * Day cell backgrounds for day 1 to day 7: Rl_sign is day 1 and Rl_signN is day N+1.
     */
    private RRelativeLayout Rl_sign;
    private RRelativeLayout Rl_sign1;
    private RRelativeLayout Rl_sign2;
    private RRelativeLayout Rl_sign3;
    private RRelativeLayout Rl_sign4;
    private RRelativeLayout Rl_sign5;
    private RRelativeLayout Rl_sign6;
    /**
     * Reward labels in the same day order: sign is day 1 and signN is day N+1.
     */
    private TextView sign;
    private TextView sign1;
    private TextView sign2;
    private TextView sign3;
    private TextView sign4;
    private TextView sign5;
    private TextView sign6;
    /**
     * Marker images are numbered from 1, so imgN belongs to the same day as the cell and label
     * with suffix N-1; for example, img1 pairs with Rl_sign and sign.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private RTextView btn_sign;
    /**
     * Callback run when a logged-in user taps the sign button. It stays null until setSignOnclick
     * is called, and onClick calls it directly, so it must be set before the user can tap.
     */
    private signin signin;

    /**
     * Only stores its arguments. Views are not created until onCreate, which Dialog runs when the
     * dialog is first shown.
     */
    public SignDialog(Activity context, IsSigninRsp isSigninRsp) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.isSigninRsp = isSigninRsp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because it inflates the layout and assigns every view field that
        // initData writes to.
        init();
        initData();
    }

    /**
     * Draws the stored state of all seven days once, at creation. Later the views change only
     * where onClick updates them for the claimed day.
     */
    private void initData() {
        // A value of 1 means today's sign-in is done, so the button is relabelled and stops taking
        // clicks. Any other value leaves the button as the layout defines it.
        if (isSigninRsp.isSignin == 1) {
            btn_sign.setText("已签到");
            btn_sign.setClickable(false);
        }
        // property2: POINTS 积分, LEIB 雷币
        switch (isSigninRsp.rewards.get(0).property2) {
            case "POINTS"://积分

                // Counted-day styling: a yellow background set through the RRelativeLayout helper,
                // color_text for the label and the marker image made visible.
                if (isSigninRsp.days >= 1) {
                    Rl_sign.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign.setTextColor(context.getResources().getColor(R.color.color_text));
                    img1.setVisibility(View.VISIBLE);
                    // The icon goes in the top slot (second argument), and the other three slots
                    // are cleared with 0.
                    sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                // The label is the reward amount from property3 followed by the currency word. It
                // is set whether or not the day is counted.
                sign.setText(isSigninRsp.rewards.get(0).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 1) {
                    Rl_sign.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign.setTextColor(context.getResources().getColor(R.color.color_text));
                    img1.setVisibility(View.VISIBLE);
                    sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign.setText(isSigninRsp.rewards.get(0).property3 + "雷币");
                break;
        }
        switch (isSigninRsp.rewards.get(1).property2) {
            case "POINTS"://积分

                if (isSigninRsp.days >= 2) {
                    Rl_sign1.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign1.setTextColor(context.getResources().getColor(R.color.color_text));
                    img2.setVisibility(View.VISIBLE);
                    sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                sign1.setText(isSigninRsp.rewards.get(1).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 2) {
                    Rl_sign1.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign1.setTextColor(context.getResources().getColor(R.color.color_text));
                    img2.setVisibility(View.VISIBLE);
                    sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign1.setText(isSigninRsp.rewards.get(1).property3 + "雷币");
                break;
        }
        switch (isSigninRsp.rewards.get(2).property2) {
            case "POINTS"://积分

                if (isSigninRsp.days >= 3) {
                    Rl_sign2.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign2.setTextColor(context.getResources().getColor(R.color.color_text));
                    img3.setVisibility(View.VISIBLE);
                    sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                sign2.setText(isSigninRsp.rewards.get(2).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 3) {
                    Rl_sign2.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign2.setTextColor(context.getResources().getColor(R.color.color_text));
                    img3.setVisibility(View.VISIBLE);
                    sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign2.setText(isSigninRsp.rewards.get(2).property3 + "雷币");
                break;
        }
        switch (isSigninRsp.rewards.get(3).property2) {
            case "POINTS"://积分

                if (isSigninRsp.days >= 4) {
                    Rl_sign3.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign3.setTextColor(context.getResources().getColor(R.color.color_text));
                    img4.setVisibility(View.VISIBLE);
                    sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                sign3.setText(isSigninRsp.rewards.get(3).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 4) {
                    Rl_sign3.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign3.setTextColor(context.getResources().getColor(R.color.color_text));
                    img4.setVisibility(View.VISIBLE);
                    sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign3.setText(isSigninRsp.rewards.get(3).property3 + "雷币");
                break;
        }
        switch (isSigninRsp.rewards.get(4).property2) {
            case "POINTS"://积分

                if (isSigninRsp.days >= 5) {
                    Rl_sign4.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign4.setTextColor(context.getResources().getColor(R.color.color_text));
                    img5.setVisibility(View.VISIBLE);
                    sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                sign4.setText(isSigninRsp.rewards.get(4).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 5) {
                    Rl_sign4.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign4.setTextColor(context.getResources().getColor(R.color.color_text));
                    img5.setVisibility(View.VISIBLE);
                    sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign4.setText(isSigninRsp.rewards.get(4).property3 + "雷币");
                break;
        }
        switch (isSigninRsp.rewards.get(5).property2) {
            case "POINTS"://积分

                if (isSigninRsp.days >= 6) {
                    Rl_sign5.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign5.setTextColor(context.getResources().getColor(R.color.color_text));
                    img6.setVisibility(View.VISIBLE);
                    sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                sign5.setText(isSigninRsp.rewards.get(5).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 6) {
                    Rl_sign5.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign5.setTextColor(context.getResources().getColor(R.color.color_text));
                    img6.setVisibility(View.VISIBLE);
                    sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign5.setText(isSigninRsp.rewards.get(5).property3 + "雷币");
                break;
        }
        // Day 7 is highlighted only once days reaches 7. Any larger days value simply leaves all
        // seven cells highlighted.
        switch (isSigninRsp.rewards.get(6).property2) {
            case "POINTS"://积分

                if (isSigninRsp.days >= 7) {
                    Rl_sign6.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign6.setTextColor(context.getResources().getColor(R.color.color_text));
                    img7.setVisibility(View.VISIBLE);
                    sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                }
                sign6.setText(isSigninRsp.rewards.get(6).property3 + "积分");
                break;
            case "LEIB"://雷币

                if (isSigninRsp.days >= 7) {
                    Rl_sign6.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    sign6.setTextColor(context.getResources().getColor(R.color.color_text));
                    img7.setVisibility(View.VISIBLE);
                    sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                } else {
                    sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                }
                sign6.setText(isSigninRsp.rewards.get(6).property3 + "雷币");
                break;
        }
    }

    /**
     * Installs the inflated layout and then resizes the dialog window; the window attributes are
     * read only after setContentView.
     */
    private void init() {
        setContentView(initView());
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is 80 percent of the screen width; for example, a 1080-pixel screen gives an
        // 864-pixel dialog, and the cast drops any fraction.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Touches outside do not close the dialog, which leaves the cancel icon as the on-screen
        // way to close it.
        setCanceledOnTouchOutside(false);
        // The edited attributes take effect only once they are written back with setAttributes.
        window.setAttributes(layoutParams);
    }

    /**
     * Looks up every view the other methods use and wires the two clickable ones. The cancel image
     * stays a local because nothing else needs it.
     */
    private View initView() {
        // Inflated with a null parent, so the root's own layout_width and layout_height are not
        // applied, and init's window size decides the width instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        Rl_sign = (RRelativeLayout) view.findViewById(R.id.Rl_sign);
        Rl_sign1 = (RRelativeLayout) view.findViewById(R.id.Rl_sign1);
        Rl_sign2 = (RRelativeLayout) view.findViewById(R.id.Rl_sign2);
        Rl_sign3 = (RRelativeLayout) view.findViewById(R.id.Rl_sign3);
        Rl_sign4 = (RRelativeLayout) view.findViewById(R.id.Rl_sign4);
        Rl_sign5 = (RRelativeLayout) view.findViewById(R.id.Rl_sign5);
        Rl_sign6 = (RRelativeLayout) view.findViewById(R.id.Rl_sign6);
        sign = (TextView) view.findViewById(R.id.sign);
        sign1 = (TextView) view.findViewById(R.id.sign1);
        sign2 = (TextView) view.findViewById(R.id.sign2);
        sign3 = (TextView) view.findViewById(R.id.sign3);
        sign4 = (TextView) view.findViewById(R.id.sign4);
        sign5 = (TextView) view.findViewById(R.id.sign5);
        sign6 = (TextView) view.findViewById(R.id.sign6);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img3 = (ImageView) view.findViewById(R.id.img3);
        img4 = (ImageView) view.findViewById(R.id.img4);
        img5 = (ImageView) view.findViewById(R.id.img5);
        img6 = (ImageView) view.findViewById(R.id.img6);
        img7 = (ImageView) view.findViewById(R.id.img7);
        btn_sign = (RTextView) view.findViewById(R.id.btn_sign);

        // Both clickable views share this dialog as their listener.
        cancel.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Closes without calling the callback or changing any state.
                this.dismiss();
                break;
            case R.id.btn_sign://签到
                // AccountManager.isLogin is a static flag, read at the moment of the tap.
                if (AccountManager.isLogin) {
                    // The callback runs before the local update and returns nothing. The cell and
                    // button below therefore change regardless of what the callback does.
                    signin.sign();
                    // days counts the days already signed, so the cell at index days is the one
                    // being claimed. With days = 2, the third cell (Rl_sign2, sign2, img3) is
                    // highlighted. Values outside 0 to 6 match no case and change no cell, though
                    // the button is still disabled below.
                    switch (isSigninRsp.days) {
                        case 0:
                            img1.setVisibility(View.VISIBLE);
                            sign.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            // Any property2 other than POINTS gets the LEIB success icon here, not
                            // only LEIB itself, whereas initData leaves unknown values unstyled. A
                            // null property2 makes equals throw NullPointerException.
                            if (isSigninRsp.rewards.get(0).property2.equals("POINTS")) {
                                sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                        case 1:
                            img2.setVisibility(View.VISIBLE);
                            sign1.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign1.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            if (isSigninRsp.rewards.get(1).property2.equals("POINTS")) {
                                sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                        case 2:
                            img3.setVisibility(View.VISIBLE);
                            sign2.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign2.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            if (isSigninRsp.rewards.get(2).property2.equals("POINTS")) {
                                sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                        case 3:
                            img4.setVisibility(View.VISIBLE);
                            sign3.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign3.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            if (isSigninRsp.rewards.get(3).property2.equals("POINTS")) {
                                sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                        case 4:
                            img5.setVisibility(View.VISIBLE);
                            sign4.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign4.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            if (isSigninRsp.rewards.get(4).property2.equals("POINTS")) {
                                sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                        case 5:
                            img6.setVisibility(View.VISIBLE);
                            sign5.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign5.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            if (isSigninRsp.rewards.get(5).property2.equals("POINTS")) {
                                sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                        case 6:
                            img7.setVisibility(View.VISIBLE);
                            sign6.setTextColor(context.getResources().getColor(R.color.color_text));
                            Rl_sign6.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                            if (isSigninRsp.rewards.get(6).property2.equals("POINTS")) {
                                sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                            } else {
                                sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                            }
                            break;
                    }
                    // Matches the isSignin == 1 state from initData, so the same dialog cannot
                    // fire the callback a second time.
                    btn_sign.setText("已签到");
                    btn_sign.setClickable(false);
                } else {
                    // Shown before the login screen opens, telling the user to log in first.
                    ToastUtils.showSingleToast("请先登录");
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Request code 1000 is delivered to the owning Activity's onActivityResult,
                    // not to this dialog, which is dismissed right after.
                    context.startActivityForResult(intent, 1000);
                    this.dismiss();
                }
                break;
        }
    }

    /**
     * Must be called before the user taps the sign button. A later call replaces the previous
     * listener.
     */
    public void setSignOnclick(signin signinListener) {
        this.signin = signinListener;
    }

    /**
     * Implemented by the caller to perform the actual sign-in. sign() takes no arguments and
     * returns nothing, so the dialog receives no success or failure signal from it.
     */
    public interface signin {
        void sign();
    }
}
