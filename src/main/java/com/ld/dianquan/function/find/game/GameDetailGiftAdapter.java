package com.ld.dianquan.function.find.game;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.PackageInfo;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ruffian.library.widget.RTextView;

import sdk.account.client.api.AccountApi;

/**
 * Binds gift packages into rows: icon, name and content come from the PackageInfo, the get button
 * is registered as a child click for the adapter's listener, and its text depends on whether the
 * gift was already claimed.
 */
public class GameDetailGiftAdapter extends BaseQuickAdapter<PackageInfo,BaseViewHolder> {
    /**
     * Queried for each row to see whether the gift is already recorded.
     */
    private AccountApi reserveStore=new AccountApi();

    RTextView getButton;
    public GameDetailGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PackageInfo packageInfo) {
       // Null items leave the recycled row as it was.
       if (packageInfo!=null){
           ImageLoader2.loadImage((ImageView) baseViewHolder.getView(R.id.icon),packageInfo.package_slt_url);
           baseViewHolder.setText(R.id.gift_name,packageInfo.package_name);
           baseViewHolder.setText(R.id.content,packageInfo.package_content);
           // Holds the button of the row bound last.
           getButton=baseViewHolder.getView(R.id.get);
           baseViewHolder.addOnClickListener(R.id.get);
           // 领取 is shown only when the store has no record of this id and isGit is false;
           // otherwise the row shows 复制.
           if (!reserveStore.hasGift(packageInfo.id)&&!packageInfo.isGit) {
               getButton.setText("领取");
               getButton.setEnabled(true);
           }else {
               getButton.setText("复制");
           }
       }
    }
}
