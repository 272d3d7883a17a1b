/*
 * Shows each PackageInfo as a gift row with icon, name, content and an action button whose label
 * depends on whether the gift counts as received. Taps on that button go to the hosting fragment
 * as child clicks and are not handled here.
 */
package com.ld.recommend.search;

import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.img.ImageLoader;
import com.ld.recommend.R;
import com.ld.sdk.account.AccountApiImpl;
import com.ruffian.library.widget.RTextView;

/**
 * 礼包item
 */
public class SearchGiftAdapter extends BaseRecyclerAdapter<PackageInfo, BaseViewHolder2> {

    /**
     * The shared account store; its local record of received packages helps decide each row's
     * button label.
     */
    AccountApiImpl accountApi = AccountApiImpl.getInstance();


    public SearchGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PackageInfo item) {
        convertGift(helper, item);

    }

    protected void convertGift(BaseViewHolder2 helper, PackageInfo model) {
        ImageLoader.loadImage(mContext, model.package_slt_url, (ImageView) helper.getView(R.id.icon));
        helper.setText(R.id.gift_name, model.package_name);
        helper.setText(R.id.content, model.package_content);
        helper.addOnClickListener(R.id.get);
        RTextView rtvGet = helper.getView(R.id.get);


        // A gift counts as claimed if the account store has recorded it or if it was flagged isGit
        // after a claim in this session; either way the button offers copying instead of claiming.
        if (accountApi.isReceivePackage(model.id) || model.isGit) {
            rtvGet.setText("复制");
        } else {
            //未领取
            rtvGet.setText("领取");
            rtvGet.setEnabled(true);
        }
    }
}
