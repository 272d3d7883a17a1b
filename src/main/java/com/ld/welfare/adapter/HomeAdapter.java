/*
 * Binds article records into feed rows showing author avatar, author, title, view and comment
 * counts and a cover image, and implements the load-more module interface so the list can page in
 * further records.
 */
package com.ld.welfare.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.R;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.img.PicUrlUtils;

public class HomeAdapter extends BaseRecyclerAdapter<ArcitleRsp.RecordsBean, BaseViewHolder2> implements LoadMoreModule {

    public HomeAdapter() {
        super(R.layout.item_home);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder2 helper, ArcitleRsp.RecordsBean item) {
        PicUrlUtils.loadPic((ImageView) helper.getView(R.id.icon),item.portrait);
        helper.setText(R.id.author,item.author);
        helper.setText(R.id.title,item.title);
        helper.setText(R.id.browse,item.views+"");
        helper.setText(R.id.comments,item.comments+"");
        PicUrlUtils.loadPic((ImageView) helper.getView(R.id.img_content),item.cover);
        View line = helper.getView(R.id.line);
        // The divider is hidden only for the row at layout position 0 and shown again otherwise,
        // since a recycled view may carry the hidden state from the first row.
        if (helper.getLayoutPosition() == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
