/*
 * Recycler adapter that shows each item, cast to a String image address, in the item_banner
 * layout's rounded image view. It sets the view's height from the dp value given at construction
 * and loads the image through ImageLoader.
 */
package com.ld.recommend.adapter

import android.widget.LinearLayout
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.core.util.DensityUtils
import com.ld.projectcore.img.ImageLoader
import com.ld.recommend.R
import com.makeramen.roundedimageview.RoundedImageView

class HorizontalImgAdapter : BaseRecyclerAdapter<Any, BaseViewHolder2> {
    private var imageHeight = 0
    private var imageWidth = 0

    constructor(imageHeight: Int, imageWidth: Int) : super(R.layout.item_banner) {
        this.imageHeight = imageHeight
        this.imageWidth = imageWidth
    }

    override fun convert(helper: BaseViewHolder2, item: Any) {
        // Any item that is not a String throws ClassCastException here.
        bindImage(helper, item as String)
    }

    /**
     * 绑定图片
     */
    protected fun bindImage(helper: BaseViewHolder2, item: String) {
        val riv = helper.getView<RoundedImageView>(R.id.riv_banner)

        // The cast requires the image view's parent in item_banner to be a LinearLayout. Only the
        // height is changed, so the width comes from the layout.
        val lp = riv.layoutParams as LinearLayout.LayoutParams
        lp.height = DensityUtils.dp2px(mContext, imageHeight.toFloat())
        riv.layoutParams = lp

        ImageLoader.loadImage(mContext, item, riv)
    }
}
