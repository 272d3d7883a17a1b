/*
 * Game list adapter whose rows always get a title, labels, an icon and a download button, followed
 * by a detail section chosen by the mode set at construction. The switch in bindItem routes each
 * row to one of five binders. These binders show or hide the rank number, download count, size,
 * gift and coupon blocks and fill in their texts. Rank numbers are the item's adapter position
 * plus one.
 */
package com.ld.base.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.utils.ImageLoader;
import com.ld.base.utils.LabelUtils;
import com.ld.base.utils.StringUtils;
import com.ld.base.widget.button.BlueDownloadButton;

public class ClassifyNewMoreAdapter extends BaseQuickAdapter<GameInfoBean,BaseViewHolder> {
    /**
     * Mode values for the two-argument constructor; download mode is the bare value 1 without a
     * constant, and the default 0 shows gift info.
     */
    public static final int MODE_RESERVE = 2;//预约模式
    public static final int MODE_DOWNLOAD_GIFT_COUPON = 3;//礼包 优惠券  下载模式
    public static final int MODE_RESERVE_TIME = 4;//预约时间模式

    private int mode;
    private LifecycleOwner lifecycleOwner;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameInfoBean o) {
        bindItem(baseViewHolder, o);
    }

    /**
     * Uses the new_game_list_item layout and leaves mode at 0, so every row goes to bindGiftInfo.
     */
    public ClassifyNewMoreAdapter(LifecycleOwner lifecycleOwner) {
        super(R.layout.new_game_list_item);
        this.lifecycleOwner = lifecycleOwner;
    }
    /**
     * Uses the game_list_item layout; the mode picks the detail binder, and any value other than 1
     * to 4 falls back to bindGiftInfo.
     */
    public ClassifyNewMoreAdapter(LifecycleOwner lifecycleOwner,int mode) {
        super(R.layout.game_list_item);
        this.mode = mode;
        this.lifecycleOwner = lifecycleOwner;
    }

    protected void bindItem(BaseViewHolder holder, GameInfoBean gameInfo) {
        holder.setText(R.id.title_text_id,gameInfo.gamename);
        //设置标签
        LabelUtils.showLabels("",gameInfo.app_type_list,(LinearLayout) holder.getView(R.id.label_layout),getContext(),true,true,false,
                11,"·");
        ImageView imgIcon = holder.getView(R.id.icon_img);
        ImageLoader.loadIcon(gameInfo.game_slt_url,imgIcon);
        BlueDownloadButton downloadButton = holder.getView(R.id.download_button);
        // Bound the same way on every row whatever the mode, with an empty string as the last
        // argument.
        downloadButton.setDownloadData(lifecycleOwner,gameInfo.id, gameInfo.game_size, gameInfo.status, gameInfo.version_code, gameInfo.app_type_list,
                gameInfo.app_download_url, gameInfo.gamename, gameInfo.game_slt_url, gameInfo.app_package_name, "");
        // label_tv is hidden for every mode before the mode binder runs, and none of the binders
        // shows it again.
        holder.getView(R.id.label_tv).setVisibility(View.GONE);
        // The mode is fixed for the adapter, so all rows take the same branch: an adapter built
        // with MODE_RESERVE sends every row to bindReserveInfo.
        switch (mode) {
            case 1://下载模式
                bindDownloadInfo(holder,gameInfo);
                break;
            case MODE_RESERVE://预约状态
                bindReserveInfo(holder,gameInfo);
                break;
            case MODE_DOWNLOAD_GIFT_COUPON://礼包 优惠券  下载模式
                bindDownloadGiftCoupon(holder,gameInfo);
                break;
            case MODE_RESERVE_TIME://上线时间
                bindReserveTimeInfo(holder,gameInfo);
                break;
            default:
                bindGiftInfo(holder,gameInfo);
                break;
        }
    }

    /**
     * 礼包功能
     */
    private void bindGiftInfo(BaseViewHolder holder,GameInfoBean gameInfo) {
        LinearLayout rl_gift_number_all = holder.getView(R.id.gift_all);
        // The top_type text is cleared first and only filled when reser_time is non-empty.
        holder.setText(R.id.top_type, "");
        // With a non-empty reser_time T the text becomes T followed by " | ".
        if (gameInfo.reser_time != null && gameInfo.reser_time.length() > 0) {
            holder.setText(R.id.top_type, gameInfo.reser_time+" | ");
        }
        // A null or empty packageInfos hides the gift block; otherwise gift_num shows the count
        // with the 个礼包 suffix, so three packages give "3个礼包".
        if(gameInfo.packageInfos != null && gameInfo.packageInfos.size() > 0){
            rl_gift_number_all.setVisibility(View.VISIBLE);
            holder.setText(R.id.gift_num, gameInfo.packageInfos.size()+"个礼包");
        }else{
            rl_gift_number_all.setVisibility(View.GONE);
        }

    }
    /**
     * 预约模式信息
     */
    private void bindReserveInfo(BaseViewHolder holder,GameInfoBean gameInfo) {
        //显示出阶梯数字
        holder.getView(R.id.sort_text).setVisibility(View.VISIBLE);
        //隐藏礼包
        holder.getView(R.id.gift_all).setVisibility(View.GONE);
        // top_type is cleared first so a recycled row keeps no earlier time when this item has
        // none.
        holder.setText(R.id.top_type, "");
        // With a nonzero reser_num the formatted count gets the 预约 suffix and the time follows
        // after " | "; with zero the count text is cleared and the time is shown alone without a
        // separator.
        if(gameInfo.reser_num != 0){
            holder.setText(R.id.order_num, StringUtils.formatCount(gameInfo.reser_num)+"预约");
            if(gameInfo.reser_time != null&& gameInfo.reser_time.length() >0){
                holder.setText(R.id.top_type, " | "+gameInfo.reser_time);
            }
        }else{
            holder.setText(R.id.order_num, "");
            if(gameInfo.reser_time != null&& gameInfo.reser_time.length() >0){
                holder.setText(R.id.top_type, ""+gameInfo.reser_time);
            }
        }
        // getItemPosition is zero-based, so the first item shows rank "1".
        int sort_position = getItemPosition(gameInfo)+1;
        holder.setText(R.id.sort_text, sort_position+"");
    }

    /**
     * 下载模式
     */
    private void bindDownloadInfo(BaseViewHolder holder,GameInfoBean gameInfo) {
        //显示出阶梯数字
        holder.getView(R.id.sort_text).setVisibility(View.VISIBLE);
        //显示下载数量
        holder.getView(R.id.download_ll).setVisibility(View.VISIBLE);
        //显示游戏大小
        holder.getView(R.id.size_ll).setVisibility(View.VISIBLE);
        //隐藏礼包
        holder.getView(R.id.gift_all).setVisibility(View.GONE);
        //隐藏优惠券
        holder.getView(R.id.coupon_ll).setVisibility(View.GONE);
        //设置阶梯数字
        int sort_position = getItemPosition(gameInfo)+1;
        holder.setText(R.id.sort_text, sort_position+"");
        //显示下载数量和游戏大小
        holder.setText(R.id.download_num, StringUtils.formatCount(gameInfo.game_download_num));
        holder.setText(R.id.game_size, StringUtils.formatSize((long) gameInfo.game_size));
    }

    /**
     * 预约时间模式
     */
    private void bindReserveTimeInfo(BaseViewHolder holder,GameInfoBean gameInfo) {
        //显示出阶梯数字
        holder.getView(R.id.sort_text).setVisibility(View.VISIBLE);
        //隐藏礼包
        holder.getView(R.id.gift_all).setVisibility(View.GONE);

        holder.setText(R.id.top_type, "");
        // A non-empty reser_time is shown alone in top_type, in the colour parsed from the hex
        // string.
        if(gameInfo.reser_time != null && gameInfo.reser_time.length() >0){
            ((TextView)holder.getView(R.id.top_type)).setTextColor(Color.parseColor("#01B7F0"));
            holder.setText(R.id.top_type, ""+gameInfo.reser_time);
        }
        holder.getView(R.id.size_ll).setVisibility(View.VISIBLE);
        holder.setText(R.id.game_size, StringUtils.formatSize((long) gameInfo.game_size));
        holder.setText(R.id.sort_text, (getItemPosition(gameInfo)+1)+"");
    }

    /**
     * 下载模式 - 优惠券  礼包显示
     */
    private void bindDownloadGiftCoupon(BaseViewHolder holder,GameInfoBean gameInfo) {
        //显示出阶梯数字
        holder.getView(R.id.sort_text).setVisibility(View.VISIBLE);
        //显示下载数量
        holder.getView(R.id.download_ll).setVisibility(View.VISIBLE);
        //显示游戏大小
        holder.getView(R.id.size_ll).setVisibility(View.VISIBLE);
        //显示下载
        holder.setText(R.id.download_num, StringUtils.formatCount(gameInfo.game_download_num));
        // Unlike bindDownloadInfo, this mode does not hide the gift and coupon blocks up front;
        // each is made visible or gone below according to its own list.
        holder.setText(R.id.game_size,StringUtils.formatSize((long) gameInfo.game_size));
        //设置阶梯数字
        holder.setText(R.id.sort_text, ""+(getItemPosition(gameInfo)+1));


        //显示礼包
        LinearLayout rl_gift_number_all = holder.getView(R.id.gift_all);
        // Here gift_num shows only the bare count, such as "3", without the suffix used in
        // bindGiftInfo.
        if(gameInfo.packageInfos != null && gameInfo.packageInfos.size() > 0){
            rl_gift_number_all.setVisibility(View.VISIBLE);
            holder.setText(R.id.gift_num,""+gameInfo.packageInfos.size());
        }else{
            rl_gift_number_all.setVisibility(View.GONE);
        }
        //显示优惠券
        LinearLayout couponLL = holder.getView(R.id.coupon_ll);
        // A null or empty couponConfigs hides the coupon block; otherwise coupon_num shows how
        // many configs there are.
        if(gameInfo.couponConfigs != null && gameInfo.couponConfigs.size() > 0){
            couponLL.setVisibility(View.VISIBLE);
            holder.setText(R.id.coupon_num, ""+gameInfo.couponConfigs.size());
        }else{
            couponLL.setVisibility(View.GONE);
        }
    }
}
