/*
 * Fills one search-result row per app with its icon, name, the first related article title or a
 * placeholder, and a strip of card-type icons. convert binds a recycled row from a bean and passes
 * the comma-separated card types to addCardIcons. addCardIcons clears the strip and appends one
 * fixed-size icon per recognised numeric code through addIconView. The detail and device-detail
 * views are registered for the base adapter's child-click handling.
 */
package com.ld.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.mine.R;
import com.ld.pay.util.PayUtils;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.IconUtils;
import com.ld.projectcore.utils.StatusBarUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder;

import java.util.List;

/**
 * 应用搜索
 */
public class SearchAppAdapter extends BaseRecyclerAdapter<SearchAppWithNameBean, BaseViewHolder> {

    /**
     * Lets the caller choose the row layout; the list-taking constructor below always uses
     * item_search_app.
     */
    public SearchAppAdapter(int item_search_app) {
        super(item_search_app);
    }

    public SearchAppAdapter(List<SearchAppWithNameBean> data) {
        super(R.layout.item_search_app,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchAppWithNameBean bean) {
        ImageLoader.load(context,bean.getIcon(),baseViewHolder.getView(R.id.icon));
        // A null list and an empty list are handled the same way: the placeholder text is shown
        // and the read marker is hidden; otherwise only the first article's title is shown.
        if (bean.getArticleList()==null||bean.getArticleList().size()==0){
            baseViewHolder.setText(R.id.title,"暂无相关文章");
            baseViewHolder.setVisible(R.id.read,false);
        }else {
            String title = bean.getArticleList().get(0).getTitle();
            baseViewHolder.setText(R.id.title,title);
            baseViewHolder.setVisible(R.id.read,true);
        }
        baseViewHolder.setText(R.id.name,bean.getName());
        LinearLayout recommend = baseViewHolder.getView(R.id.recommend);
        addCardIcons(bean.getCardType().split(","),recommend);
        baseViewHolder.addOnClickListener(new int[]{R.id.detail});
        baseViewHolder.addOnClickListener(new int[]{R.id.device_detail});
    }

    /**
     * 渲染充值卡图标
     */
    private void addCardIcons(String[] cardType, LinearLayout linearLayout) {
        if (cardType == null || linearLayout == null) {
            return;
        }
        // Rows are recycled, so icons left from a previously bound bean must be removed before new
        // ones are added.
        linearLayout.removeAllViews();
        for (String s : cardType) {
            // Parsing stops at the first empty or non-numeric entry rather than skipping it: for
            // "1,,3" only code 1 is considered.
            if (TextUtils.isEmpty(s)) {
                break;
            } else if (PayUtils.isNumeric(s)) {
                int iconRes = IconUtils.getIconRes(Integer.parseInt(s.trim()));
                // A code with no known icon (-1) is skipped, but later codes are still processed.
                if (iconRes != -1) {
                    addIconView(iconRes, linearLayout);
                }
            } else {
                break;
            }
        }
    }

    /**
     * 添加 图标
     */
    private void addIconView(int res, LinearLayout linearLayout) {
        Context context = linearLayout.getContext();
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(res);
        linearLayout.addView(iconView, linearLayout.getChildCount());
        // The layout params are read only after addView, because adding the view to the
        // LinearLayout gives it the LinearLayout.LayoutParams that are cast and edited here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.width = (int) StatusBarUtils.dpToPx(20);
        layoutParams.height = (int) StatusBarUtils.dpToPx(20);
        layoutParams.leftMargin = (int) StatusBarUtils.dpToPx(8);
    }
}
