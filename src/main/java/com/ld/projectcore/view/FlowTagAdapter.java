/*
 * Supplies views for a FlowLayout of string tags. Each tag gets a freshly inflated item_flow_tag
 * RTextView carrying its text.
 */
package com.ld.projectcore.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.projectcore.R;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowTagAdapter extends TagAdapter<String> {
    LayoutInflater inflater;

    public FlowTagAdapter(Context context, List<String> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        RTextView tv = (RTextView) inflater.inflate(R.layout.item_flow_tag, parent, false);
        // A null or empty tag keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(text) && tv != null) {
            tv.setText(text);
        }
        return tv;
    }
}
