/*
 * Builds one tag view per hot-search entry for a flow layout. Each tag is inflated from a
 * rounded-layout item and shows the entry's name.
 */
package com.ld.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.projectcore.bean.HotSearchAppBean;
import com.ruffian.library.widget.RLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * <p>
 * 描述：热搜标签的adapter
 */

public class HotSearchTagAdapter extends TagAdapter<HotSearchAppBean> {
    LayoutInflater inflater;
    private Context context;

    public HotSearchTagAdapter(Context context, List<HotSearchAppBean> datas) {
        super(datas);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, HotSearchAppBean row) {
        // The tag is inflated with attachToRoot false so that the FlowLayout adds it itself. A
        // null row, or an empty name, leaves the layout's default text in place.
        RLinearLayout rLinearLayout = (RLinearLayout) inflater.inflate(R.layout.adapter_recommend_hot_app_tag_item, parent, false);
        if (row != null && rLinearLayout != null) {
            String appName = row.name;
            TextView tvAppName = (TextView) rLinearLayout.findViewById(R.id.tv_app_name);
            if (tvAppName != null) {
                if (!TextUtils.isEmpty(appName)) {
                    tvAppName.setText(appName);
                }
            }
        }
        return rLinearLayout;
    }
}
