package com.ld.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.entry.GameInfoBean;
import com.ld.gamemodel.R;

import java.util.List;

/**
 * A game's channel platforms in the older detail page, one row each: the platform's icon and the
 * channel's name, which channelNames holds at the same position (the earlier store's adapter on the
 * game library's beans).
 */
public class ChannelAdapter extends BaseQuickAdapter<GameInfoBean.AppPlatformInfosBean, BaseViewHolder> {
    private final List<String> channelNames;

    public ChannelAdapter(List<GameInfoBean.AppPlatformInfosBean> data, List<String> channelNames) {
        super(R.layout.spiner_item_layout, data);
        this.channelNames = channelNames;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameInfoBean.AppPlatformInfosBean platform) {
        holder.setText(R.id.textView, channelNames.get(getItemPosition(platform)));
        ImageView icon = holder.getView(R.id.icon);
        GlideUtils.displayImage("https://img.example/store/platform/" + platform.platform + ".png", icon);
    }
}
