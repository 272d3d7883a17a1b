/*
 * Binds article records into item_home rows, loading the author portrait and the cover through
 * ImageLoader2 and hiding the divider on the first row.
 */
package com.ld.dianquan.function.main;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.utils.image.ImageLoader2;

public class HomeAdapter extends BaseQuickAdapter<ArcitleRsp.RecordsBean, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArcitleRsp.RecordsBean record) {
        ImageView iv = helper.getView(R.id.icon);
        ImageLoader2.load(iv,record.portrait );
        helper.setText(R.id.author, record.author);
        helper.setText(R.id.title, record.title);
        // Counts become strings because setText with an int would treat it as a string resource
        // id.
        helper.setText(R.id.browse, String.valueOf(record.views));
        helper.setText(R.id.comments, String.valueOf(record.comments));
        ImageView contentImg = helper.getView(R.id.img_content);
        ImageLoader2.load(contentImg, record.cover);
        View line = helper.getView(R.id.line);
        // Both branches set visibility because recycled holders keep their last state; the divider
        // thus appears only between rows.
        if (helper.getLayoutPosition() != 0){
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.GONE);
        }
    }
}
