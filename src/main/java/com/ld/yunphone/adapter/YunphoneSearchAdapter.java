/*
 * Reuses the grid phone card binding for search results and adds an action control whose checked
 * state follows the global AppConstants.isFlagEM flag.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.AppConstants;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class YunphoneSearchAdapter extends GridPhoneListAdapter {
    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        super.convert(helper, item);
        // Registered as a child-click target so taps on it reach the adapter's child-click
        // listener rather than the row's item click.
        helper.addChildClickViewIds(R.id.action);
        if (AppConstants.isFlagEM) {
            helper.setChecked(R.id.action, true);
        } else {
            helper.setChecked(R.id.action, false);
        }
    }
}
