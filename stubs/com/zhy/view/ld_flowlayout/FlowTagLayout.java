// Stand-in: the game library's tag row on hongyang's FlowLayout (not served): the display labels first, then the type tags, one text chip each.
package com.zhy.view.ld_flowlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends com.zhy.view.flowlayout.FlowLayout {
    private final List<TextView> childView = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** label: comma-separated marketing labels; tags: the game's type names. */
    public void setLabels(String label, List<String> tags) {
        removeAllViews();
        childView.clear();
        if (!TextUtils.isEmpty(label)) {
            for (String l : label.split(",")) if (!l.trim().isEmpty()) add(l.trim());
        }
        if (tags != null) for (String t : tags) add(t);
    }

    public void setTagDatas(String label, List<String> tags) {
        setLabels(label, tags);
    }

    /** The chips, in the order they were added. */
    public List<TextView> getChildView() {
        return childView;
    }

    private void add(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(11);
        int p = (int) (4 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, 0, p, 0);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = p;
        addView(tv, lp);
        childView.add(tv);
    }
}
