/*
 * Renders a ranked list of recommended games, capped at eight rows. Each row shows an icon, a rank
 * number, a display name and up to two type labels. Ranks 1 to 3 use the theme colour or a
 * fallback, and the rest are grey. Even ranks get a left indent. Every bind reports an
 * "ad_display" event for that game.
 */
package com.ld.game.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.commonlib.utils.UIUtil;
import com.ld.game.entry.SearchInfo;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.StringUtils;
import com.ld.gamemodel.R;

public class SearchRecommendAdapter extends BaseQuickAdapter<SearchInfo.GameInfo, BaseViewHolder> {


    public SearchRecommendAdapter() {
        super(R.layout.search_recommend_item_layout);
    }

    @Override
    public int getItemCount() {
        // Binds at most 8 rows however many items are held. With 12 items, only positions 0 to 7
        // are shown.
        return Math.min(getData().size(), 8);
    }


    @Override
    protected void convert(BaseViewHolder holder, SearchInfo.GameInfo item) {
        GlideUtils.displayGifCompat(item.game_slt_url, (ImageView) holder.getView(R.id.game_icon),16);
        // The position comes from looking the item up in the data, and the rank shown is that
        // position plus one.
        int itemPosition = getItemPosition(item);
        TextView tv = holder.getView(R.id.number_tv);
        // Positions 0, 1 and 2 (ranks 1 to 3) take the theme colour, or C_3CCFFD when
        // setThemeColor returns 0. Every other position gets C999999. Both branches set a colour,
        // so recycled views never keep a stale one.
        if(itemPosition > 2){
            tv.setTextColor(getContext().getResources().getColor(R.color.C999999));
        }else {
            int gameModelColor = ApplicationUtils.getGameModelInterface().setThemeColor();
            if(gameModelColor != 0){
                tv.setTextColor(gameModelColor);
            }else {  tv.setTextColor(getContext().getResources().getColor(R.color.C_3CCFFD));}

        }
        tv.setTypeface(ApplicationUtils.getGameModelInterface().getTypeface());
        int number = itemPosition + 1;
        tv.setText(String.valueOf(number));
        View root = holder.getView(R.id.root);
        // Even ranks (2, 4, 6, 8) get a 20dp left padding and odd ranks are reset to 0, which
        // clears the padding a recycled view may carry.
        if(number % 2f == 0){
            root.setPadding(UIUtil.dip2px(getContext(), 20), 0, 0, 0);
        }else {
            root.setPadding(0, 0, 0, 0);
        }
        String gameName = "";
        // A non-empty displayName in gameExtInfo wins. Otherwise the plain gamename is shown.
        if(item.gameExtInfo != null && !StringUtils.isEmpty(item.gameExtInfo.displayName)){
            gameName = item.gameExtInfo.displayName;
        }else {
            gameName = item.gamename;
        }
        holder.setText(R.id.game_name,gameName);
        String labelStr = "";
        // Joins at most two labels. For [A, B, C], i=0 appends "A · " and i=1 appends "B" and
        // breaks, giving "A · B". For [A] the result is "A" with no separator, and an empty list
        // gives "". appTypeList must be non-null.
        for (int i = 0; i < item.appTypeList.size(); i++) {
            labelStr += item.appTypeList.get(i);
            if(i == 1){
                break;
            }
            if(item.appTypeList.size() > 1){
                labelStr +=" · ";
            }
        }
        holder.setText(R.id.label, labelStr);
        // Runs on every bind, so a row scrolled away and back is reported again.
        ApplicationUtils.getGameModelInterface().onAdGamePvUa("ad_display",item.app_package_name,String.valueOf(item.id),item.app_download_url);
    }

}
