/*
 * Builds a recharge-amount panel from the "ld_pay_center" layout with ten preset amount labels, an
 * amount input and a confirm button. Tapping a preset highlights that label, resets the other nine
 * and writes its amount into the input. getMoney reads the input text, so a typed amount and a
 * picked preset are read the same way. Every view is looked up by resource name at runtime, so the
 * layout must define each id used here.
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
 * 充值金额界面
 */
public class ChargeNoMoneyView extends LinearLayout implements View.OnClickListener{

	/**
	 * Preset amount labels, also kept in textViews in this order so that list index plus one
	 * equals each label's tag.
	 */
	private TextView kkk_money_01 ,kkk_money_02 , kkk_money_03 , kkk_money_04 , kkk_money_05 ,
			kkk_money_06 , kkk_money_07 , kkk_money_08 , kkk_money_09 , kkk_money_10 ;
	private LinearLayout fee_ll;

	public View mView;
	private EditText feeEt;
	private String money;
	private Button agree;
	/**
	 * Preset amounts, where tag n selects count[n-1]; for example, tag 5 gives "100".
	 */
	private String[] count =  {"10" , "20" , "30" , "50" , "100" , "200" , "500" , "1000" , "2000" , "5000"};
	/**
	 * clickN is the unselected background and clickP the selected one, both loaded in initView.
	 */
	private Drawable clickN;
	private Drawable clickP;
	/**
	 * Raw list of the ten labels in display order, which changeTextState walks to set every
	 * label's look.
	 */
	private List textViews = new ArrayList();

	public ChargeNoMoneyView(Context context) {
		super(context);
		initView(context,null);
	}
	public ChargeNoMoneyView(Context context,OnClickListener onClickListener) {
		super(context);
		initView(context,onClickListener);
	}

    ChargeActivity activity;
	/**
	 * The context must be a ChargeActivity, or the cast throws ClassCastException. Inflating with
	 * this as root attaches the layout to the panel, so the lookups through mView search the
	 * panel's own children.
	 */
	private void initView(Context context,OnClickListener onClickListener){
        activity = (ChargeActivity) context;
		clickP=context.getResources().getDrawable(ResIdManger.getResId(context, "drawable", "ld_button_bg_yellow"));
		clickN=context.getResources().getDrawable(ResIdManger.getResId(context, "drawable", "ld_button_bg_while"));
        mView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ld_pay_center", "layout", context.getPackageName()),this);
		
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
		
		fee_ll= (LinearLayout) mView.findViewById(context.getResources().getIdentifier("kkk_fee_ll", "id", context.getPackageName()));
		feeEt = (EditText) mView.findViewById(context.getResources().getIdentifier("kkk_fee", "id", context.getPackageName()));
		agree =(Button) mView.findViewById(context.getResources().getIdentifier("kkk_agree", "id", context.getPackageName()));
		
		// The order of these adds fixes the tags set below: kkk_money_01 gets tag 1 and
		// kkk_money_10 gets tag 10.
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
		
		// 标签 1..10 对应 count 中的金额
		for(int i=0;i<textViews.size();i++){
			((TextView)textViews.get(i)).setTag(i+1);
			((TextView)textViews.get(i)).setOnClickListener(this);
		}
		
		// Confirm only copies the current input text into money and triggers nothing else.
		agree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				money =feeEt.getText().toString();
			}
		});
		
	}

	/**
	 * Highlights the label whose tag equals positon and resets all others, so a value outside
	 * 1..10 leaves every label unselected.
	 */
	public void changeTextState(int positon){
		for(int i=0;i<textViews.size();i++){
			TextView textView = (TextView) textViews.get(i);
		// The tag is unboxed to int, so the match is by value rather than by Integer identity.
		if((Integer)textView.getTag()==positon){
			textView.setBackgroundDrawable(clickP);
			textView.setTextColor(Color.WHITE);
		}else{
			textView.setBackgroundDrawable(clickN);
			textView.setTextColor(Color.BLACK);
		}
		}
	}

	/**
	 * Returns whatever the input holds now, which may be empty or hand-edited after a preset was
	 * picked.
	 */
	public String getMoney(){
		return feeEt.getText().toString();
	}
	@Override
	public void onClick(View view) {

		// Only the ten preset labels register this listener, so the tag here is one of 1..10.
		int position = (Integer) view.getTag();
		changeTextState(position);

		// Each case maps tag n to count[n-1]; tag 8, for example, sets money to "1000".
		switch (position) {
		case 1:
			money=count[0];
			break;
		case 2:
			money=count[1];
			break;
		case 3:
			money=count[2];
			break;
		case 4:
			money=count[3];
			break;
		case 5:
			money=count[4];
			break;
		case 6:
			money=count[5];
			break;
		case 7:
			money=count[6];
			break;
		case 8:
			money=count[7];
			break;
		case 9:
			money=count[8];
			break;
		case 10:
			money=count[9];
			break;
		}
		// Writing the amount into the input is what makes getMoney return the picked preset.
		feeEt.setText(money);

	}

}
