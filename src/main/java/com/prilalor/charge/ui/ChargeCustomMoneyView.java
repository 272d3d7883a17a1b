/*
 * Shows ten preset charge amounts above an editable amount field, inflated from the ld_pay_center
 * layout into this LinearLayout. Tapping a preset highlights that button, dims the other nine and
 * copies the preset's amount into the field. getMoney then reads whatever the field holds, whether
 * it was picked or typed. The number tag set on each button during construction links a tap, the
 * highlight pass and the count array.
 */
package com.prilalor.charge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResIdManger;
import com.prilalor.charge.ChargeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面
 */
public class ChargeCustomMoneyView extends LinearLayout implements View.OnClickListener{
    /**
     * The layout is inflated with this view as root, so inflate returns this same view and mView
     * is this object, not a separate child.
     */
    public View mView;

    /**
     * The ten preset buttons are looked up by id name at run time. The tagging loop calls setTag
     * on each one, so a layout without any of these ids fails during construction.
     */
    private TextView kkk_money_01,
            kkk_money_02,
            kkk_money_03,
            kkk_money_04,
            kkk_money_05,
            kkk_money_06,
            kkk_money_07,
            kkk_money_08,
            kkk_money_09,
            kkk_money_10;

    private LinearLayout fee_ll;
    private EditText feeEt;
    private Button agree;
    /**
     * Holds the ten buttons in order, so position i holds the button tagged i + 1.
     */
    private List textViews;
    /**
     * The amount of the last tapped preset, or null before any tap.
     */
    private String money;
    private Drawable clickP,clickN;
    /**
     * Preset amounts in button order, read at index tag - 1; the button tagged 4 gives "50".
     */
    private String[] count = {"10","20","30","50","100","200","500","1000","2000","5000"};
    ChargeActivity activity;

    public ChargeCustomMoneyView(Context context) {
        super(context);
        // The list must exist before initView, because initView appends the ten buttons to it.
        textViews = new ArrayList();
        initView(context, null);
    }

    public ChargeCustomMoneyView(Context context, View.OnClickListener listener) {
        super(context);
        textViews = new ArrayList();
        initView(context, listener);
    }

    private void initView(Context context, View.OnClickListener listener){
        // The cast is a precondition: both constructors accept only a ChargeActivity, and any
        // other Context throws ClassCastException here.
        activity = (ChargeActivity) context;
        // Every amount button gets its own copy of one of these two backgrounds: clickP marks the
        // selected one, clickN all the others.
        clickP = context.getResources().getDrawable(ResIdManger.getResId(context, "drawable", "ld_button_bg_yellow"));
        clickN = context.getResources().getDrawable(ResIdManger.getResId(context, "drawable", "ld_button_bg_while"));

        mView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(
                "ld_pay_center", "layout", context.getPackageName()), this);
        kkk_money_01 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_01", "id", context.getPackageName()));
        kkk_money_02 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_02", "id", context.getPackageName()));
        kkk_money_03 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_03", "id", context.getPackageName()));
        kkk_money_04 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_04", "id", context.getPackageName()));
        kkk_money_05 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_05", "id", context.getPackageName()));
        kkk_money_06 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_06", "id", context.getPackageName()));
        kkk_money_07 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_07", "id", context.getPackageName()));
        kkk_money_08 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_08", "id", context.getPackageName()));
        kkk_money_09 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_09", "id", context.getPackageName()));
        kkk_money_10 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_10", "id", context.getPackageName()));

        fee_ll = (LinearLayout) mView.findViewById(context.getResources().getIdentifier("kkk_fee_ll", "id", context.getPackageName()));
        feeEt = (EditText) mView.findViewById(context.getResources().getIdentifier("kkk_fee", "id", context.getPackageName()));
        agree = (Button) mView.findViewById(context.getResources().getIdentifier("kkk_agree", "id", context.getPackageName()));

        // The order of these adds fixes each button's tag and therefore which count entry it
        // selects.
        textViews.add(kkk_money_01);
        textViews.add(kkk_money_02);
        textViews.add(kkk_money_03);
        textViews.add(kkk_money_04);
        textViews.add(kkk_money_05);
        textViews.add(kkk_money_06);
        textViews.add(kkk_money_07);
        textViews.add(kkk_money_08);
        textViews.add(kkk_money_09);
        textViews.add(kkk_money_10);

        // Each amount button is tagged with its 1-based position
        for(int i = 0; i < textViews.size(); i++){
            ((TextView) textViews.get(i)).setTag(i + 1);
            ((TextView) textViews.get(i)).setOnClickListener(this);
        }

        agree.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Takes a 1-based tag, not a list position. The one button whose tag matches turns yellow with
     * white text, and all others turn white with black text; an unmatched index leaves every
     * button unselected. Calling newDrawable on the constant state gives each view its own
     * Drawable instance instead of sharing clickP or clickN, whose bounds and callback belong to a
     * single view.
     */
    public void changeTextState(int index){
        for(int i = 0; i < textViews.size(); i++){
            TextView textView = (TextView)textViews.get(i);
            // The tag is stored as an Integer, and this cast unboxes it for the comparison.
            if((int)textView.getTag() == index){
                textView.setBackgroundDrawable(clickP.getConstantState().newDrawable());
                textView.setTextColor(Color.WHITE);
            }else{
                textView.setBackgroundDrawable(clickN.getConstantState().newDrawable());
                textView.setTextColor(Color.BLACK);
            }
        }
    }
    /**
     * Returns the field's current text, which may be a tapped preset, a typed value or an empty
     * string.
     */
    public String getMoney(){
        return feeEt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Only the ten preset buttons are registered with this listener, so the tag is always one
        // set in initView.
        int index = (int)v.getTag();
        changeTextState(index);
        // Maps tag n to count[n - 1], so tag 7 gives "500". A tag outside 1 to 10 matches no case
        // and leaves money unchanged.
        switch (index){
            case 1:
                money = count[0];
                break;
            case 2:
                money = count[1];
                break;
            case 3:
                money = count[2];
                break;
            case 4:
                money = count[3];
                break;
            case 5:
                money = count[4];
                break;
            case 6:
                money = count[5];
                break;
            case 7:
                money = count[6];
                break;
            case 8:
                money = count[7];
                break;
            case 9:
                money = count[8];
                break;
            case 10:
                money = count[9];
                break;
        }
        // Overwrites anything the user typed into the field with the chosen preset.
        feeEt.setText(money);
    }
}
