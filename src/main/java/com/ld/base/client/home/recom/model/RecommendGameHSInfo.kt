/*
 * A home-page recommendation section that holds a list of games and expands into exactly one child
 * node carrying that whole list. Its item type is 6. Its section title is listdesc, or an empty
 * string when that is null. Tapping the title's "more" opens FragmentContainerActivity with extras
 * that describe a games listing for this section's id.
 */
package com.ld.base.client.home.recom.model

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.client.home.recom.ITitleSectionInfo
import com.ld.base.network.entry.GameInfoBean
import com.ld.base.view.activity.FragmentContainerActivity

class RecommendGameHSInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val games: List<GameInfoBean>?,
    private val showMore: Boolean = true
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {


    override fun getChildNode(): MutableList<BaseNode> {
        val list = ArrayList<BaseNode>()
        // The whole list, even when null, goes into a single child node rather than one node per
        // game.
        list.add(RecommendGameVerticalInfoBean(games))
        return list
    }

    override fun getRecommItemType(): Int {
        return 6
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        //点击更多
        val intent = Intent(context, FragmentContainerActivity::class.java)
        // Page code 4000 and url "games" are read back by the opened activity to choose what it
        // shows.
        intent.putExtra("common_page", 4000)
        intent.putExtra("common_id", id)
        intent.putExtra("common_url", "games")
        intent.putExtra("common_title", listdesc)
        intent.putExtra("layout_type", 1)
        context.startActivity(intent)
    }


    /**
     * A leaf node of type 8 that carries the game list for the section's body. It returns null
     * children, so the tree stops here.
     */
    data class RecommendGameVerticalInfoBean(
        val game: List<GameInfoBean>?
    ) : BaseNode(), IRecommendInfo {

        override fun getChildNode(): MutableList<BaseNode>? {
            return null
        }

        override fun getRecommItemType(): Int {
            return 8
        }
    }

}
