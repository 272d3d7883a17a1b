package com.ld.mine.aftersale;

import android.widget.ImageView;

import com.ld.mine.R;
import com.ld.projectcore.img.ImageLoader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

/**
 * The fault report's uploaded pictures (their addresses), each with a cancel button that removes it.
 */
public class PicAdapter extends BaseRecyclerAdapter<String, BaseViewHolder2> {

    public PicAdapter() {
        super(R.layout.item_malfunction_pic);
        addChildClickViewIds(R.id.cancel);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, String path) {
        ImageLoader.loadImage(getContext(), path, (ImageView) holder.getView(R.id.pic));
    }

    /** Adds the newly uploaded pictures after the ones already there. */
    public void replaceItems(List<String> paths) {
        addData(paths);
    }

    public void removeItem(int position) {
        removeAt(position);
    }
}
