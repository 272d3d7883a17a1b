/*
 * Binds each UploadFileInfo to an item_upload_img cell. The picture is loaded from the local file
 * at the item's path, and the check flag toggles both an overlay view and the radio image.
 */
package com.ld.yunphone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ld.projectcore.img.PicUrlUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.UploadFileInfo;

import java.io.File;

public class UploadImgAdapter extends BaseRecyclerAdapter<UploadFileInfo, BaseViewHolder2> {

    public UploadImgAdapter() {
        super(R.layout.item_upload_img);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, UploadFileInfo item) {

        ImageView img = (ImageView) helper.getView(R.id.img);
        // new File throws on a null path, so the path must be set before binding.
        PicUrlUtils.loadPic(img, new File(item.getPath()));

        View view = helper.getView(R.id.view);
        ImageView check = (ImageView) helper.getView(R.id.check);
        // Both branches set the overlay and the icon, so a recycled cell shows only the current
        // item's state.
        if (item.isCheck()){
            view.setVisibility(View.VISIBLE);
            check.setImageResource(R.drawable.radio2_sel);
        } else {
            view.setVisibility(View.GONE);
            check.setImageResource(R.drawable.radio2_nor);
        }

    }
}
