/*
 * Renders a subject strip node, item view type 5, by inflating one card per subject into a
 * LinearLayout, up to five cards. Each card shows the subject's title, subtitle and cover. Tapping
 * the cover opens SpecialSubjectActivity with the node's aboutid and that subject's id. convert
 * clears and refills the container on every bind, and loadSub does the inflating.
 */
package com.ld.base.client.home.FindGame;

import com.ld.commonlib.utils.UIUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.client.home.FindGame.model.HBannerNode;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.base.view.activity.SpecialSubjectActivity;

public class HBannerProvider extends BaseNodeProvider {
    @Override
    public int getLayoutId() {
        return R.layout.recomm_subject_item2;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        HBannerNode bannerNode = (HBannerNode) data;
        if (bannerNode!=null && bannerNode.subjects!=null){
            LinearLayout subjectLayout = helper.getView(R.id.subject_container);
            // Clear cards left by a recycled holder before filling the container
            subjectLayout.removeAllViews();
            if (subjectLayout.getChildCount() <= 0) {
                // Example: seven subjects give five cards, three give three, and an empty list
                // gives none.
                if (  bannerNode.subjects.size() >= 5 ) {
                    loadSub(subjectLayout,bannerNode,5);
                } else {
                    loadSub(subjectLayout, bannerNode, bannerNode.subjects.size());
                }
            }
        }
    }

    /**
     * Adds the first size subjects as cards. size must not exceed the list length, which convert
     * ensures.
     */
    private void loadSub(LinearLayout subjectLayout,HBannerNode bannerNode, int size) {
        for (int i = 0; i < size; i++) {
            // The card is inflated with no parent, so the root's XML layout params are dropped and
            // must be set explicitly below.
            View rcChild = LayoutInflater.from(context).inflate(R.layout.xb_rc_item2, null, false);

            // Each card is a fixed 280 by 216 dp, converted to pixels for the current screen
            // density.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(UIUtil.dip2px(context, 280),
                    UIUtil.dip2px(context, 216));
            layoutParams.leftMargin = UIUtil.dip2px(context, 18);
            layoutParams.rightMargin = UIUtil.dip2px(context, 2);
            layoutParams.bottomMargin = UIUtil.dip2px(context, 10);
            rcChild.setLayoutParams(layoutParams);

            TextView titleView = rcChild.findViewById(R.id.title_id);
            titleView.setText(bannerNode.subjects.get(i).title);
            TextView subTextView = rcChild.findViewById(R.id.second_id);
            subTextView.setText(bannerNode.subjects.get(i).subTitle);
            ImageView coverImg = rcChild.findViewById(R.id.bg_img);
            GlideUtils.displayImage(bannerNode.subjects.get(i).cover, coverImg);
            // A copy of i is needed because the anonymous listener can only capture an effectively
            // final local.
            int position = i;
            coverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SpecialSubjectActivity.jumpDetailsActivity(context,bannerNode.aboutid,bannerNode.subjects.get(position).id);

                }
            });


            subjectLayout.addView(rcChild);

        }
    }

    @Override
    public int getItemViewType() {
        return 5;
    }
}
