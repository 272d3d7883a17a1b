/*
 * Binds searched apps to rows with a rounded icon, the app name and the title of its first
 * article. When the article list is null or empty, a placeholder text is shown instead. The last
 * row drops its bottom margin while the others get 12dp, so spacing appears only between rows.
 */
package com.ld.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ld.mine.R;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

public class AppArticalAdapter extends BaseRecyclerAdapter<SearchAppWithNameBean, BaseViewHolder2> {

    public AppArticalAdapter(List<SearchAppWithNameBean> data) {
        super(R.layout.item_app_artical, data);
    }

    /**
     * Takes a custom layout and no initial data.
     */
    public AppArticalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, SearchAppWithNameBean item) {
        ImageLoader.loadImageWithTransform(mContext, item.getIcon(), (ImageView) holder.getView(R.id.icon), DisplayUtils2.dp2px(8));
        String title = "";
        if (item.getArticleList() != null && !item.getArticleList().isEmpty()) {
            title = item.getArticleList().get(0).getTitle();
            holder.setText(R.id.title, title);
        } else {
            holder.setText(R.id.title, "暂无相关文章");
        }
        holder.setText(R.id.name, item.getName());
        // The margin is set on every bind, in both branches, because a recycled row keeps the
        // params from its previous position.
        ViewGroup.MarginLayoutParams parames = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        if (holder.getAbsoluteAdapterPosition() == getData().size() - 1) {
            parames.bottomMargin = 0;
        } else {
            parames.bottomMargin = DisplayUtils2.dp2px(12);
        }
    }
}
