/*
 * Binds recharge record rows from OrderItemThis entries, showing each entry's name, a type label,
 * its order date and its amount. The amount arrives as a string, is divided by 100 and is shown
 * with a leading minus sign. All rows share the single view type registered in the constructor.
 */
package com.ld.dianquan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.RechargeRecordActivity;
import com.ld.dianquan.data.OrderItemThis;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 充值记录列表数据显示
 */
public class RechargeListAdapter extends BaseMultiItemQuickAdapter<OrderItemThis, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * These are the charge type codes that convert matches against OrderItemThis.charge_type.
     */
    private static final int CHARGE_TYPE_0 = 0;
    private static final int CHARGE_TYPE_1 = 1;
    private static final int CHARGE_TYPE_2 = 2;
    private static final int CHARGE_TYPE_3 = 3;
    private static final int CHARGE_TYPE_4 = 4;
    private static final int CHARGE_TYPE_5 = 5;
    private static final int CHARGE_TYPE_6 = 6;

    DecimalFormat amountFormat =new DecimalFormat("###.00");
    private RechargeRecordActivity activity;

    public RechargeListAdapter(RechargeRecordActivity context, List<OrderItemThis> data) {
        super(data);
        this.activity = context;

        // Type 0 matches getItemType of every OrderItemThis, so all rows use this layout.
        addItemType(0, R.layout.item_recharge_record);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderItemThis it) {
        String powerType;
        switch (it.charge_type){
            case CHARGE_TYPE_0:
                powerType ="";
                break;
            case CHARGE_TYPE_1:
                powerType ="";
                break;
            case CHARGE_TYPE_2:
                powerType ="";
                break;
            case CHARGE_TYPE_3:
                powerType ="";
                break;
            case CHARGE_TYPE_4:
                powerType ="";
                break;
            case CHARGE_TYPE_5:
                powerType ="";
                break;
            case CHARGE_TYPE_6:
                powerType ="";
                break;
            default:
                powerType ="";
                break;
        }

        // Float.parseFloat throws on a null or non-numeric amount, which stops this row's binding.
        // An amount of "1250" becomes 12.5 and is shown as "-12.5", while "1200" becomes 12.0 and
        // is shown as "-12.0".
        float frate =Float.parseFloat(it.amount)/100;
        holder.setText(R.id.tv_note, it.name)
                .setText(R.id.tv_num, powerType)
                .setText(R.id.tv_date, it.orderDate)
                .setText(R.id.tv_add, "-"+frate);

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


}
