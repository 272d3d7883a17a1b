/*
 * Binds the group list rows, showing each group's name and a check mark from its check flag. The
 * corners of each row's background are rounded by position so that the list reads as one card. A
 * single row rounds all four corners, the first row rounds the first two radii passed, the last
 * row rounds the last two, and middle rows are square.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RRelativeLayout;

public class ChangeGroupAdapter extends BaseRecyclerAdapter<GroupRsps.DataBean, BaseViewHolder2> {
    public ChangeGroupAdapter() {
        super(R.layout.item_change_group);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, GroupRsps.DataBean item) {
        helper.setText(R.id.name, item.getGroupName());
        helper.setGone(R.id.check, item.check);
        RRelativeLayout rRelativeLayout = helper.getView(R.id.content);
        // All four cases are set explicitly, because a recycled view keeps the radii from its
        // previous position. The 8dp values go through DisplayUtils2.dp2px.
        if (helper.getAbsoluteAdapterPosition() == 0) {
            if (helper.getAbsoluteAdapterPosition() == getData().size() - 1) {
                rRelativeLayout.getHelper().setCornerRadius(
                        DisplayUtils2.dp2px(8f),
                        DisplayUtils2.dp2px(8f),
                        DisplayUtils2.dp2px(8f),
                        DisplayUtils2.dp2px(8f)
                );
            } else {
                rRelativeLayout.getHelper().setCornerRadius(
                        DisplayUtils2.dp2px(8f),
                        DisplayUtils2.dp2px(8f),
                        0f,
                        0f
                );
            }
        } else {
            if (helper.getAbsoluteAdapterPosition() == getData().size() - 1) {
                rRelativeLayout.getHelper().setCornerRadius(
                        0f,
                        0f,
                        DisplayUtils2.dp2px(8f),
                        DisplayUtils2.dp2px(8f)
                );
            } else {
                rRelativeLayout.getHelper().setCornerRadius(
                        0f,
                        0f,
                        0f,
                        0f
                );
            }
        }
    }
}
