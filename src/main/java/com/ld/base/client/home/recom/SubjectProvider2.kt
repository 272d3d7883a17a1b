/*
 * Renders an AllSubjects2 node as up to five inflated article cards inside one container, filling
 * each card from a subject's fields and opening FragmentContainerActivity with that subject's id
 * and title on tap. convert tags the item view with the node, so a later bind with an equal node
 * returns early and keeps the existing cards.
 */
package com.ld.base.client.home.recom

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.client.home.recom.model.AllSubjects2
import com.ld.base.utils.DensityUtils
import com.ld.base.utils.ImageLoader
import com.ld.base.view.activity.FragmentContainerActivity

class SubjectProvider2 : BaseNodeProvider() {
    override fun getItemViewType(): Int {
        return 10
    }

    override fun getLayoutId(): Int {
        return R.layout.recomm_subject_item2
    }

    /**
     * Set to the node whose cards were last built, and cleared when a holder is created.
     */
    var bean: AllSubjects2? = null

    override fun onViewHolderCreated(
        viewHolder: BaseViewHolder,
        viewType: Int
    ) {
        super.onViewHolderCreated(viewHolder, viewType)
        bean = null
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as AllSubjects2
        // Skip rebuilding the views when the same data is already shown
        (helper.itemView.getTag(R.id.subject_container) as? AllSubjects2)?.let {
            // AllSubjects2 is a data class, so equality compares aboutId and the subjects list by
            // content; an equal node bound again after a scroll leaves the current cards in place.
            if (it == bean) {
                return
            }
        }
        this.bean = bean
        helper.itemView.setTag(R.id.subject_container, bean)
        val llContainer = helper.getView<LinearLayout>(R.id.subject_container)
        // The container still holds cards from an earlier bind, so it is emptied before new ones
        // are added.
        llContainer.removeAllViews()
        // Only indexes 0 to 4 pass the filter, so a list of eight subjects yields five cards; a
        // null list leaves the container empty.
        bean.subjects?.filterIndexed { index, _ -> index < 5 }?.forEach {
            val ctContainer = LayoutInflater.from(llContainer.context).inflate(R.layout.article_item, null, false)
            // Cards are 280 by 256 dp with 18, 2 and 10 dp left, right and bottom margins,
            // converted to pixels.
            val lp = ViewGroup.MarginLayoutParams(
                DensityUtils.dpToPx(context, 280),
                DensityUtils.dpToPx(context, 256)
            )
            lp.leftMargin = DensityUtils.dpToPx(context, 18)
            lp.rightMargin = DensityUtils.dpToPx(context, 2)
            lp.bottomMargin = DensityUtils.dpToPx(context, 10)
            ctContainer.layoutParams = lp
            val tvFor = ctContainer.findViewById<TextView>(R.id.name_tv)
            tvFor.text = "我是" + it.userId
            val tvContent = ctContainer.findViewById<TextView>(R.id.content_tv)
            tvContent.text = it.remark
            val tvFrom = ctContainer.findViewById<TextView>(R.id.from_tv)
            if (it.gameName != null) {
                tvFrom.text = "来自 " + it.gameName
            } else {
                tvFrom.text = ""
            }
            ImageLoader.loadImage(it.cover, ctContainer.findViewById(R.id.bg_img))
            Glide.with(context).clear(ctContainer.findViewById<ImageView>(R.id.image_head))
            ImageLoader.loadHeadImage(it.headImg, ctContainer.findViewById<ImageView>(R.id.image_head))
            ctContainer.setOnClickListener { _ ->
                val intent = Intent(context, FragmentContainerActivity::class.java)
                intent.putExtra("common_id", it.id)
                intent.putExtra("common_page", 1700)
                intent.putExtra("common_title", it.title)
                context.startActivity(intent)
            }
            llContainer.addView(ctContainer)
        }
    }
}
