/*
 * Binds each comment row: author name (with a fallback built from the UID), text, time, avatar,
 * like icon and an optional picture that opens full screen when tapped. Each bind also fills a
 * nested vertical list with the comment's replies using a new reply adapter. Taps and long presses
 * on a reply go to listeners set on this adapter, along with the outer row's position. Both
 * listeners must be set before replies can be tapped.
 */
package com.ld.dianquan.function.main;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.R;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.commonui.CommentItemAdapter;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.rvadapter.base.BaseRecyclerAdapter;


public class CommentAdapter extends BaseRecyclerAdapter<CommentRsp.RecordsBean, BaseViewHolder2> {
    /**
     * Receives reply taps; convert calls it without a null check, so it has to be set before any
     * reply is tapped.
     */
    private ItemClickListener itemClickListener = null;
    private ItemLongClickListener itemLongClickListener = null;

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder2 helper, CommentRsp.RecordsBean item) {
        // With no author name and a UID longer than 4 characters, the last four are appended, e.g.
        // "1234567" gives "星河用户4567". A UID of 4 or fewer characters gets the bare prefix.
        if (TextUtils.isEmpty(item.author)) {
            if (item.authorUid != null && item.authorUid.length() > 4) {
                int l = item.authorUid.length();
                helper.setText(R.id.nickname, "星河用户" + item.authorUid.substring(l - 4, l));
            } else {
                helper.setText(R.id.nickname, "星河用户");
            }
        } else {
            helper.setText(R.id.nickname, item.author);
        }
        helper.setText(R.id.content, item.content);
        helper.setText(R.id.time, item.ctime);


        //添加评论图片，放大
        ImageView img = helper.getView(R.id.img_comment);
        ImageView icon = helper.getView(R.id.comment_icon);
        ImageLoader.loadImage(mContext, item.portrait, icon);
        // The reply and like views are registered as child click targets of the row, so taps on
        // them go through the adapter's child-click handling.
        helper.addOnClickListener(R.id.reply);
        helper.addOnClickListener(R.id.zan);
        ImageView zan = helper.getView(R.id.zan);
        // Values other than 0 and 1 leave the icon's current drawable as it is.
        switch (item.isThumbup) {
            case 0:
                zan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_comment_zan_in));
                break;
            case 1:
                zan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_comment_zan_on));
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(item.picture)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.picture, img);
        }
        // The listener is attached even when the picture is hidden, and it opens a one-element
        // array with this comment's picture.
        img.setOnClickListener(v -> {
            //点击评论图片，跳转查看大图页面
            LookPhotoActivity.start(mContext, new String[]{item.picture});
        });
        // The reply area is passed false (hidden) when there are no replies and true otherwise.
        if (item.replyList == null || item.replyList.size() == 0) {
            helper.setGone(R.id.rrl_comment, false);
        } else {
            helper.setGone(R.id.rrl_comment, true);
        }
        RecyclerView recyclerview = helper.getView(R.id.item_comment);

        // A fresh layout manager and adapter are created on every bind, so a recycled row never
        // keeps a previous comment's reply list.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        CommentItemAdapter adapter = new CommentItemAdapter();

        recyclerview.setAdapter(adapter);
        adapter.setNewData(item.replyList);
        // Passes the reply's index within the nested list, plus this row's layout position, so the
        // handler can find both the comment and the reply.
        adapter.setOnItemClickListener((adapter1, view, position) -> itemClickListener.onItemClick(adapter1, view, position, helper.getLayoutPosition()));
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            itemLongClickListener.onItemLongClick(adapter1, view, position, helper.getLayoutPosition());

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    public interface ItemClickListener {
        /**
         * position indexes the reply list; parentPosition is the outer comment row.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPosition);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(BaseQuickAdapter adapter, View view, int position, int parentPosition);
    }

}
