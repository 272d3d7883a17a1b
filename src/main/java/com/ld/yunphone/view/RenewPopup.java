/*
 * Shows a renewal popup where the user picks a price plan and a quantity, and displays the total
 * to pay. Prices are handled in cents and shown in yuan by dividing by 100. The total is price ×
 * quantity × device count, and it is recomputed whenever the plan (through MealDialog) or the
 * quantity (through AdderView) changes. initViews binds the views, and setData then fills them and
 * preselects the first plan. Pressing pay passes the chosen plan id and total to the pay listener.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.ld.projectcore.bean.CphPrice;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.BasePopup;

import java.util.List;

public class RenewPopup extends BasePopup<RenewPopup> {

    private Context context;
    private List<CphPrice> yunPhonePriceBeans;
    private TextView old_price;
    private int priceId;
    private TextView tv_price;
    private TextView tv_type;
    private RTextView pay;
    private AdderView adder_view;
    private TextView device_num;
    /**
     * Total to pay in cents, always recomputed as prices × buyNum × devices.
     */
    private float priceAll;
    private int buyNum = 1;
    /**
     * Unit price of the selected plan in cents, as returned by getPrice().
     */
    private float prices;
    private int devices = 1;
    private MealDialog mealDialog;

    private IPayListener payListener;

    public RenewPopup setDevices(int devices) {
        this.devices = devices;
        return this;
    }

    public static RenewPopup create(Context context){
        return new RenewPopup(context);
    }


    public RenewPopup(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // -1 and -2 are the Android match-parent and wrap-content sizes, so the popup spans the
        // full width and fits its height to the content.
        setContentView(R.layout.pop_renew, -1, -2);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view, RenewPopup popup) {
        old_price = view.findViewById(R.id.old_price);
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.getPaint().setAntiAlias(true);
        tv_price = view.findViewById(R.id.price);
        tv_type = view.findViewById(R.id.type);
        pay = view.findViewById(R.id.pay);
        adder_view = view.findViewById(R.id.adder_view);
        device_num = view.findViewById(R.id.device_num);
        // devices is read only here, so setDevices must be called before the views are initialised
        // for the label to reflect it.
        if (devices>1){
            device_num.setVisibility(View.VISIBLE);
            device_num.setText("续费设备:"+devices+"台");
        }else{
            device_num.setVisibility(View.GONE);
        }
        adder_view.setOnValueChangeListene(value -> {
                buyNum = value;
                // Example: a plan price of 2990 cents, quantity 2 and 3 devices gives 17940, which
                // shows as "￥179.4元".
                priceAll = prices*value*devices;
                pay.setText("立即支付"+" ￥"+priceAll/100+"元");
        });

        // mealDialog stays null until setData receives a non-empty list, and until then tapping
        // the price does nothing.
        tv_price.setOnClickListener(v -> { if (mealDialog != null) mealDialog.show(); }

        );
        pay.setOnClickListener(v -> {
            // payListener has no null check, so it must be set before the user can press pay. The
            // total passed is in cents.
            payListener.click(priceId, priceAll);

        });
    }
    /**
     * The bound views are written here, so this must run after initViews. A null or empty list
     * leaves every field unchanged, with priceId at 0 and the total at 0.
     */
    public RenewPopup setData(List<CphPrice> yunPhonePriceBeans){
        if (yunPhonePriceBeans==null||yunPhonePriceBeans.size()==0)return this;
        this.yunPhonePriceBeans=yunPhonePriceBeans;
        mealDialog = new MealDialog(context).setData(yunPhonePriceBeans);
        // Choosing a plan recomputes the total with the current quantity and device count, so an
        // earlier quantity choice is kept.
        mealDialog.setOnItemClick(position -> {
                CphPrice bean = yunPhonePriceBeans.get(position);
                old_price.setText("原价：" + bean.getOriginalPrice() / 100 + "元");
                tv_type.setText("续费套餐: " + bean.getName());
                // whole amounts are shown without a decimal part
                String prices = bean.getPrice() % 100f == 0 ? (int) (bean.getPrice() / 100f) + "元" : bean.getPrice() / 100f + "元";
                priceId=bean.getId();
                tv_price.setText(prices);
                this.prices=bean.getPrice();
                priceAll = this.prices*buyNum*devices;
                pay.setText("立即支付"+" ￥"+priceAll/100+"元");
        });
        // The first plan is preselected so the popup shows a price before the user opens the plan
        // dialog.
        CphPrice bean = yunPhonePriceBeans.get(0);
        old_price.setText("原价：" + bean.getOriginalPrice() / 100 + "元");
        tv_type.setText("续费套餐: " + bean.getName());
        // Example: 3000 cents shows as "30元", while 2990 shows as "29.9元".
        String prices = bean.getPrice() % 100f == 0 ? (int) (bean.getPrice() / 100f) + "元" : bean.getPrice() / 100f + "元";
        priceId=bean.getId();
        tv_price.setText(prices);
        this.prices=bean.getPrice();
        priceAll = this.prices*buyNum*devices;
        pay.setText("立即支付"+" ￥"+priceAll/100+"元");
        return this;
    }



    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    public interface IPayListener{
        void click(int id,float priceAll);
    }
}
