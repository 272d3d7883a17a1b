/*
 * Binds each game row of a list. The title, a label line of the game's types, the icon and the
 * download button are set the same way for every row, and then the constructor's mode picks one
 * binder for the extra fields. The one-argument constructor uses mode 0 with its own layout, so
 * its rows fall to the gift binder. The rank text is one more than the item's position.
 */
package com.ld.game.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.GameInfoBean
import com.ld.game.utils.StringUtils
import com.ld.game.widget.BlueDownloadButton
import com.ld.gamemodel.R

/**
 * The games of a store section's "more" page. The mode (the section's style) picks what a row shows
 * beside the game: 1 rank, downloads and size; 2 rank and bookings; 3 rank, downloads, size, gifts
 * and coupons; 4 rank, launch time and size; any other the gifts (the one-argument constructor,
 * whose row layout has no download or size fields).
 */
open class ClassifyNewMoreAdapter private constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val mode: Int,
    layout: Int
) : BaseQuickAdapter<GameInfoBean, BaseViewHolder>(layout) {

    constructor(lifecycleOwner: LifecycleOwner) : this(lifecycleOwner, 0, R.layout.new_game_list_item)
    constructor(lifecycleOwner: LifecycleOwner, mode: Int) : this(lifecycleOwner, mode, R.layout.game_list_item)

    /**
     * Mode 1 has no constant and is matched as a literal in convert.
     */
    companion object {
        const val MODE_RESERVE = 2//预约模式
        const val MODE_DOWNLOAD_GIFT_COUPON = 3//礼包 优惠券  下载模式
        const val MODE_RESERVE_TIME = 4//预约时间模式
    }

    override fun convert(holder: BaseViewHolder, item: GameInfoBean) {
        holder.setText(R.id.title_text_id, item.gamename)
        //设置标签
        val labels = holder.getView<LinearLayout>(R.id.label_layout)
        // Rows are recycled, so the old labels are removed before the single label view is added;
        // otherwise labels would pile up on each bind.
        labels.removeAllViews()
        labels.addView(TextView(context).apply {
            // The typed list is joined with a middle dot when present. If it is null, the raw
            // app_type_list is passed to LdChangeUtils with the same separator.
            text = item.appTypeList?.joinToString("·") ?: com.ld.game.utils.LdChangeUtils.getLabelData(item.app_type_list, "·")
            textSize = 11f
            setTextColor(Color.parseColor("#80292A2E"))
        })
        GlideUtils.displayGameIcon(item.game_slt_url, holder.getView(R.id.icon_img))
        holder.getView<BlueDownloadButton>(R.id.download_button).setDownloadData(
            lifecycleOwner, item.id, item.game_size, item.status, item.version_code, item.app_type_list,
            item.app_download_url, item.gamename, item.game_slt_url, item.app_package_name, ""
        )
        // label_tv is hidden on every row before the mode binders run.
        holder.getView<View>(R.id.label_tv).visibility = View.GONE
        when (mode) {
            1 -> bindDownloadInfo(holder, item)//下载模式
            MODE_RESERVE -> bindReserveInfo(holder, item)
            MODE_DOWNLOAD_GIFT_COUPON -> bindDownloadGiftCoupon(holder, item)
            MODE_RESERVE_TIME -> bindReserveTimeInfo(holder, item)
            else -> bindGiftInfo(holder, item)
        }
    }

    private fun rank(holder: BaseViewHolder, item: GameInfoBean) {
        holder.getView<View>(R.id.sort_text).visibility = View.VISIBLE
        // Position 0 shows "1", so the first game ranks 1.
        holder.setText(R.id.sort_text, (getItemPosition(item) + 1).toString())
    }

    /** 礼包 */
    private fun bindGiftInfo(holder: BaseViewHolder, item: GameInfoBean) {
        // A non-empty reser_time gets " | " appended as a separator, and an empty or null one
        // clears the text.
        holder.setText(R.id.top_type, if (item.reser_time.isNullOrEmpty()) "" else item.reser_time + " | ")
        val gifts = item.packageInfos
        holder.getView<View>(R.id.gift_all).visibility = if (gifts.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Three gifts show as "3个礼包". With no gifts the block stays hidden and its count text is
        // not set.
        if (!gifts.isNullOrEmpty()) holder.setText(R.id.gift_num, "${gifts.size}个礼包")
    }

    /** 预约 */
    private fun bindReserveInfo(holder: BaseViewHolder, item: GameInfoBean) {
        rank(holder, item)
        holder.getView<View>(R.id.gift_all).visibility = View.GONE
        val time = item.reser_time.orEmpty()
        holder.setText(R.id.top_type, "")
        // With bookings, the time follows them after " | ". With zero bookings the count is
        // blanked and the time stands alone, so 0 bookings and a time of "10:00" show only
        // "10:00".
        if (item.reser_num != 0) {
            holder.setText(R.id.order_num, StringUtils.getDataSize(item.reser_num.toLong()) + "预约")
            if (time.isNotEmpty()) holder.setText(R.id.top_type, " | $time")
        } else {
            holder.setText(R.id.order_num, "")
            if (time.isNotEmpty()) holder.setText(R.id.top_type, time)
        }
    }

    /** 下载 */
    private fun bindDownloadInfo(holder: BaseViewHolder, item: GameInfoBean) {
        rank(holder, item)
        holder.getView<View>(R.id.download_ll).visibility = View.VISIBLE
        holder.getView<View>(R.id.size_ll).visibility = View.VISIBLE
        holder.getView<View>(R.id.gift_all).visibility = View.GONE
        holder.getView<View>(R.id.coupon_ll).visibility = View.GONE
        // The download count goes through getDataSize as a long and the size through sizeConvert,
        // so their shown formats come from StringUtils.
        holder.setText(R.id.download_num, StringUtils.getDataSize(item.game_download_num.toLong()))
        holder.setText(R.id.game_size, StringUtils.sizeConvert(item.game_size))
    }

    /** 上线时间 */
    private fun bindReserveTimeInfo(holder: BaseViewHolder, item: GameInfoBean) {
        rank(holder, item)
        holder.getView<View>(R.id.gift_all).visibility = View.GONE
        holder.setText(R.id.top_type, "")
        if (!item.reser_time.isNullOrEmpty()) {
            // When a time is present it is drawn in #01B7F0; the text is cleared first, so an
            // empty time leaves nothing shown.
            holder.getView<TextView>(R.id.top_type).setTextColor(Color.parseColor("#01B7F0"))
            holder.setText(R.id.top_type, item.reser_time)
        }
        holder.getView<View>(R.id.size_ll).visibility = View.VISIBLE
        holder.setText(R.id.game_size, StringUtils.sizeConvert(item.game_size))
    }

    /** 下载、礼包、优惠券 */
    private fun bindDownloadGiftCoupon(holder: BaseViewHolder, item: GameInfoBean) {
        rank(holder, item)
        holder.getView<View>(R.id.download_ll).visibility = View.VISIBLE
        holder.getView<View>(R.id.size_ll).visibility = View.VISIBLE
        holder.setText(R.id.download_num, StringUtils.getDataSize(item.game_download_num.toLong()))
        holder.setText(R.id.game_size, StringUtils.sizeConvert(item.game_size))
        val gifts = item.packageInfos
        holder.getView<View>(R.id.gift_all).visibility = if (gifts.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Unlike the gift mode, the gift count here is the bare number, such as "3", and coupons
        // are counted the same way.
        if (!gifts.isNullOrEmpty()) holder.setText(R.id.gift_num, gifts.size.toString())
        val coupons = item.couponConfigs
        holder.getView<View>(R.id.coupon_ll).visibility = if (coupons.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!coupons.isNullOrEmpty()) holder.setText(R.id.coupon_num, coupons.size.toString())
    }
}
