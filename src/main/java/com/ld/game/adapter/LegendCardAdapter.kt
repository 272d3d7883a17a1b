/*
 * Lays out game beans as horizontal pages, with three game slots on each page. The owner calls
 * setBeans and then notifies the adapter. getItemCount turns the bean count into a page count.
 * onBindViewHolder maps page and slot to a bean index, fills each slot's children by their
 * position in the slot layout, and hides slots that have no bean. Only when the style equals
 * LEGEND_GAME_STYLE does it also rewrite the counter views from the bean's package and coupon
 * lists. Every filled slot sets up its download button and a click that opens the game's details,
 * both using the stored fid.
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
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.StringUtils
import com.ld.game.view.CusBaseViewHolder
import com.ld.game.widget.BlueDownloadButton
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper

/**
 * 传奇卡片3个item样式
 */
class LegendCardAdapter : RecyclerView.Adapter<CusBaseViewHolder>() {

    /**
     * Nullable list with nullable entries. A null list counts as zero pages, and a null entry
     * leaves its slot hidden.
     */
    private  var mBeans: List<GameInfoBean?>? = null
    /**
     * Starts at -1, so the style-specific counters are skipped until setBeans supplies the
     * matching style.
     */
    private var mStyle = -1
    /**
     * Passed unchanged to both the download button and the details screen jump for every slot.
     */
    private var mFid = 0
    /**
     * Does not notify the adapter; the caller notifies it after setting the beans.
     */
    fun setBeans(beans: List<GameInfoBean?>?, style: Int, fid: Int) {
        mStyle = style
        mBeans = beans
        mFid = fid
    }

    override fun getItemCount(): Int {
        // The page count is the bean count divided by ITEM_SIZE and rounded up. For example, 7
        // beans give ceil(2.33) = 3 pages, and a null list gives 0.
        return kotlin.math.ceil(((mBeans?.size ?: 0) * 1f / ITEM_SIZE).toDouble())
            .toInt()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        // Each page is one inflated three-slot layout. All three slots exist on every page, and
        // unused ones are hidden during binding.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.three_items_layout3, parent, false)
        return CusBaseViewHolder(inflate)
    }

    /**
     * The position parameter is the page index. Slot i on page p shows bean p*3+i.
     */
    override fun onBindViewHolder(holder: CusBaseViewHolder, currentPage: Int) {
        holder.itemView.apply {
            // The cl1 to cl3 layouts and the download_button1 to download_button3 buttons pair up
            // by array index.
            val layouts = arrayOf(
                findViewById<ConstraintLayout>(R.id.cl1),
                findViewById<ConstraintLayout>(R.id.cl2),
                findViewById<ConstraintLayout>(R.id.cl3)
            )
            val buttons = arrayOf(
                findViewById<BlueDownloadButton>(R.id.download_button1),
                findViewById<BlueDownloadButton>(R.id.download_button2),
                findViewById<BlueDownloadButton>(R.id.download_button3)
            )
            val numberTv1 = findViewById<TextView>(R.id.number_tv1)
            val numberTv2 = findViewById<TextView>(R.id.number_tv2)
            val numberTv3 = findViewById<TextView>(R.id.number_tv3)
            for ((index, layout) in layouts.withIndex()) {
                val context = holder.itemView.context
                // getOrNull returns null for indexes past the end, so the last page can be partly
                // filled. With 7 beans, page 2 fills slot 0 with bean 6 and hides slots 1 and 2.
                val freBean = mBeans?.getOrNull(ITEM_SIZE * currentPage + index)
                if (null != freBean) {
                    // Recycled holders may have had this slot hidden on an earlier bind, so a
                    // filled slot is made visible again.
                    layout.visibility = View.VISIBLE
                    buttons[index].visibility = View.VISIBLE
                    freBean.apply {
                        //加载图片
                        GlideUtils.displayGameImage(this.game_slt_url, layout.getChildAt(0) as ImageView?)
                        //Name赋值
                        (layout.getChildAt(1) as TextView?)?.apply {
                            text = freBean.gamename
                        }
                        // Child positions 3 to 8 of the slot layout are read as fixed views.
                        // Reordering the layout's children would change which view is used, and a
                        // cast to TextView throws if the child at that position is some other view
                        // type.
                        var tvPlayCount = layout.getChildAt(3) as TextView?
                        var tvCoinCount = layout.getChildAt(5) as TextView?
                        var tvDownCount = layout.getChildAt(7) as TextView?
                        var tvDataSize = layout.getChildAt(8) as TextView?
                        var plusPlay = layout.getChildAt(4)
                        var plusCoin = layout.getChildAt(6)

                        // In any other style, the counter views are left as the layout or an
                        // earlier bind set them.
                        if (mStyle == LEGEND_GAME_STYLE) {
                            // Takes this branch when at least one of the two lists is null or
                            // empty. The else branch runs only when both lists have entries.
                            if (packageInfos.isNullOrEmpty() || couponConfigs.isNullOrEmpty()) {
                                //游戏，代金卷 礼包 加号
                                if (packageInfos.isNullOrEmpty() && couponConfigs.isNullOrEmpty()) {
                                    //3个都没有   首次下载量 累积附加 总容量
                                    tvPlayCount?.apply {
                                        var drawable = resources.getDrawable(R.drawable.download_small);
                                        // setCompoundDrawables draws using the drawable's own
                                        // bounds. Without setting them first, the icon would have
                                        // zero size.
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                                        setCompoundDrawables(drawable, null, null, null);
                                        setTextColor(context.resources.getColor(R.color.CC666666))
                                        text = StringUtils.getDataSize(game_download_num)
                                    }
                                    // Both-empty case: the download count is shown with its icon,
                                    // then the size text. The third counter and the second plus
                                    // view are hidden because there is nothing more to add.
                                    plusPlay?.visibility = View.VISIBLE
                                    tvCoinCount?.apply {
                                        visibility = View.VISIBLE
                                        setTextColor(context.resources.getColor(R.color.CC666666))
                                        text = StringUtils.sizeConvert(game_size)
                                    }
                                    // tvCoinCount shows the game size in this case, so the plus
                                    // view after it would have nothing to join.
                                    plusCoin?.visibility = View.GONE
                                    tvDownCount?.visibility = View.GONE

                                } else {
                                    //首次下载量 累积附加 附加由谁决定
                                    tvPlayCount?.apply {
                                        // Exactly one list has entries. The coupon icon is used
                                        // when packages are empty; otherwise the gift icon is
                                        // used.
                                        var drawable =
                                            if (packageInfos.isNullOrEmpty()) resources.getDrawable(R.drawable.coupon)
                                            else resources.getDrawable(R.drawable.git_icon);
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                                        setCompoundDrawables(drawable, null, null, null);
                                        setTextColor(context.resources.getColor(R.color.B2FF4D00))
                                        // Shows the size of the non-empty list. For example, empty
                                        // packageInfos with 2 couponConfigs shows "2" next to the
                                        // coupon icon.
                                        text = (if (packageInfos.isNullOrEmpty()) couponConfigs else packageInfos).size.toString()
                                    }
                                    plusPlay?.visibility = View.VISIBLE

                                    tvCoinCount?.apply {
                                        visibility = View.VISIBLE
                                        var drawable =
                                            resources.getDrawable(R.drawable.download_small);
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                                        setCompoundDrawables(drawable, null, null, null);
                                        setTextColor(context.resources.getColor(R.color.CC666666))
                                        text = StringUtils.getDataSize(game_download_num)
                                    }
                                    plusCoin?.visibility = View.VISIBLE
                                    tvDownCount?.apply {
                                        visibility = View.VISIBLE
                                        setTextColor(context.resources.getColor(R.color.CC666666))
                                        text = StringUtils.sizeConvert(game_size)
                                    }
                                }
                            } else {
                                // Both lists have entries. The gift count comes first, then the
                                // coupon count, then the download count. The game size is not
                                // shown in this case.
                                tvPlayCount?.apply {
                                    var drawable = resources.getDrawable(R.drawable.git_icon)
                                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                                    setCompoundDrawables(drawable, null, null, null);
                                    setTextColor(context.resources.getColor(R.color.B2FF4D00))
                                    // This branch runs only when both lists are non-empty, so
                                    // reading size directly here cannot hit a null.
                                    text = freBean.packageInfos.size.toString()
                                }
                                plusPlay?.visibility = View.VISIBLE

                                tvCoinCount?.apply {
                                    visibility = View.VISIBLE
                                    var drawable = resources.getDrawable(R.drawable.coupon)
                                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                                    setCompoundDrawables(drawable, null, null, null);
                                    setTextColor(context.resources.getColor(R.color.B2FF4D00))
                                    text = freBean.couponConfigs.size.toString()
                                }
                                plusCoin?.visibility = View.VISIBLE

                                tvDownCount?.apply {
                                    visibility = View.VISIBLE
                                    var drawable =
                                        resources.getDrawable(R.drawable.download_small);
                                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                                    setCompoundDrawables(drawable, null, null, null);
                                    setTextColor(context.resources.getColor(R.color.CC666666))
                                    text = StringUtils.getDataSize(game_download_num)
                                }
                            }

                        }

                        tvDataSize?.apply {
                            // Labels come from app_type_list when it exists; a null list
                            // clears the text from the previous bind of this holder.
                            if (freBean.app_type_list != null) {
                                text = LdChangeUtils.getLabelData(
                                    freBean.app_type_list,
                                    " · "
                                )
                            } else {
                                text = ""
                            }
                        }
                        // The item view's context must be a LifecycleOwner; otherwise this cast
                        // throws. Inside apply, the bare names id, game_size and the rest read
                        // from freBean.
                        buttons[index].setDownloadData(
                            holder.itemView.context as LifecycleOwner,
                            id,
                            game_size,
                            status,
                            version_code,
                            app_type_list,
                            app_download_url,
                            gamename,
                            game_slt_url,
                            app_package_name, "", mFid
                        )
                        // Opens the details screen with this bean's id and the adapter's fid. The
                        // listener is set again on each bind, so a recycled slot never keeps an
                        // earlier bean's id.
                        layout.setOnClickListener { GameHelper.jumpDetailsActivity(context, id, mFid) }
                    }
                } else {
                    // Empty slots are hidden; a filled slot sets them back to VISIBLE.
                    layout.visibility = View.GONE
                    buttons[index].visibility = View.GONE
                }
            }


        }
    }


    companion object {
        /**
         * Must match the three slot layouts and buttons in three_items_layout3. It drives both the
         * page count and the bean index for each slot.
         */
        const val ITEM_SIZE = 3
        /**
         * mStyle is compared with this value to decide whether package, coupon and download
         * counters are written.
         */
        const val LEGEND_GAME_STYLE = 5//传奇样式ID
    }
}
