/*
 * Renders a node of view type 10 as a container that is filled at bind time with up to five
 * article cards from LeiFenRecommBean entries. Each card shows an author line, remark, source
 * game, cover and round avatar, and opens the article detail screen on tap. As in the subject row,
 * the bound item is kept as a tag so an equal item is not rebuilt, and bean holds the last item
 * bound.
 */
package com.ld.game.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.LeiFenRecommBean
import com.ld.game.recom.model.AllSubjects2
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R

class SubjectProvider2 :
    BaseNodeProvider() {
    /**
     * Shared cache of the last bound item.
     */
    var bean: AllSubjects2? = null
    val gameModelInterface =
        ApplicationUtils.getGameModelInterface()

    override val layoutId: Int
        get() = R.layout.recomm_subject_item2

    /**
     * Creating any holder resets bean to null.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        bean = null
    }

    override val itemViewType: Int
        get() = 10

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as AllSubjects2
        // An item equal to the one this holder shows skips the rebuild.
        if (helper.itemView.getTag(R.id.subject_container) == item) {
            return
        }
        bean = item
        // Set before the rebuild so the early return above recognises this item next time.
        helper.itemView.setTag(R.id.subject_container, item)
        //专题局部刷新 在这里动态添加
        val subjectView = helper.getView<LinearLayout>(R.id.subject_container)
        // Drops the previous item's cards from this recycled row; a null subjects list leaves it
        // empty.
        subjectView.removeAllViews()
        if (item.subjects != null) {
            // Keeps indices 0 to 4 only, so seven articles yield five cards.
            item.subjects!!.filterIndexed { index:Int, dataDTO: LeiFenRecommBean -> index < 5 }
                .forEach {
                    val rootView = LayoutInflater.from(subjectView.context).inflate(R.layout.article_item, null, false);
                    // Needed because the card is inflated with no parent: 280 by 256 dp, with 18
                    // dp left, 2 dp right and 10 dp bottom margins.
                    val maginLayoutParams = ViewGroup.MarginLayoutParams(
                        UIUtil.dip2px(
                            context,
                            280
                        ), UIUtil.dip2px(context, 256)
                    )
                    maginLayoutParams.leftMargin = UIUtil.dip2px(context, 18)
                    maginLayoutParams.rightMargin = UIUtil.dip2px(context, 2)
                    maginLayoutParams.bottomMargin = UIUtil.dip2px(context, 10)
                    rootView.layoutParams = maginLayoutParams
                    //名称
                    rootView.findViewById<TextView>(R.id.name_tv).text = "我是"+it.userId
                    //攻略标题
                    rootView.findViewById<TextView>(R.id.content_tv).text = it.remark
                    //来自游戏
                    if (it.gameName!=null){
                        val fromTextTv = rootView.findViewById<TextView>(R.id.from_tv)
                        fromTextTv.text = "来自 "+it.gameName
                    }else{
                        rootView.findViewById<TextView>(R.id.from_tv).text = ""
                    }

                    //攻略封面
                    val image = rootView.findViewById<ImageView>(R.id.bg_img)
                    GlideUtils.displayImage(it.cover, image)

                    //头像
                    val headImg = rootView.findViewById<ImageView>(R.id.image_head)
                    // Cancels any Glide request still attached to the avatar view before the
                    // rounded load starts.
                    Glide.with(context).clear(headImg)
                    GlideUtils.displayRiOvalImage(it.headImg,headImg)
                    // The cast needs the provider's context to be an Activity; any other context
                    // throws ClassCastException on tap.
                    rootView.setOnClickListener { view: View? ->
                        //跳转
                        gameModelInterface.articleDetailsActivityJump(context as Activity, it.id, it.title)
                    }
                    subjectView.addView(rootView)
                }
        }
    }

}
