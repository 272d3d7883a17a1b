/*
 * Shows hot apps as rows with a rounded 12dp icon and a name. Selected items pass the yellow color
 * to the row helper's b, and the others pass white. getSelectedApp scans the list in order and
 * returns the first selected item, or null when none is selected or the list is empty.
 */
package com.ld.mine.adapter;

import android.widget.ImageView;

import com.ld.mine.R;
import com.ld.projectcore.bean.HotAppRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RLinearLayout;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RecommendHotAppAdapter extends BaseRecyclerAdapter<HotAppRsp, BaseViewHolder2> {

    public RecommendHotAppAdapter(List<HotAppRsp> data) {
        super(R.layout.adapter_recommend_hot_app_item, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, HotAppRsp item) {
        // Null items or a missing context leave the row untouched.
        if(item == null || mContext == null) {
            return;
        }
        RLinearLayout line = (RLinearLayout) helper.getView(R.id.line_recommend_hot_app);
        if (item.isSelect()) {
            line.getHelper().b(mContext.getResources().getColor(R.color.color_yellow));
        } else {
            line.getHelper().b(mContext.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_app_name, item.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.ig_app);
        ImageLoader.loadImageWithTransform(mContext, item.getIcon(), imageView, AutoSizeUtils.dp2px(mContext, 12));
    }

    //获取第一个选中的元素
    public HotAppRsp getSelectedApp() {
        List<HotAppRsp> list = getData();
        if (list.size() > 0) {
            for (HotAppRsp itemBean : list) {
                // Null entries are skipped rather than failing the scan.
                if (itemBean != null && itemBean.isSelect()) {
                    return itemBean;
                }
            }
        }
        return null;
    }
}
