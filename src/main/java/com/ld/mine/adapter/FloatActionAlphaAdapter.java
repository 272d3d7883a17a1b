/*
 * Lists alpha options as rows on a rounded card. Each option shows a percentage, or the opaque
 * label when it equals AppConstants.hundredE, and selected entries show a check icon.
 */
package com.ld.mine.adapter;

import com.ld.mine.R;
import com.ld.mine.bean.FloatActionAlphaBean;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RLinearLayout;

import java.util.List;

public class FloatActionAlphaAdapter extends BaseRecyclerAdapter<FloatActionAlphaBean, BaseViewHolder2> {

    public FloatActionAlphaAdapter(List<FloatActionAlphaBean> list){
        super(R.layout.adapter_float_action,list);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, FloatActionAlphaBean bean) {
        RLinearLayout line = (RLinearLayout) holder.getView(R.id.content);

        // The first row rounds its top corners and the last row its bottom ones. In a one-item
        // list only the first branch runs, so that row's bottom corners stay square.
        if(holder.getAbsoluteAdapterPosition() == 0)
        {
            line.getHelper().setCornerRadius(DisplayUtils2.dp2px(8),DisplayUtils2.dp2px(8),0,0);
        }
        else if(holder.getAbsoluteAdapterPosition() == getData().size()-1)
        {
            line.getHelper().setCornerRadius(0,0,DisplayUtils2.dp2px(8),DisplayUtils2.dp2px(8));
        }
        else
        {
            line.getHelper().setCornerRadius(0,0,0,0);
        }

        if(bean.alpha == AppConstants.hundredE){
            holder.setText(R.id.tv_suspend_ball_alpha,"不透明");
        }else{
            holder.setText(R.id.tv_suspend_ball_alpha,bean.alpha+"%");
        }

        // The divider is hidden under the last row only.
        holder.setVisible(R.id.view_line,holder.getBindingAdapterPosition() == getData().size()-1?false:true);

        holder.setVisible(R.id.ig_check,bean.select);

    }

}
