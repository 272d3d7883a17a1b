/*
 * RecyclerView adapter that shows each ShareIconBean as one TextView built in code, with the icon
 * drawn above the title, and reports taps through an optional ClickListener. setData stores the
 * list the adapter reads from, and getItemCount treats a missing list as empty.
 */
package com.ld.dianquan.view.share;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.dianquan.R;
import com.ld.dianquan.utils.DimensionUtils;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    private List<ShareIconBean> mData;

    private ClickListener mListener;

    public ShareAdapter(){

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // No layout file is used: the row is a single TextView, so onBindViewHolder can cast
        // itemView straight back to TextView.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12f);
        view.setCompoundDrawablePadding((int) DimensionUtils.dp2px(10f));
        view.setTextColor(ContextCompat.getColor(context,R.color.color_text));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view){};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        ShareIconBean iconBean = mData.get(position);
        item.setText(iconBean.title);
        // The drawable goes in the top slot, which places the icon above the text.
        item.setCompoundDrawablesWithIntrinsicBounds(0,iconBean.drawable,0,0);
        item.setOnClickListener(view -> {
            //回调被点击的icon
            if (mListener != null){
                mListener.onClick(iconBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 备注：
     *      手动调用！
     *      设置事件 拓展用途
     * @param listener 点击事件回调
     */
    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener{
        void onClick(ShareIconBean iconBean);
    }

    /**
     * Only stores the list reference; nothing here notifies the RecyclerView, so the caller must
     * request a refresh after changing the data.
     */
    public void setData(List<ShareIconBean> data) {
        this.mData = data;
    }
}
