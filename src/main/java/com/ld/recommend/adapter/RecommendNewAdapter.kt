/*
 * A multi-type adapter for the recommendation list, where itemType picks the row layout. Type 1 is
 * a single featured game with a background image, a download button and a reserve button. Types 2
 * and 3 share one layout: a titled section with a nested list of at most five games and a "more"
 * button. Taps on rl_game and "more" are reported as child clicks, and taps inside a nested list
 * are forwarded to itemClickListener.
 */
package com.ld.recommend.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.rvadapter.base.util.MultiTypeDelegate
import com.ld.projectcore.bean.TaskDataBase
import com.ld.projectcore.bean.TypelistRsp
import com.ld.projectcore.img.ImageLoader
import com.ld.projectcore.view.DownloadProgressButton2
import com.ld.recommend.R
import com.ld.sdk.account.AccountApiImpl

class RecommendNewAdapter : BaseRecyclerAdapter<TypelistRsp, BaseViewHolder2> {
    /**
     * Must be set before a row of a nested list is tapped, because the forwarding uses !! and
     * throws on null.
     */
    var itemClickListener: BaseRecyclerAdapter.OnItemClickListener? = null
    private val accountApi = AccountApiImpl()
    /**
     * Starts with no data, and only item types 1, 2 and 3 are given a layout.
     */
    constructor() : super(null) {
        multiTypeDelegate = object : MultiTypeDelegate<TypelistRsp>() {
            override fun getItemType(typelistRsp: TypelistRsp): Int {
                return typelistRsp.itemType
            }
        }
        multiTypeDelegate
            .addLayoutId(1, R.layout.item_game_item)
            .addLayoutId(2, R.layout.item_recommend_type3)
            .addLayoutId(3, R.layout.item_recommend_type3)
    }
    override fun convert(helper: BaseViewHolder2, item: TypelistRsp) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder2, item: TypelistRsp) {
        val viewType = helper.itemViewType
        when (viewType) {
            1 -> {
                // Only the row at position 0 keeps the layout's top margin; every other type-1 row
                // sets it to 0.
                if (helper.layoutPosition != 0) {
                    val relativeLayout = helper.getView<LinearLayout>(R.id.rl_game)
                    val layoutParams = relativeLayout.layoutParams as RecyclerView.LayoutParams
                    layoutParams.topMargin = 0
                    relativeLayout.layoutParams = layoutParams
                }
                helper.setVisible(R.id.iv_img,true)
                ImageLoader.loadImage(mContext, item.list_bg, helper.getView(R.id.iv_img))
                val downloadButton = helper.getView<DownloadProgressButton2>(R.id.download)
                val dataBean = item.data
                // With null data the download button, reserve button, icon, name and text are left
                // unbound, but the rl_game click is still registered.
                if (dataBean != null) {
                    // The download button state is built from the game's URL, package name, name,
                    // size, icon, id and version code.
                    downloadButton.setData(
                        TaskDataBase.getInstance().getDownloadTaskInfo(
                            dataBean.app_download_url,
                            dataBean.app_package_name,
                            dataBean.gamename,
                            dataBean.game_size.toLong(),
                            dataBean.game_slt_url,
                            dataBean.id,
                            dataBean.version_code
                        )
                    )
                    ImageLoader.loadImage(mContext, dataBean.game_slt_url, helper.getView(R.id.game_icon))
                    helper.setText(R.id.game_name, dataBean.gamename)
                    helper.setText(R.id.content, dataBean.app_comment)

                    val btReserve = helper.getView<TextView>(R.id.reserve)

                    // Status 3 swaps the download button for the reserve button; other statuses
                    // show the download button and hide the reserve button.
                    if (item.data.status == 3) {
                        downloadButton.visibility = View.GONE
                        btReserve.visibility = View.VISIBLE
                        // A booked game gets the "已预约" look and a disabled button; otherwise the
                        // button is enabled with the "预约" look.
                        if (accountApi.isBespeak(dataBean.id)) {
                            btReserve.background =
                                mContext.resources.getDrawable(R.drawable.shape_game_in)//shape_game_in
                            btReserve.text = "已预约"
                            btReserve.isEnabled = false
                        } else {
                            btReserve.text = "预约"
                            btReserve.isEnabled = true
                            btReserve.background =
                                mContext.resources.getDrawable(R.drawable.shape_game_on)
                        }
                    } else {
                        downloadButton.visibility = View.VISIBLE
                        btReserve.visibility = View.GONE
                    }
                    // The click handler is set for every status, but the button is only shown by
                    // the status 3 path. It is disabled while the request runs; status 0 switches it
                    // to the booked look, any other status enables it again.
                    btReserve.setOnClickListener { view ->
                        //预约
                        btReserve.isEnabled = false
                        accountApi.onBespeak(dataBean.id.toString()) { status, message ->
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

                // Taps on rl_game go to the adapter's child click listener, not to
                // itemClickListener.
                helper.addOnClickListener(R.id.rl_game)
            }
            2, 3 -> {
                val line = helper.getView<View>(R.id.line)
                // Only the row at position 1 hides its divider line.
                if (helper.layoutPosition == 1) {
                    line.visibility = View.GONE
                } else {
                    line.visibility = View.VISIBLE
                }
                helper.addOnClickListener(R.id.more)
                helper.setText(R.id.tv_title, item.list_title)
                val rv = helper.getView<RecyclerView>(R.id.rcy_game)
                // A new layout manager and nested adapter are created on each bind, so no nested
                // state carries over between bindings.
                rv.layoutManager = LinearLayoutManager(mContext)
                val adapter = ItemRecommendGameAdapter()
                rv.adapter = adapter
                // A section with more than five games is cut to its first five (8 games give 5); a
                // section with five or fewer is passed unchanged.
                if (item.gamelist.size > 5) {
                    val gameList = ArrayList<TypelistRsp.GamelistBean>()
                    loop@ for (i in item.gamelist) {
                        if (gameList.size == 5) {
                            break
                        }
                        gameList.add(i)
                    }
                    adapter.setNewData(gameList)
                } else {
                    adapter.setNewData(item.gamelist)
                }

                // The nested adapter, view and position are forwarded, so position indexes the
                // nested list and not this adapter's data.
                adapter.setOnItemClickListener { adapter, view, position ->
                    itemClickListener!!.onItemClick(adapter, view, position)
                }
            }
        }
    }
}
