/*
 * Binds rows of upcoming games, each with a banner, launch time, icon, name, reserve count and a
 * reserve button. The button's state comes from the account's local booking record through
 * isBespeak, and a tap sends onBespeak and updates the button from the callback status. Items are
 * held as Any and cast to NewGameRsp when bound.
 */
package com.ld.recommend.adapter

import android.text.TextUtils
import android.widget.TextView
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.projectcore.bean.NewGameRsp
import com.ld.projectcore.img.ImageLoader
import com.ld.recommend.R
import com.ld.sdk.account.AccountApiImpl
import com.makeramen.roundedimageview.RoundedImageView
import com.ruffian.library.widget.RImageView

class GameBookingAdapter :
    BaseRecyclerAdapter<Any, BaseViewHolder2>(R.layout.item_game_booking) {
    /**
     * Queried for each bound row to check the booking and used to send new bookings.
     */
    var accountApi = AccountApiImpl()
    override fun convert(helper: BaseViewHolder2, item: Any) {
        // Every item must be a NewGameRsp, because the cast throws on any other type.
        bindItem(helper, item as NewGameRsp)
    }

    protected fun bindItem(helper: BaseViewHolder2, item: NewGameRsp) {
        // Only position 0 hides the divider; every other row shows it.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.line, false)
        } else {
            helper.setGone(R.id.line, true)
        }
        ImageLoader.loadImage(mContext, item.video_ad_img_url, helper.getView<RoundedImageView>(R.id.img_game))
        helper.setText(R.id.tv_detail, item.app_comment)
        // An empty create_time hides the title; otherwise the title is shown with the time.
        if (TextUtils.isEmpty(item.create_time)) {
            helper.setVisible(R.id.title, false)
        } else {
            helper.setVisible(R.id.title, true)
            helper.setText(R.id.title, "上线时间:" + item.create_time)
        }
        ImageLoader.loadImage(mContext, item.game_slt_url, helper.getView<RImageView>(R.id.game_icon))
        helper.setText(R.id.game_name, item.gamename)

        val btReserve = helper.getView<TextView>(R.id.reserve)
        // A booked game gets the "已预约" look and a disabled button, so it cannot be booked again
        // from this row.
        if (accountApi.isBespeak(item.id)) {
            btReserve.background = mContext.resources.getDrawable(R.drawable.shape_game_in)//shape_game_in
            btReserve.text = "已预约"
            btReserve.isEnabled = false
        } else {
            btReserve.text = "预约"
            btReserve.isEnabled = true
            btReserve.background = mContext.resources.getDrawable(R.drawable.shape_game_on)
        }
        // Shows the count from the item, so 120 becomes "120预约"; a successful booking does not
        // change it.
        helper.setText(R.id.tv_reserve_num, "${item.reser_num}预约")
        // The button is disabled while the request runs; status 0 switches it to the booked look,
        // any other status enables it again.
        btReserve.setOnClickListener { view ->
            HashMap<String, String>()["游戏ID"] = item.gamename.toString()
            // Disabled before the request so repeated taps do not send more bookings while it
            // runs.
            btReserve.isEnabled = false
            accountApi.onBespeak(item.id.toString()) { status, message ->
                if (status == 0) {
                    btReserve.background =
                        mContext.resources.getDrawable(R.drawable.shape_game_in)//shape_game_in
                    btReserve.text = "已预约"
                } else {
                    btReserve.isEnabled = true
                }
            }
        }
    }


}
