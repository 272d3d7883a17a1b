package com.ld.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.entry.AppPlatform;
import com.ld.gamemodel.R;

import java.util.List;

/**
 * A game's channel platforms, one row each: the platform's icon and the channel's name, which
 * channelNames holds at the same position.
 */
public class ChannelAdapterV2 extends BaseQuickAdapter<AppPlatform, BaseViewHolder> {
    private final List<String> channelNames;

    public ChannelAdapterV2(List<AppPlatform> data, List<String> channelNames) {
        super(R.layout.spiner_item_layout, data);
        this.channelNames = channelNames;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppPlatform platform) {
        holder.setText(R.id.textView, channelNames.get(getItemPosition(platform)));
        ImageView icon = holder.getView(R.id.icon);
        GlideUtils.displayImage("https://img.example/store/platform/" + platform.getPlatform() + ".png", icon);
    }
}
