/*
 * Binds auto-renew records into rows showing the card-type image, device alias, price name, amount
 * and next renewal date, with the close-auto-renew button registered as a clickable child; it
 * starts with no data.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.projectcore.bean.AutoRenewRecordBean;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class AutoRenewManagerAdapter extends BaseRecyclerAdapter<AutoRenewRecordBean.AutoRenewDetailRecord, BaseViewHolder2> {

    public AutoRenewManagerAdapter() {
        super(R.layout.item_manage_auto_renew, null);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, AutoRenewRecordBean.AutoRenewDetailRecord item) {
        helper.addOnClickListener(new int[]{R.id.close_auto_renew});
        ImageView imageView = (ImageView) helper.getView(R.id.device_icon);
        ImageLoader.loadImage(context, CardTypeManager.getCardImage(Integer.valueOf(item.cardType)), imageView);
        // An empty alias, price name or date leaves that view as it was.
        if (!TextUtils.isEmpty(item.alias)) {
            helper.setText(R.id.device_name, item.alias);
        }
        if (!TextUtils.isEmpty(item.priceName)) {
            helper.setText(R.id.name, item.priceName);
        }
        // payAmount is divided by 100 and shown with two decimals plus the yuan sign, so 1999
        // gives "19.99元".
        helper.setText(R.id.money, String.format("%.2f", item.payAmount / 100d) + "元");
        if (!TextUtils.isEmpty(item.nextRenewDate)) {
            helper.setText(R.id.date, item.nextRenewDate);
        }
    }
}
