/*
 * Renders a node of view type 5 as a container that is filled at bind time with up to five subject
 * cards. Each card shows its cover, title, subtitle and mapping count and opens the subject's
 * detail screen on tap. The item is stored as a tag on the row, so rebinding an equal item keeps
 * the existing cards, and the bean field records the last item bound.
 */
package com.ld.game.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.RecommendDataBean
import com.ld.game.recom.model.AllSubjects
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R

class SubjectProvider :
    BaseNodeProvider() {
    /**
     * The last item bound by this provider, shared by all holders it creates.
     */
    var bean: AllSubjects? = null
    private val gameModelInterface =
        ApplicationUtils.getGameModelInterface()

    override val layoutId: Int
        get() = R.layout.recomm_subject_item2

    /**
     * Every holder creation clears bean, so it refers to an item only after a later convert.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        bean = null
    }

    override val itemViewType: Int
        get() = 5

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as AllSubjects
        // Relies on AllSubjects equality; an item equal to the one this holder shows returns
        // before the views are rebuilt.
        if (helper.itemView.getTag(R.id.subject_container) == item) {
            return
        }
        bean = item
        // The tag is stored before the cards are built so the next convert with an equal item
        // takes the early return.
        helper.itemView.setTag(R.id.subject_container, item)
        //专题局部刷新 在这里动态添加
        val subjectView = helper.getView<LinearLayout>(R.id.subject_container)
        // Clears cards left from the previous item this recycled row showed; if subjects is null
        // the container stays empty.
        subjectView.removeAllViews()
        if (item.subjects != null) {
            // Keeps indices 0 to 4, so eight subjects give five cards and three subjects give
            // three.
            item.subjects!!.filterIndexed { index:Int, dataDTO: RecommendDataBean.DataDTO.SubjectsDTO -> index < 5 }
                .forEach {
                    val rootView = LayoutInflater.from(subjectView.context).inflate(R.layout.xb_rc_item2, null, false);
                    // The card is inflated without a parent, so its XML layout parameters are not
                    // applied; these supply them: 280 by 216 dp with 18 dp left, 2 dp right and 10
                    // dp bottom margins, converted to pixels.
                    val maginLayoutParams = ViewGroup.MarginLayoutParams(
                        UIUtil.dip2px(
                            context,
                            280
                        ), UIUtil.dip2px(context, 216)
                    )
                    maginLayoutParams.leftMargin = UIUtil.dip2px(context, 18)
                    maginLayoutParams.rightMargin = UIUtil.dip2px(context, 2)
                    maginLayoutParams.bottomMargin = UIUtil.dip2px(context, 10)
                    rootView.layoutParams = maginLayoutParams
                    val numberTv = rootView.findViewById<TextView>(R.id.number_tv)//数据
                    val mappings = it.mappings
                    // A null mappings list hides the count; an empty one shows 0.
                    if (mappings == null) {
                        numberTv.visibility = View.GONE
                    } else {
                        numberTv.text = "" + mappings.size
                        numberTv.visibility = View.VISIBLE
                    }
                    val titleTv = rootView.findViewById<TextView>(R.id.title_id)//标题
                    titleTv.text = it.title
                    val secondIdTvM = rootView.findViewById<TextView>(R.id.second_id)//副标题
                    secondIdTvM.text = it.subTitle
                    val bgImg = rootView.findViewById<ImageView>(R.id.bg_img)//背景图
                    GlideUtils.displayImage(it.cover, bgImg)
                    // Captures the outer item's aboutId together with this subject's id.
                    bgImg.setOnClickListener { view: View? ->
                        gameModelInterface.specialSubjectFragmentJumpDetailsActivity(
                            context, item.aboutId, it.id
                        )
                    }
                    subjectView.addView(rootView)
                }
        }
    }

}
