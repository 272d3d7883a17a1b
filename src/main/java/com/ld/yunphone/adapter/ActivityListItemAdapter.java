/*
 * Renders one activity offer row from the first entry of its price list. That entry supplies a
 * summary line of device count, duration and card category, and an action label. The row's status
 * constant picks the background. An activity whose price list is null or empty gets no text, image
 * or background update at all.
 */
package com.ld.yunphone.adapter;

import android.widget.ImageView;

import com.ld.projectcore.bean.ActivityData;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

import java.util.List;

public class ActivityListItemAdapter extends BaseRecyclerAdapter<ActivityData, BaseViewHolder2> {

    /**
     * Status value for an offer the user can take; the label then depends on the price type.
     */
    public static final int statusReceivable = 1;
    /**
     * Status value for an offer already taken or joined.
     */
    public static final int statusReceived = -2;
    /**
     * Status value for an offer the user does not qualify for.
     */
    public static final int statusUnqualified = -1;

    public ActivityListItemAdapter() {
        super(R.layout.item_activity_info, null);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ActivityData activityData) {
        // Only the first price is used; any further entries in the list are ignored.
        List<Price> priceList = activityData.getPriceList();
        if (priceList != null && priceList.size() > 0) {
            Price price = priceList.get(0);
            int duration = 0;
            int cardType = 0;
            int minNum = 0;
            if (price != null) {
                duration = price.getDuration();
                cardType = price.getCardType();
                minNum = price.getMinNum();
                // The duration is treated as hours and split into days and remaining hours. For
                // example, 48 gives 2台-style text with 2天, 30 gives 1天6小时, and 5 gives 5小时, each
                // after the minimum device count and before the card category.
                int hour = duration%24;
                if (hour == 0){
                    helper.setText(R.id.tv_content, minNum + "台" + duration/24 + "天" +
                            CardTypeManager.getCardCategory(cardType));
                }else {
                    int day = duration/24;
                    if (day == 0){
                        helper.setText(R.id.tv_content, minNum + "台" + duration + "小时" +
                                CardTypeManager.getCardCategory(cardType));
                    }else {
                        helper.setText(R.id.tv_content, minNum + "台" + day + "天" + hour + "小时" +
                                CardTypeManager.getCardCategory(cardType));
                    }
                }
            }
    
            // The picture is loaded only when the layout has the image view; the image URL comes
            // straight from the activity.
            ImageView imageContent = helper.getView(R.id.img_activity_content);
            if (imageContent != null){
                ImageLoader.loadImage(context, activityData.getPicture(), imageContent);
            }

            int status = activityData.getStatus();
            // Ineligible offers show 条件不符 (conditions not met) and the not-eligible background,
            // whatever the price type.
            if (status == statusUnqualified){
                helper.setText(R.id.tv_get, "条件不符");
                helper.setBackgroundRes(R.id.root_view, R.drawable.bg_activity_state_not_eligible);

            }else if (status == statusReceivable){
                // A null first price matches no price type below, so only the background is set.
                int priceType = price != null ? price.getPriceType() : -1;
                // Price type 3 shows 去领取 (claim), 0 shows 去购买 (buy) and 1 shows 去续费 (renew).
                if (priceType == 3){
                    helper.setText(R.id.tv_get, "去领取");
                }else if (priceType == 0){
                    helper.setText(R.id.tv_get, "去购买");
                }else if (priceType == 1){
                    helper.setText(R.id.tv_get, "去续费");
                }
                helper.setBackgroundRes(R.id.root_view, R.drawable.bg_activity_state_receive);

            }else if (status == statusReceived){
                int priceType = price != null ? price.getPriceType() : -1;
                // Once taken, type 3 shows 已领取 (claimed), while types 0 and 1 both show 已参与
                // (joined).
                if (priceType == 3){
                    helper.setText(R.id.tv_get, "已领取");
                }else if (priceType == 0){
                    helper.setText(R.id.tv_get, "已参与");
                }else if (priceType == 1){
                    helper.setText(R.id.tv_get, "已参与");
                }
                helper.setBackgroundRes(R.id.root_view, R.drawable.bg_activity_state_received);
            }
        }

    }
}
