/*
 * Arrowless bubble popup that lists platforms in a vertical RecyclerView through ChannelAdapterV2.
 * The adapter gets the platform list together with the channel-name list. Item clicks go to a
 * listener the caller registers before the popup is created.
 */
package com.ld.game.dialog;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.game.adapter.ChannelAdapterV2;
import com.ld.game.entry.AppPlatform;
import com.ld.gamemodel.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class GameChannelPopup extends BubbleAttachPopupView {


    private List<AppPlatform> mAppPlatforms = null;
    private List<String> mChannelNameList = null;
    /**
     * Read only once, in onCreate. Setting it after the popup has been created changes this field
     * but not the adapter's listener.
     */
    private OnItemClickListener mOnItemClickListener = null;


    public GameChannelPopup(@NonNull Context context, List<AppPlatform> appPlatforms, List<String> channelNameList) {
        super(context);

        mAppPlatforms = appPlatforms;
        mChannelNameList = channelNameList;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_game_channel;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        setBubbleBgColor(Color.WHITE);
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 12));
        setBubbleShadowColor(ContextCompat.getColor(getContext(), R.color.C_000000_12per));
        setBubbleRadius(XPopupUtils.dp2px(getContext(), 12));
        // A zero-size arrow makes the bubble draw as a plain rounded card.
        setArrowWidth(XPopupUtils.dp2px(getContext(), 0));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 0));

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists are passed as given; no size check or copy is made here.
        ChannelAdapterV2 channelAdapterV2 = new ChannelAdapterV2(mAppPlatforms, mChannelNameList);
        channelAdapterV2.setOnItemClickListener(mOnItemClickListener);
        rv.setAdapter(channelAdapterV2);

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
