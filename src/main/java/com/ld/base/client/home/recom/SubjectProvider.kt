/*
 * Binds a subject row by filling a container with up to five subject cards that it inflates by
 * hand. The holder's item view is tagged with the last bound AllSubjects, and binding returns
 * early when that same object is bound again, so the cards are rebuilt only when the item changes.
 * Tapping a card's background image opens SpecialSubjectActivity for that subject, using the row's
 * aboutId.
 */
package com.ld.base.client.home.recom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.client.home.recom.model.AllSubjects
import com.ld.base.utils.DensityUtils
import com.ld.base.utils.ImageLoader
import com.ld.base.view.activity.SpecialSubjectActivity

class SubjectProvider() : BaseNodeProvider() {
    /**
     * Holds the last bound item and is cleared for each new holder; since one provider serves
     * every holder, it reflects whichever row was bound last, and convert itself reads tempBean
     * instead.
     */
    var bean : AllSubjects? = null


    override fun getLayoutId(): Int {
        return R.layout.recomm_subject_item2
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        bean = null
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val tempBean = item as AllSubjects
        // Skips rebuilding when the same item is bound again to this holder.
        if (helper.itemView.getTag(R.id.subject_container) == tempBean){
            return
        }
        bean = tempBean
        helper.itemView.setTag(R.id.subject_container, tempBean)

        val subject_container = helper.getView<LinearLayout>(R.id.subject_container)
        // Removes the cards left from the previous item, because holders are recycled between
        // rows.
        subject_container.removeAllViews()
        // Only indexes 0 to 4 pass the filter, so eight subjects show five cards, and a null
        // subjects list leaves the container empty.
        tempBean.subjects?.filterIndexed { index, subjectsDTO -> index<5 }?.forEach {
            val item_view = LayoutInflater.from(subject_container.getContext()).inflate(R.layout.xb_rc_item2, null, false)
            // Each card is 280 by 216 dp with margins of 18 dp left, 2 dp right and 10 dp bottom,
            // all turned into pixels for the current screen.
            val layoutParams = ViewGroup.MarginLayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 216))
            layoutParams.leftMargin = DensityUtils.dp2px(context, 18)
            layoutParams.rightMargin = DensityUtils.dp2px(context, 2)
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 10)
            item_view.layoutParams = layoutParams
            val numberTv = item_view.findViewById<TextView>(R.id.number_tv)
            // The count badge shows how many mappings a subject has and is hidden when mappings is
            // null.
            if (it.mappings==null){
                numberTv.visibility = View.GONE
            }else{
                numberTv.text =  it.mappings.size.toString()
                numberTv.visibility = View.VISIBLE
            }
            val titleId = item_view.findViewById<TextView>(R.id.title_id)
            titleId.text = it.title
            val secondId = item_view.findViewById<TextView>(R.id.second_id)
            secondId.text= it.subTitle
            val bgImg = item_view.findViewById<ImageView>(R.id.bg_img)
            ImageLoader.load(it.cover,bgImg)
            // The listener keeps this card's subject and the row's tempBean, so each card opens
            // its own subject.
            bgImg.setOnClickListener { _ ->
                SpecialSubjectActivity.jumpDetailsActivity(context, tempBean.aboutId, it.id)
            }
            subject_container.addView(item_view)
        }
    }

    /**
     * RecommendV2Adapter sends nodes whose getRecommItemType returns 5 to this provider.
     */
    override fun getItemViewType(): Int {
        return 5
    }
}
