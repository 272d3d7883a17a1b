/*
 * Binds article records into rows that show only each record's cover image, loaded into the store
 * view, and never reports more than six rows however many records the data holds.
 */
package com.ld.welfare.adapter;

import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.welfare.R;

public class ActivityAdapter extends BaseRecyclerAdapter<ArcitleRsp.RecordsBean, BaseViewHolder2> {

    public ActivityAdapter() {
        super(R.layout.item_activity);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ArcitleRsp.RecordsBean item) {
      PicUrlUtils.loadPic((ImageView) helper.getView(R.id.store), item.cover);
    }


    @Override
    public int getItemCount() {
        // Example: ten records give six rows, while four records fall through to the base count.
        if (getData().size() > 6) {
            return 6;
        }
        return super.getItemCount();
    }
}
