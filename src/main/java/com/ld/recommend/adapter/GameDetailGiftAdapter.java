/*
 * Binds gift package rows: icon, name and content, plus a get button whose clicks reach the
 * adapter's child-click listener. The button reads "领取" and is enabled only while the account has
 * not received the package and the item's isGit flag is false; otherwise it reads "复制".
 */
package com.ld.recommend.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.img.ImageLoader;
import com.ld.recommend.R;
import com.ld.sdk.account.AccountApiImpl;
import com.ruffian.library.widget.RTextView;

public class GameDetailGiftAdapter extends BaseRecyclerAdapter<PackageInfo, BaseViewHolder2> {
    private AccountApiImpl accountApi = AccountApiImpl.getInstance();
    /**
     * Holds the button of the most recently bound row; every bind overwrites it.
     */
    RTextView getButton;
    public GameDetailGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PackageInfo item) {
        bindGift(helper,item);
    }

    protected void bindGift(BaseViewHolder2 helper, PackageInfo item){
        if (item!=null) {
            ImageLoader.loadImage(mContext, item.package_slt_url, helper.getView(R.id.icon));
            helper.setText(R.id.gift_name, item.package_name);
            helper.setText(R.id.content, item.package_content);
            getButton = helper.getView(R.id.get);
            helper.addOnClickListener(R.id.get);
            if (!accountApi.isReceivePackage(item.id) && !item.isGit){
                getButton.setText("领取");
                getButton.setEnabled(true);
            }else {
                getButton.setText("复制");
            }
        }
    }
}
