/*
 * Renders the gift card of the game detail page with a gift-pack row and a coupon row. Each row
 * shows only when its list in the item's giftBean is non-empty. A click on a row first sends an
 * analytics event and then opens a popup built with XPopup. Gift packs get their dialog here; the
 * coupon dialog comes from the game model interface. The fragment passed in is handed to both
 * dialogs.
 */
package com.ld.game.fragment.gamedetail.provider

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.dialog.GameGiftDialog
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.ld.sdk.account.AccountApiImpl
import com.lxj.xpopup.XPopup

/**
 * 礼包
 */
class GameGiftProvider(var fragment: Fragment) : BaseExposeClickItemProvider<MultiItemEntity>() {
    /**
     * Routing key for the multi-type adapter, distinct from 1000 and 1005 used by the sibling
     * providers.
     */
    override val itemViewType: Int get() = 1011

    override val layoutId: Int get() = R.layout.game_gift

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if(item !is ModelBean){
            return
        }

        val layoutGift = helper.getView<ConstraintLayout>(R.id.layoutGift)
        val layoutCoupon = helper.getView<ConstraintLayout>(R.id.layoutCoupon)
        val view = helper.getView<View>(R.id.view)
        // The separator is reset to visible on every bind and hidden when either list is empty, so
        // it shows only when both rows show.
        view.visibility = View.VISIBLE

        val packages = item.giftBean?.packages
        if (!packages.isNullOrEmpty()) {
            layoutGift.visibility = View.VISIBLE
            val tvPageSize = helper.getView<TextView>(R.id.tvPageSize)
            tvPageSize.text = "${packages.size}"
        } else {
            layoutGift.visibility = View.GONE
            view.visibility = View.GONE
        }
        val coupons = item.giftBean?.coupons
        if (!coupons.isNullOrEmpty()) {
            layoutCoupon.visibility = View.VISIBLE
            val tvCouponsSize = helper.getView<TextView>(R.id.tvCouponsSize)
            tvCouponsSize.text = "${coupons.size}"
        } else {
            layoutCoupon.visibility = View.GONE
            view.visibility = View.GONE
        }
        layoutGift.setOnClickListener {
            // login_state is 1 when the account API reports a login and 2 otherwise.
            GameHelper.gioReport("detailspage_giftpack_click_count", mapOf("game_name" to item.gameName, "game_id" to item.gameId, "login_state" to if (AccountApiImpl.getInstance().isLogin) 1 else 2))

            val giftPackages = item.giftBean?.packages
            XPopup.Builder(context)
                .isViewMode(true)
                .dismissOnTouchOutside(false)
                .asCustom(
                    if (giftPackages != null) {
                        // Writes the item's game id and name onto each package object itself
                        // before the dialog receives the list.
                        for (pkg in giftPackages) {
                            pkg.gameId  = item.gameId
                            pkg.gameName = item.gameName
                        }
                        GameGiftDialog(context, giftPackages, fragmentActivity = fragment)
                    } else null
                ).show()
        }
        layoutCoupon.setOnClickListener {
            GameHelper.gioReport("detailspage_coupon_click_count",mapOf("game_name" to item.gameName, "game_id" to item.gameId, "login_state" to if (AccountApiImpl.getInstance().isLogin) 1 else 2) )
            // The coupon list may be null here; it is passed unchanged with the game id and name.
            val iGameModelInterface = ApplicationUtils.getGameModelInterface()
            val couponDialog = iGameModelInterface.getCouponDialog(
                fragment,
                item.giftBean?.coupons, item.gameId, item.gameName
            )
            // Like the gift popup, this one stays open when the user touches outside it.
            XPopup.Builder(context)
                .isViewMode(true)
                .dismissOnTouchOutside(false)
                .asCustom(
                    couponDialog
                ).show()
        }


    }
}
