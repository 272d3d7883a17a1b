/*
 * Renders gift-pack search result rows: icon, name, content and a get button whose clicks go to
 * the adapter's child click listener.
 */
package com.ld.dianquan.function.main.search;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.PackageInfo;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ruffian.library.widget.RTextView;

import sdk.account.AccountApi;

/**
 * 搜索_礼包列表
 */
public class SearchGiftAdapter extends BaseQuickAdapter<PackageInfo, BaseViewHolder> {

    /**
     * One AccountApi per adapter is asked, for each row, whether that gift was already received.
     */
    AccountApi receiveHelper = new AccountApi();

    public SearchGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageInfo item) {
        ImageLoader2.loadIcon((ImageView) helper.getView(R.id.icon), item.package_slt_url);
        helper.setText(R.id.gift_name, item.package_name)
                .setText(R.id.content, item.package_content)
                .addOnClickListener(R.id.get);
        RTextView rTextView = helper.getView(R.id.get);


        // The button reads 复制 when AccountApi reports the gift received or item.isGit is set;
        // otherwise it reads 领取 and is enabled.
        if (receiveHelper.hasReceivedGift(item.id) || item.isGit) {
            rTextView.setText("复制");
        } else {
            rTextView.setText("领取");
            rTextView.setEnabled(true);
        }
    }
}
