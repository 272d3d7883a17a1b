/*
 * Binds group rows with a highlighted or plain colour, chosen by check, plus the group name and a
 * device count. Rows with ids -999 and -1000 get their own count and icon handling.
 * updateDeviceNum rewrites the count of the -999 row in place.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class HomeGroupListAdapter extends BaseRecyclerAdapter<GroupRsps.DataBean, BaseViewHolder2> {
    public HomeGroupListAdapter() {
        super(R.layout.item_home_group);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, GroupRsps.DataBean item) {

        // Both branches set both colours, so a recycled row does not keep the highlighted ones.
        if (item.check) {
            helper.setTextColor(R.id.tv_g_name, context.getResources().getColor(R.color.color_FF8A30));
            helper.setTextColor(R.id.count, context.getResources().getColor(R.color.color_FF8A30));
        } else {
            helper.setTextColor(R.id.tv_g_name, context.getResources().getColor(R.color.color_222222));
            helper.setTextColor(R.id.count, context.getResources().getColor(R.color.color_999999));
        }

        // These rows set only the name and clear the count text. The -999 row
        // with a negative count still shows that count view, empty.
        if ((item.getId() == -999 && item.getDeviceNum() < 0) || item.getId() == -1000) {
            helper.setText(R.id.tv_g_name, item.getGroupName());
            helper.setText(R.id.count, "");
        } else {
            String s = item.getGroupName();
            helper.setText(R.id.tv_g_name, s);
            // Ordinary rows show the count in brackets, for example 12 devices as "(12)".
            helper.setText(R.id.count, "(" + item.getDeviceNum() + ")");
        }
        RTextView tvGName = helper.getView(R.id.tv_g_name);

        // Only the -1000 row hides the count and shows left and right icons. Every other row
        // clears both icons and shows the count, which undoes those changes when a holder is
        // reused.
        if (item.getId() == -1000) {
            helper.setVisible(R.id.count, false);
            tvGName.getHelper().setIconNormal(context.getDrawable(R.drawable.ic_group));
            tvGName.getHelper().setIconNormalRight(context.getDrawable(R.drawable.ic_arrow_group));
        } else {
            helper.setVisible(R.id.count, true);
            tvGName.getHelper().setIconNormal(null);
            tvGName.getHelper().setIconNormalRight(null);
        }

        helper.setVisible(R.id.view_line_top, item.isShowTopLine);
        helper.setVisible(R.id.view_line_bottom, item.isShowBottomLine);
    }

    /**
     * 更新所有设备的数量
     */
    public void updateDeviceNum(int num) {
        // A negative count leaves the list and its rows untouched.
        if (num < 0) {
            // 数字不正确不更新
            return;
        }
        // Only the first -999 row is updated and redrawn; if there is none, nothing changes. Null
        // entries are skipped.
        for (int i = 0; i < this.getData().size(); i++) {
            GroupRsps.DataBean d = this.getData().get(i);
            if (d == null) continue;
            if (d.getId() == -999) {
                d.setDeviceNum(num);
                this.notifyItemChanged(i);
                break;
            }
        }
    }
}
