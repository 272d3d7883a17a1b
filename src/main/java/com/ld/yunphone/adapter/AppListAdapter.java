/*
 * Shows installed apps with a checkbox per row and answers which rows are checked. The checked
 * state lives on each AppInfoBean, so whoever handles the check click must update the bean for
 * getCheckedItems and hasCheckedItems to see it.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseRecyclerAdapter<AppInfoBean, BaseViewHolder2> {

    public AppListAdapter() {
        // Starts with no data, as with passing null to the other constructor.
        this(null);

    }

    public AppListAdapter(List<AppInfoBean> data) {
        super(R.layout.item_app_list, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, AppInfoBean item) {
        // The checkbox is registered as a child click so the host can toggle the bean; convert
        // itself only reflects isChecked.
        helper.addOnClickListener(new int[]{R.id.check});
        helper.setText(R.id.app_name, item.getAppName());
        helper.setText(R.id.pkg_name, item.getPkgName());

        helper.setChecked(R.id.check, item.isChecked());
    }

    /**
     * Builds a new list of the checked items in display order; it is empty when nothing is
     * checked.
     */
    public List<AppInfoBean> getCheckedItems() {
        List<AppInfoBean> appInfos = new ArrayList<>();
        List<AppInfoBean> list = getData();
        for (AppInfoBean appInfoBean : list) {
            if (appInfoBean.isChecked()) {
                appInfos.add(appInfoBean);
            }
        }
        return appInfos;
    }

    /**
     * Stops at the first checked item without building a list.
     */
    public boolean hasCheckedItems() {
        List<AppInfoBean> list = getData();
        for (AppInfoBean appInfoBean : list) {
            if (appInfoBean.isChecked()) return true;
        }
        return false;
    }
}
