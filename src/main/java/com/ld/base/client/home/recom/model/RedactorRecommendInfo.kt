/*
 * A recommendation section for a list of subjects that expands into one AllSubjects child, with
 * item type 6 and listdesc as its title (empty when null). Tapping "more" opens
 * FragmentContainerActivity on a subjects page, and the "more" control appears only when it is
 * enabled and there are more than three subjects.
 */
package com.ld.base.client.home.recom.model

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.client.home.recom.ITitleSectionInfo
import com.ld.base.network.entry.RecommendDataBean
import com.ld.base.view.activity.FragmentContainerActivity

class RedactorRecommendInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val subjects: List<RecommendDataBean.DataDTO.SubjectsDTO>?,
    val showMore: Boolean = true, // 是否显示"更多" - 默认显示
    val styles: Int = 0
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    override fun getChildNode(): MutableList<BaseNode> {
        val list = ArrayList<BaseNode>()
        // aboutid and styles go down to the child along with the subjects, so it can pick a card
        // layout.
        list.add(AllSubjects(aboutid, subjects, styles))
        return list
    }

    override fun getRecommItemType(): Int {
        return 6
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra("common_page", 2900)
        intent.putExtra("common_id", id)
        intent.putExtra("common_url", "subjects")
        // aboutid is also sent as the card type, so the opened page can match this section's
        // cards.
        intent.putExtra("CARD_TYPE", aboutid)
        intent.putExtra("common_title", listdesc)
        context.startActivity(intent)
    }

    override fun isShowMore(): Boolean {
        // For example, showMore true with 4 subjects gives true, while 3 subjects or a null list
        // counts as at most 3 and gives false.
        return showMore && (subjects?.size ?: 0) > 3
    }
}
