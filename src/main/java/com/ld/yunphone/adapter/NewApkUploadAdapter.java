/*
 * Binds each UploadFileInfo to an item_new_apk_upload row: the name and size text, an icon that
 * Glide loads from the item's Drawable, and a radio image that shows whether the item is selected.
 */
package com.ld.yunphone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ld.rvadapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.UploadFileInfo;

public class NewApkUploadAdapter extends BaseQuickAdapter<UploadFileInfo, BaseViewHolder> {

    public NewApkUploadAdapter() {
        super(R.layout.item_new_apk_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileInfo item) {
        helper.setText(R.id.fileName, item.getName())
                .setText(R.id.size, item.getSsize());

        ImageView suoluetu = (ImageView) helper.getView(R.id.icon);
        Glide.with(mContext).load(item.getIcon()).into(suoluetu);


        ImageView check = (ImageView) helper.getView(R.id.check);
        // The radio image is set on every bind, so a recycled row never keeps the previous item's
        // selected state.
        if (item.isSelected())
            check.setImageResource(R.drawable.radio2_sel);
        else
            check.setImageResource(R.drawable.radio2_nor);
    }
}
