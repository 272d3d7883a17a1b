package com.ld.recommend.search;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.img.ImageLoader;
import com.ld.recommend.R;
import com.ld.sdk.account.AccountApiImpl;
import com.ruffian.library.widget.RTextView;

/**
 * 礼包item
 */
public class SearchGiftAdapter extends BaseQuickAdapter {

    AccountApiImpl accountApi = AccountApiImpl.getInstance();


    public SearchGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertGift(helper, (PackageInfo) item);

    }

    protected void convertGift(BaseViewHolder helper, PackageInfo model) {
        ImageLoader.load((ImageView) helper.getView(R.id.icon), model.package_slt_url);
        helper.setText(R.id.gift_name, model.package_name);
        helper.setText(R.id.content, model.package_content);
        helper.addOnClickListener(R.id.get);
        RTextView rtvGet = helper.getView(R.id.get);


        if (accountApi.isReceivePackage(model.id) || model.isGit) {
            rtvGet.setText("复制");
        } else {
            //未领取
            rtvGet.setText("领取");
            rtvGet.setEnabled(true);
        }
    }
}
