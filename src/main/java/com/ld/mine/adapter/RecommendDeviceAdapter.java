/*
 * Shows recommended card types, each given as a numeric type-id string, with the type's image,
 * slogan and description. The buy button is registered as a child click target.
 */
package com.ld.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.mine.R;
import com.ld.pay.util.PayStringUtils;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

public class RecommendDeviceAdapter extends BaseRecyclerAdapter<String, BaseViewHolder2> {

    Context context;

    public RecommendDeviceAdapter(Context context,List<String> list) {
        super(R.layout.item_recommend_device, list);
        setNewData(list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, String typeId) {
        // Empty or non-numeric ids are skipped, which leaves the row's views as previously bound.
        if (!TextUtils.isEmpty(typeId) && PayStringUtils.isNumeric(typeId)) {

            int cardType = Integer.parseInt(typeId);
            // The config is used without a null check, so every numeric id passed in must have one
            // in CardTypeManager.
            CardTypeConfigInfo cardTypeConfigInfo = CardTypeManager.getCardTypeConfig(cardType);

            ImageLoader.loadImage(context, cardTypeConfigInfo.getCardImage(), (ImageView) helper.getView(R.id.ic));

            helper.setText(R.id.notes, cardTypeConfigInfo.getSlogan());
            helper.setText(R.id.params, AppConstants.getCardTypeDescription(cardType));
            helper.addOnClickListener(R.id.buy);
        }
    }
}
