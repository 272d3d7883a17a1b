/*
 * Lists change reasons, each with a check box that mirrors the item's check flag, and hides the
 * divider under the last row. getCheckedReason returns the first checked item in list order, or
 * null when none is checked.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.ChangeReasonBean;

import java.util.List;

public class ChangReasonListAdapter extends BaseRecyclerAdapter<ChangeReasonBean, BaseViewHolder2> {

    public ChangReasonListAdapter() {
        super(R.layout.item_change_reason, null);
    }

    public ChangReasonListAdapter(List<ChangeReasonBean> changeReasonBeans) {
        super(R.layout.item_change_reason, changeReasonBeans);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ChangeReasonBean item) {

        helper.setText(R.id.reason, item.getReason());

        // The last position hides its divider so that no line trails the list.
        if(helper.getAbsoluteAdapterPosition() == getData().size()-1){
            helper.setVisible(R.id.line,false);
        }else{
            helper.setVisible(R.id.line,true);
        }
        helper.setChecked(R.id.cb_button, item.isCheck());
    }

    public ChangeReasonBean getCheckedReason(){
        List<ChangeReasonBean> changeReasonBeans = getData();
        for (ChangeReasonBean bean : changeReasonBeans) {
            if(bean.isCheck()){
                return bean;
            }
        }
        return null;
    }
}
