/*
 * Shows a modal seven-slot sign-in calendar built from an IsSigninRsp. onCreate inflates the
 * layout and sizes the window, then initData paints each slot from the matching entry in rewards
 * and marks the slots whose position falls within the signed day count. The main button forwards a
 * sign request to the caller's signin callback, opens the game task page, or sends a logged-out
 * user to login. The dialog reads isSignin and days from the same IsSigninRsp object both when
 * first painting and after the callback returns. initData and signing touch view fields that are
 * assigned only in onCreate, so they must run after the dialog is created.
 */
package com.ld.welfare.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.router.RouterHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.GameTaskFragment;
import com.ld.welfare.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

/**
 * @Describe 签到对话框
 */
public class SignDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as BaseActivity rather than a plain Context because onClick needs its
     * jumpCommonActivity to open the task page; it also supplies resources, the inflater and the
     * source for the login request.
     */
    private BaseActivity context;

    /**
     * Slot backgrounds in 0-based order: Rl_sign is the first day and Rl_sign6 the seventh; a slot
     * turns yellow once its day counts as signed.
     */
    private RRelativeLayout Rl_sign,Rl_sign1,Rl_sign2,Rl_sign3,Rl_sign4,Rl_sign5,Rl_sign6;
    /**
     * Reward labels in the same 0-based order as the slot layouts (sign through sign6); each holds
     * the amount text and the reward icon drawn above it.
     */
    private TextView sign;
    private TextView sign1;
    private TextView sign2;
    private TextView sign3;
    private TextView sign4;
    private TextView sign5;
    private TextView sign6;
    /**
     * Per-slot marks numbered from 1, so img1 pairs with Rl_sign and sign, and img7 with Rl_sign6;
     * they are made visible only for signed slots.
     */
    private ImageView img1,img2,img3,img4,img5,img6,img7;
    /**
     * The text of this button also acts as state: onClick inspects it for the "领取更多" label to
     * decide between opening the task page and signing.
     */
    private RTextView btn_sign;
    TextView tv_sign_title;

    /**
     * Optional sign callback; when it is null, signing sends no request and only repaints from the
     * current response.
     */
    private signin signin;
    /**
     * Sign-in state supplied by the caller and read again after each sign attempt; may be null, in
     * which case painting and clicks on the sign button do nothing.
     */
    private IsSigninRsp isSigninRsp;

    /**
     * Used only in onClick, to check login before any sign or navigation action.
     */
    AccountApiImpl accountApi = new AccountApiImpl();

    /**
     * Only stores the arguments; views do not exist until onCreate runs.
     */
    public SignDialog(BaseActivity context, IsSigninRsp isSigninRsp) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.isSigninRsp = isSigninRsp;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initData, because initData writes to view fields that initView
        // assigns; reversed order would hit null views.
        init();
        initData();
    }

    public void initData() {
        // With no response the layout keeps its inflated defaults for the title, button and every
        // slot.
        if (isSigninRsp == null) return;

        // isSignin equal to 1 means today is already signed, so the button is relabelled to lead
        // to more points instead of signing again.
        if(isSigninRsp.isSignin==1){
            btn_sign.setText("领取更多积分");
            tv_sign_title.setText("今天已签到");
        }else {
            btn_sign.setText("签到");
            tv_sign_title.setText("连续签到");
        }

        // A null reward list still leaves the title and button set above, but all seven slots stay
        // as inflated.
        if(isSigninRsp.rewards ==null)return;


        // Each of the seven blocks paints slot i from rewards.get(i) only if that entry exists and
        // marks it signed when days >= i + 1. Example: days = 3 with seven entries gives slots 0
        // to 2 the yellow background, dark text, visible mark and "_suc" icon, while slots 3 to 6
        // get only the plain icon.
        if (isSigninRsp.rewards.size() > 0) {
            // Switching on a String dereferences it, so property2 must be non-null here; any value
            // other than POINTS or LB leaves the slot untouched, including its text.
            switch (isSigninRsp.rewards.get(0).property2) {
                case "POINTS"://积分
                    // The first slot counts as signed once at least one day is signed.
                    if (isSigninRsp.days >= 1) {
                        Rl_sign.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign.setTextColor(context.getResources().getColor(R.color.color_text));
                        img1.setVisibility(View.VISIBLE);
                        sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                    } else {
                        sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral, 0, 0);
                    }
                    // The label is property3 followed by the unit, e.g. property3 "10" with POINTS
                    // yields "10积分".
                    sign.setText(isSigninRsp.rewards.get(0).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 1) {
                        Rl_sign.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign.setTextColor(context.getResources().getColor(R.color.color_text));
                        img1.setVisibility(View.VISIBLE);
                        sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign.setText(isSigninRsp.rewards.get(0).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
        // Second slot, same pattern as above with a threshold of days >= 2.
        if (isSigninRsp.rewards.size() > 1) {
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
                    sign1.setText(isSigninRsp.rewards.get(1).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 2) {
                        Rl_sign1.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign1.setTextColor(context.getResources().getColor(R.color.color_text));
                        img2.setVisibility(View.VISIBLE);
                        sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign1.setText(isSigninRsp.rewards.get(1).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
        // Third slot, threshold days >= 3.
        if (isSigninRsp.rewards.size() > 2) {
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
                    sign2.setText(isSigninRsp.rewards.get(2).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 3) {
                        Rl_sign2.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign2.setTextColor(context.getResources().getColor(R.color.color_text));
                        img3.setVisibility(View.VISIBLE);
                        sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign2.setText(isSigninRsp.rewards.get(2).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
        // Fourth slot, threshold days >= 4.
        if (isSigninRsp.rewards.size() > 3) {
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
                    sign3.setText(isSigninRsp.rewards.get(3).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 4) {
                        Rl_sign3.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign3.setTextColor(context.getResources().getColor(R.color.color_text));
                        img4.setVisibility(View.VISIBLE);
                        sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign3.setText(isSigninRsp.rewards.get(3).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
        // Fifth slot, threshold days >= 5.
        if (isSigninRsp.rewards.size() > 4) {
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
                    sign4.setText(isSigninRsp.rewards.get(4).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 5) {
                        Rl_sign4.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign4.setTextColor(context.getResources().getColor(R.color.color_text));
                        img5.setVisibility(View.VISIBLE);
                        sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign4.setText(isSigninRsp.rewards.get(4).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
        // Sixth slot, threshold days >= 6.
        if (isSigninRsp.rewards.size() > 5) {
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
                    sign5.setText(isSigninRsp.rewards.get(5).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 6) {
                        Rl_sign5.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign5.setTextColor(context.getResources().getColor(R.color.color_text));
                        img6.setVisibility(View.VISIBLE);
                        sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign5.setText(isSigninRsp.rewards.get(5).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
        // Seventh and last slot, threshold days >= 7; reward entries past index 6 have no slot and
        // are ignored.
        if (isSigninRsp.rewards.size() > 6) {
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
                    sign6.setText(isSigninRsp.rewards.get(6).property3+"积分");
                    break;
                case "LB"://雷币
                    if (isSigninRsp.days >= 7) {
                        Rl_sign6.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                        sign6.setTextColor(context.getResources().getColor(R.color.color_text));
                        img7.setVisibility(View.VISIBLE);
                        sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                    } else {
                        sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold, 0, 0);
                    }
                    sign6.setText(isSigninRsp.rewards.get(6).property3+"雷币");
                    break;
                default:
                    break;
            }
        }
    }

    private void init() {
        // The content view is set before the window attributes are read so the sizing below
        // applies to the inflated layout.
        setContentView(initView());
        Window window = getWindow();//获取对话框所在的窗体
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen width, truncated by the int cast; on a 1080-pixel-wide screen
        // the dialog is 864 pixels wide.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        lp.gravity = Gravity.CENTER;//设置对话框所在位置
        setCanceledOnTouchOutside(false);//禁止点击外面取消
        window.setAttributes(lp);//将属性设置给窗体
    }

    private View initView() {
        // Inflated with a null parent, so the layout root's own size attributes are ignored and
        // the window parameters set in init decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        ImageView imgCancel = view.findViewById(R.id.cancel);
        Rl_sign = view.findViewById(R.id.Rl_sign);
        Rl_sign1 = view.findViewById(R.id.Rl_sign1);
        Rl_sign2 = view.findViewById(R.id.Rl_sign2);
        Rl_sign3 = view.findViewById(R.id.Rl_sign3);
        Rl_sign4 = view.findViewById(R.id.Rl_sign4);
        Rl_sign5 = view.findViewById(R.id.Rl_sign5);
        Rl_sign6 = view.findViewById(R.id.Rl_sign6);

        sign = view.findViewById(R.id.sign);
        sign1 = view.findViewById(R.id.sign1);
        sign2 = view.findViewById(R.id.sign2);
        sign3 = view.findViewById(R.id.sign3);
        sign4 = view.findViewById(R.id.sign4);
        sign5 = view.findViewById(R.id.sign5);
        sign6 = view.findViewById(R.id.sign6);

        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        img4 = view.findViewById(R.id.img4);
        img5 = view.findViewById(R.id.img5);
        img6 = view.findViewById(R.id.img6);
        img7 = view.findViewById(R.id.img7);

        // The cast is needed because btn_sign is an RTextView field; the layout must declare that
        // widget type under this id.
        btn_sign = (RTextView) view.findViewById(R.id.btn_sign);
        tv_sign_title = (TextView) view.findViewById(R.id.tv_sign_title);

        // Both the close icon and the sign button are handled by onClick, which tells them apart
        // by view id.
        imgCancel.setOnClickListener(this);


        btn_sign.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.btn_sign) {

            // A logged-out user is sent to login whatever the sign state, and the dialog closes.
            if(accountApi.isLogin()){
                if(isSigninRsp ==null) return;
                // Already signed: open the task page and close. Not yet signed: if the button
                // already shows the "领取更多" label it also opens the task page, otherwise it starts
                // a sign attempt and the dialog stays open.
                if(isSigninRsp.isSignin == 1){
                    context.jumpCommonActivity("游戏任务", GameTaskFragment.class);
                    dismiss();
                }else {
                    //未签到
                    if(btn_sign.getText().toString().contains("领取更多")){
                        context.jumpCommonActivity("游戏任务", GameTaskFragment.class);
                        dismiss();
                    }else {
                        signing();
                    }

                }

            }else {
                // Login is started for a result with request code 1000 on the hosting activity,
                // which receives that result after this dialog is dismissed.
                RouterHelper.toLoginForResult(context, 1000);
                dismiss();
            }
        }
    }

    /**
     * Calls the caller's callback, then repaints only if the shared response now reports isSignin
     * as 1; if it still reads 0 when sign() returns, the button and slots stay unchanged here.
     */
    public void signing() {
        if (signin != null) {
            signin.sign();
        }
        // isSignin is read again after sign() returns, so the repaint depends on the response
        // having been updated by then.
        if(isSigninRsp.isSignin == 1){
            btn_sign.setText("领取更多积分");
            setSignDay();
        }

    }

    /**
     * Highlights the slot at index days, the slot just after those painted as signed by initData.
     * Example: days = 2 means slots 0 and 1 were already yellow, so case 2 turns slot 2 yellow and
     * shows img3. The icon is the POINTS success icon for POINTS and the LB success icon for any
     * other value.
     */
    private void setSignDay() {
        // A days value with no matching case (negative, or 7 and above) changes nothing; otherwise
        // rewards must hold an entry at index days with a non-null property2, or the lookup below
        // throws.
        switch (isSigninRsp.days) {
            case 0:
                img1.setVisibility(View.VISIBLE);
                Rl_sign.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(0).property2.equals("POINTS")) {
                    sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
            case 1:
                img2.setVisibility(View.VISIBLE);
                Rl_sign1.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(1).property2.equals("POINTS")) {
                    sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
            case 2:
                img3.setVisibility(View.VISIBLE);
                Rl_sign2.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(2).property2.equals("POINTS")) {
                    sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
            case 3:
                img4.setVisibility(View.VISIBLE);
                Rl_sign3.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(3).property2.equals("POINTS")) {
                    sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
            case 4:
                img5.setVisibility(View.VISIBLE);
                Rl_sign4.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(4).property2.equals("POINTS")) {
                    sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
            case 5:
                img6.setVisibility(View.VISIBLE);
                Rl_sign5.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(5).property2.equals("POINTS")) {
                    sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
            case 6:
                img7.setVisibility(View.VISIBLE);
                Rl_sign6.getHelper().setBackgroundColorNormal( context.getResources().getColor(R.color.color_yellow));
                if (isSigninRsp.rewards.get(6).property2.equals("POINTS")) {
                    sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_integral_suc, 0, 0);
                } else {
                    sign6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_dialog_ldgold_suc, 0, 0);
                }
                break;
        }
    }

    /**
     * Callback the caller implements to carry out the actual sign request; the dialog calls sign()
     * once per sign attempt and passes no arguments.
     */
    public interface signin {
        void sign();
    }

    /**
     * Must be set before the sign button is pressed to take effect; passing null turns sign
     * attempts into repaint-only calls.
     */
    public void setSignOnclick(signin signOnclick) {
        this.signin = signOnclick;
    }
}
