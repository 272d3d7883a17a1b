/*
 * Shows a list of games in rows of three, where each row item fills up to three card slots from
 * one flat list. setBeans stores the list, a style code and an fid, and getItemCount splits the
 * list into rows of ITEM_SIZE. onBindViewHolder maps row i and slot j to list index i * 3 + j.
 * Each filled slot shows the icon, name, labels and a download button, while the style decides
 * what the small info texts show. Slots past the end of the list are hidden, and the fid is passed
 * both to the download button and to the detail screen opened on a tap.
 */
package com.ld.game.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.GameInfoBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.StringUtils
import com.ld.game.view.CusBaseViewHolder
import com.ld.game.widget.BlueDownloadButton
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper

import kotlin.math.ceil

class GamesCardAdapter : RecyclerView.Adapter<CusBaseViewHolder>() {

    /**
     * Matched against the style constants below; the default -1 matches none, so only the name,
     * icon, labels and download button are filled.
     */
    private var mStyle: Int = -1
    private var mBeans: List<GameInfoBean>? = null
    /**
     * Passed unchanged to every download button and detail-screen jump; it is 0 until setBeans is
     * called.
     */
    private var mFid = 0

    companion object {
        /**
         * Number of card slots per row item; the bind loop and the three view arrays are fixed at
         * three to match.
         */
        const val ITEM_SIZE = 3
        const val EXPECT_NEW_GAME_STYLE = 2
        const val HOT_GAME_STYLE = 3
        const val FIRST_TEST_STYLE = 4
    }

    /**
     * Only stores the values; nothing here refreshes the adapter, so the caller must notify it for
     * the new list to appear.
     */
    fun setBeans(beans: List<GameInfoBean>?, style: Int, fid: Int) {
        mStyle = style
        mBeans = beans
        mFid = fid
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        return CusBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.three_items_layout2, parent, false))
    }

    override fun onBindViewHolder(holder: CusBaseViewHolder, i: Int) {
        // Slot j of each of the three arrays belongs to the same card, so the arrays must stay in
        // the same order.
        val imgList = arrayOf<ConstraintLayout>(
                holder.itemView.findViewById(R.id.cl1),
                holder.itemView.findViewById(R.id.cl2),
                holder.itemView.findViewById(R.id.cl3)
        )
        val downloadList = arrayOf<BlueDownloadButton>(
                holder.itemView.findViewById(R.id.download_button1),
                holder.itemView.findViewById(R.id.download_button2),
                holder.itemView.findViewById(R.id.download_button3)
        )
        val numberList = arrayOf<TextView>(
                holder.itemView.findViewById(R.id.number_tv1),
                holder.itemView.findViewById(R.id.number_tv2),
                holder.itemView.findViewById(R.id.number_tv3)
        )
        for (j in 0..2) {
            val icon = imgList[j]
            val context = holder.itemView.context
            var gameInfoBean: GameInfoBean? = null
            // Index of slot j on row i: for a list of 7 games, row 2 slot 0 maps to index 6, while
            // slots 1 and 2 (indices 7 and 8) stay null and are hidden.
            if (i * ITEM_SIZE + j < (mBeans?.size ?: 0)) {
                gameInfoBean = mBeans?.get(i * ITEM_SIZE + j)
            }
            if (gameInfoBean != null) {
                icon.visibility = View.VISIBLE
                downloadList[j].visibility = View.VISIBLE
                GlideUtils.displayGameImage(gameInfoBean.game_slt_url, icon.getChildAt(0) as ImageView?)
                val name = icon.getChildAt(1) as TextView?
                name?.text = gameInfoBean.gamename
                // Card fields are read by child position inside the ConstraintLayout (0 icon, 1
                // name, 3, 5 and 7 info texts, 4 and 6 separators, 8 labels), so reordering
                // children in the layout changes what each position receives.
                val info1 = icon.getChildAt(3) as TextView?
                val info2 = icon.getChildAt(5) as TextView?
                val info3 = icon.getChildAt(7) as TextView?
                val labels = icon.getChildAt(8) as TextView?
                val line1 = icon.getChildAt(4)
                val line2 = icon.getChildAt(6)
                when (mStyle) {
                    HOT_GAME_STYLE -> {
                        // A null list counts as empty here, because the safe call then yields
                        // null, which is not false; this branch covers games with neither gift
                        // packs nor coupons and shows downloads and size.
                        if (gameInfoBean.packageInfos?.isNullOrEmpty() != false && gameInfoBean.couponConfigs?.isNullOrEmpty() != false) {
                            info1?.let {
                                val git = info1.resources.getDrawable(R.drawable.download_small)
                                // 这一步必须要做,否则不会显示.
                                git.setBounds(0, 0, git.minimumWidth, git.minimumHeight)
                                info1.setCompoundDrawables(git, null, null, null)
                                info1.setTextColor(context.resources.getColor(R.color.CC666666))
                                info1.text = StringUtils.getDataSize(gameInfoBean.game_download_num)
                            }
                            line1?.apply {
                                visibility = View.VISIBLE
                            }
                            info2?.apply {
                                visibility = View.VISIBLE
                                setTextColor(context.resources.getColor(R.color.CC666666))
                                text = StringUtils.sizeConvert(gameInfoBean.game_size)
                            }
                            line2?.visibility = View.GONE
                            info3?.visibility = View.GONE
                        } else {
                            // With both gift packs and coupons, the three texts show the pack
                            // count, the coupon count and the download count, in that order.
                            if (!gameInfoBean.packageInfos.isNullOrEmpty() && !gameInfoBean.couponConfigs.isNullOrEmpty()) {
                                info1?.let {
                                    val git = info1.resources.getDrawable(R.drawable.git_icon)
                                    // 这一步必须要做,否则不会显示.
                                    git.setBounds(0, 0, git.minimumWidth, git.minimumHeight)
                                    info1.setCompoundDrawables(git, null, null, null)
                                    info1.setTextColor(context.resources.getColor(R.color.B2FF4D00))
                                    info1.text = gameInfoBean.packageInfos.size.toString()
                                }
                                line1?.apply {
                                    visibility = View.VISIBLE
                                }
                                info2?.apply {
                                    visibility = View.VISIBLE
                                    val git = info2.resources.getDrawable(R.drawable.coupon)
                                    // 这一步必须要做,否则不会显示.
                                    git.setBounds(0, 0, git.minimumWidth, git.minimumHeight)
                                    info2.setCompoundDrawables(git, null, null, null)
                                    setTextColor(context.resources.getColor(R.color.B2FF4D00))
                                    text = gameInfoBean.couponConfigs.size.toString()
                                }
                                line2?.apply {
                                    visibility = View.VISIBLE
                                }
                                info3?.apply {
                                    visibility = View.VISIBLE
                                    val coupon = info3.resources.getDrawable(R.drawable.download_small)
                                    // 这一步必须要做,否则不会显示.
                                    coupon.setBounds(0, 0, coupon.minimumWidth, coupon.minimumHeight)
                                    info3.setCompoundDrawables(coupon, null, null, null)
                                    setTextColor(context.resources.getColor(R.color.CC666666))
                                    text = StringUtils.getDataSize(gameInfoBean.game_download_num)
                                }
                            } else {
                                // 只有礼包或只有优惠券
                                info1?.let {
                                    // Exactly one of the two lists is non-empty here, and the icon
                                    // and count follow that list; for example, 0 packs and 2
                                    // coupons show the coupon icon with "2".
                                    val git = info1.resources.getDrawable(if (gameInfoBean.packageInfos.isNullOrEmpty()) R.drawable.coupon else R.drawable.git_icon)
                                    // 这一步必须要做,否则不会显示.
                                    git.setBounds(0, 0, git.minimumWidth, git.minimumHeight)
                                    info1.setCompoundDrawables(git, null, null, null)
                                    info1.setTextColor(context.resources.getColor(R.color.B2FF4D00))
                                    info1.text = (if (gameInfoBean.packageInfos.isNullOrEmpty()) gameInfoBean.couponConfigs else gameInfoBean.packageInfos).size.toString()
                                }
                                line1?.apply {
                                    visibility = View.VISIBLE
                                }
                                // With one of the two counts in the first text, downloads move to
                                // the second text and size to the third.
                                info2?.apply {
                                    visibility = View.VISIBLE
                                    val download = info2.resources.getDrawable(R.drawable.download_small)
                                    // 这一步必须要做,否则不会显示.
                                    download.setBounds(0, 0, download.minimumWidth, download.minimumHeight)
                                    info2.setCompoundDrawables(download, null, null, null)
                                    setTextColor(context.resources.getColor(R.color.CC666666))
                                    text = StringUtils.getDataSize(gameInfoBean.game_download_num)
                                }
                                line2?.apply {
                                    visibility = View.VISIBLE
                                }
                                info3?.apply {
                                    visibility = View.VISIBLE
                                    setTextColor(context.resources.getColor(R.color.CC666666))
                                    text = StringUtils.sizeConvert(gameInfoBean.game_size)
                                }
                            }
                        }
                    }
                    // Upcoming games show the reservation time in the first text and a count in
                    // the number badge.
                    EXPECT_NEW_GAME_STYLE -> {
                        info1?.text = gameInfoBean.reser_time
                        info1?.setTextColor(context.resources.getColor(R.color.CC666666))
                        numberList[j].visibility = View.VISIBLE
                        // Status 3 shows the reservation count and hides the badge entirely when
                        // isLdApp returns false; any other status shows the download count.
                        if (gameInfoBean.status == 3) {
                            numberList[j].text = StringUtils.getDataSize(gameInfoBean.reser_num)
                            if (!ApplicationUtils.getGameModelInterface()
                                    .isLdApp()) {
                                numberList[j].visibility = View.GONE
                            }
                        } else {
                            numberList[j].text = StringUtils.getDataSize(gameInfoBean.game_download_num)
                        }
                        val clr = ApplicationUtils.getGameModelInterface()
                                .setThemeColor()
                        // A color of 0 leaves the badge's current text color unchanged.
                        if (clr != 0) {
                            numberList[j].setTextColor(clr)
                        }
                    }
                    FIRST_TEST_STYLE -> {
                        info1?.text = gameInfoBean.reser_time
                        info1?.setTextColor(context.resources.getColor(R.color.CC666666))
                        val timeTxt = gameInfoBean.reser_time
                        // The separator is made visible only when the time text is non-empty.
                        if (timeTxt.isNotEmpty() && line1 != null) {
                            line1.visibility = View.VISIBLE
                        }
                        info2?.apply {
                            visibility = View.VISIBLE
                            setTextColor(context.resources.getColor(R.color.CC666666))
                            text = StringUtils.sizeConvert(gameInfoBean.game_size)
                        }
                    }
                }
                // Labels are cleared when there is no type list, so a recycled card does not keep
                // the previous game's labels.
                if (gameInfoBean.app_type_list != null) {
                    labels?.text = LdChangeUtils.getLabelData(gameInfoBean.app_type_list, " \u00B7 ")
                } else {
                    labels?.text = ""
                }
                // The cast requires the item view's context to be a LifecycleOwner; otherwise
                // binding throws ClassCastException.
                downloadList[j].setDownloadData(holder.itemView.context as LifecycleOwner, gameInfoBean.id, gameInfoBean.game_size,
                        gameInfoBean.status, gameInfoBean.version_code, gameInfoBean.app_type_list, gameInfoBean.app_download_url,
                        gameInfoBean.gamename, gameInfoBean.game_slt_url, gameInfoBean.app_package_name, "", mFid)
                // The listener captures this slot's game, so each rebind replaces it with the
                // current one.
                icon.setOnClickListener {
                    GameHelper.jumpDetailsActivity(context, gameInfoBean.id, mFid)
                }
            } else {
                // Empty slots are hidden here and shown again when a recycled holder later
                // gets a game for that slot.
                icon.visibility = View.GONE
                downloadList[j].visibility = View.GONE
            }
        }
    }

    /**
     * Rounds up so that a partial last row still gets an item: 7 games give ceil(7 / 3) = 3 rows,
     * and a null or empty list gives 0.
     */
    override fun getItemCount(): Int = ceil((mBeans?.size ?: 0) * 1.0f / ITEM_SIZE).toFloat().toInt()
}
