/*
 * Binds YunFile items to rows of R.layout.item_yun_file. convert delegates to bindFileItem, which
 * picks the icon and checkbox visibility by whether the item is a directory, then sets the name
 * and checked state.
 */
package com.ld.yunphone.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.YunFile;

public class YunFileAdapter extends BaseRecyclerAdapter<YunFile, BaseViewHolder2> {

    @Override
    protected void convert(BaseViewHolder2 helper, YunFile item) {
        bindFileItem(helper, item);
    }

    public YunFileAdapter() {
        super(R.layout.item_yun_file);
    }

    protected void bindFileItem(BaseViewHolder2 helper, YunFile yunFile) {

        ImageView fileIcon = helper.getView(R.id.file_icon);
        CheckBox cbButton = helper.getView(R.id.cb_button);
        // A null item leaves the row's views as they were, so a reused row keeps its previous
        // content.
        if (yunFile != null) {
            // Both branches set the icon and the visibility, so a recycled row never keeps the
            // other kind's state.
            if (yunFile.isDirectory) {
                cbButton.setVisibility(View.GONE);
                fileIcon.setImageResource(R.drawable.ic_yun_files);
            } else {
                fileIcon.setImageResource(R.drawable.ic_yun_file);
                cbButton.setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.fileName, yunFile.fileName);
            helper.setChecked(R.id.cb_button, yunFile.isCheck);
        }

    }
}
