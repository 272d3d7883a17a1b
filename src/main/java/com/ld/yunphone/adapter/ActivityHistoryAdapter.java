/*
 * Fills one purchase-history row from an ActivityHistoryBean: time, price kind, activity title,
 * card category, device id, device count, duration in days and whether replacement is supported.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.ActivityHistoryBean;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

/**
 * Shows one history entry; fields that are empty are shown blank, so a reused row does not keep
 * its earlier text for them.
 */
public class ActivityHistoryAdapter extends BaseRecyclerAdapter<ActivityHistoryBean, BaseViewHolder2> {

    public ActivityHistoryAdapter() {
        // Starts with no data; rows are supplied later through the base adapter.
        super(R.layout.item_activity_history, null);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ActivityHistoryBean activityHistoryBean) {
        // A null item returns before any view is touched, leaving whatever the row last showed.
        if (activityHistoryBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(activityHistoryBean.getCtime())) {
            helper.setText(R.id.tv_time, activityHistoryBean.getCtime());
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // Price type 0 shows 购买 (buy), 3 shows 赠送 (gift) and 1 shows 续费 (renew); any other value
        // sets no text.
        int priceType = activityHistoryBean.getPriceType();
        if (priceType == 0) {
            helper.setText(R.id.tv_price_type, "购买");
        } else if (priceType == 3) {
            helper.setText(R.id.tv_price_type, "赠送");
        } else if (priceType == 1) {
            helper.setText(R.id.tv_price_type, "续费");
        }

        String activityTitle = activityHistoryBean.getActivityTitle();

        if (!TextUtils.isEmpty(activityTitle)) {
            helper.setText(R.id.tv_activity_title, activityTitle);
        } else {
            helper.setText(R.id.tv_activity_title, "");
        }
        // The card type number goes through CardTypeManager.getCardCategory, and the returned name
        // is shown upper-cased.
        String cardType = CardTypeManager.getCardCategory(activityHistoryBean.getCardType());
        if (!TextUtils.isEmpty(cardType)) {
            helper.setText(R.id.tv_phone_type, cardType.toUpperCase());
        } else {
            helper.setText(R.id.tv_phone_type, "");
        }
        if (!TextUtils.isEmpty(activityHistoryBean.getDeviceId())) {
            helper.setText(R.id.tv_phone_id, activityHistoryBean.getDeviceId());
        } else {
            helper.setText(R.id.tv_phone_id, "");
        }

        helper.setText(R.id.tv_phone_count, activityHistoryBean.getDeviceNum() + "台");
        int duration = activityHistoryBean.getDuration();
        // The duration is divided by 24 as hours into whole days, and the remainder is dropped: 50
        // shows 2天 and 23 shows 0天.
        int day = duration/24;
        helper.setText(R.id.tv_duration, day + "天");

        // Flag 0 shows 不支持 (not supported) and 1 shows 支持 (supported); other values set no text.
        int replaceFlag = activityHistoryBean.getReplaceFlag();
        if (replaceFlag == 0){
            helper.setText(R.id.tv_is_can_replace, "不支持");
        }else if (replaceFlag == 1){
            helper.setText(R.id.tv_is_can_replace, "支持");
        }
    }
}
