/*
 * Spinner-style adapter that shows one row per app platform entry. Each row pairs the entry with a
 * display name from a separate list and loads the platform's icon by URL; the two lists are
 * matched by position only.
 */
package com.ld.base.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.commonlib.utils.GlideUtils;

import java.util.List;

public class ChannelAdapter  extends BaseQuickAdapter<GameInfoBean.AppPlatformInfosBean, BaseViewHolder> {
    private List<String> channelNames;
    public ChannelAdapter(List<GameInfoBean.AppPlatformInfosBean> data, List<String> channelNames) {
        super(R.layout.spiner_item_layout, data);
        this.channelNames = channelNames;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameInfoBean.AppPlatformInfosBean bean) {
        bindPlatform(baseViewHolder,bean);
    }

    /**
     * 渠道信息
     */
    protected void bindPlatform(BaseViewHolder holder, GameInfoBean.AppPlatformInfosBean platform) {
        // The row's position indexes channelNames, so that list needs at least as many entries as
        // the data, in the same order; a shorter list throws here.
        int position = getItemPosition(platform);
        String channelName = channelNames.get(position);
        holder.setText(R.id.textView, channelName);
        ImageView imgIcon = holder.getView(R.id.icon);
        // The icon address is a fixed image path followed by the platform value and ".png".
        String iconUrl = "http://img.gamestore.example/store/platform/" + platform.platform +".png";
        GlideUtils.displayImage(iconUrl,imgIcon);
    }
}
