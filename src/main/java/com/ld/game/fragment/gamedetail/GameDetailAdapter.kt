/*
 * Backs the game detail list. The init block registers one item provider per section. getItemType
 * turns each row's ModelBean.model string into a numeric view type, and that type selects which
 * registered provider draws the row. Rows that are not ModelBean, have a null model, or carry an
 * unmatched string all get -1. getLifecycleOwner hands the base adapter the fragment itself as its
 * lifecycle.
 */
package com.ld.game.fragment.gamedetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ld.game.base.rcy.BaseExposeProviderAdapter
import com.ld.game.fragment.gamedetail.provider.FaultProvider
import com.ld.game.fragment.gamedetail.provider.GameAboutProvider
import com.ld.game.fragment.gamedetail.provider.GameActivityProvider
import com.ld.game.fragment.gamedetail.provider.GameBespeakProvider
import com.ld.game.fragment.gamedetail.provider.GameBigEventProvider
import com.ld.game.fragment.gamedetail.provider.GameCommentProvider
import com.ld.game.fragment.gamedetail.provider.GameDynamicProvider
import com.ld.game.fragment.gamedetail.provider.GameGiftProvider
import com.ld.game.fragment.gamedetail.provider.GameLogoProvider
import com.ld.game.fragment.gamedetail.provider.GameMsgProvider
import com.ld.game.fragment.gamedetail.provider.GameOtherMsgProvider
import com.ld.game.fragment.gamedetail.provider.GameRelatedProvider
import com.ld.game.fragment.gamedetail.provider.GameToolProvider
import com.ld.game.fragment.gamedetail.provider.GameTopProvider
import com.ld.game.fragment.gamedetail.provider.OpenNoticeProvider
import com.ld.game.fragment.gamedetail.provider.OpenServiceProvider

class GameDetailAdapter(var fragment: Fragment, appId: Int) :
    BaseExposeProviderAdapter<MultiItemEntity>() {
    /**
     * Several providers are built from fragment.requireActivity() and fragment.viewLifecycleOwner.
     * Both throw IllegalStateException if the fragment is not attached or has no view yet, so the
     * adapter can only be constructed once the fragment's view exists. appId is passed on to the
     * comment and tool providers only.
     */
    init {
        addItemProvider(FaultProvider())
        addItemProvider(GameMsgProvider())
        addItemProvider(GameAboutProvider())
        addItemProvider(GameBigEventProvider(fragment))
        addItemProvider(GameDynamicProvider(fragment.requireActivity()))
        addItemProvider(
            GameCommentProvider(
                fragment.requireActivity(),
                fragment.viewLifecycleOwner,
                appId
            )
        )
        addItemProvider(OpenServiceProvider())
        addItemProvider(OpenNoticeProvider())
        addItemProvider(GameLogoProvider(fragment.viewLifecycleOwner))
        addItemProvider(GameOtherMsgProvider())
        addItemProvider(GameRelatedProvider())
        addItemProvider(GameGiftProvider(fragment))
        addItemProvider(GameToolProvider(fragment, appId))
        addItemProvider(GameActivityProvider())
        addItemProvider(GameTopProvider())
        addItemProvider(GameBespeakProvider())
    }

    /**
     * Example: a ModelBean whose model is "module_game_gift" yields 1011. "module_game_benefit",
     * any unknown string, a null model, or a non-ModelBean entry all yield -1. The comment key is
     * matched as "mould_game_comment", so a row must use that exact spelling to get 1000.
     */
    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int {
        return if (data[position] !is ModelBean) {
            -1
        } else {
            val model = (data[position] as ModelBean).model
            if (model != null) {
                when (model) {
                    "module_game_msg" -> 1002

                    "module_game_about" -> 1003

                    "module_game_big_event" -> 1004

                    "module_game_dynamic" -> 1005

                    "module_game_logo" -> 1008

                    "module_game_other_msg" -> 1009

                    "module_game_related" -> 1010

                    "module_game_gift" -> 1011

                    "module_game_tool" -> 1012

                    "module_game_bespeak" -> 1015

                    "module_game_open_server" -> 1006

                    "module_game_open_notice" -> 1007

                    "module_game_activity" -> 1013

                    "module_game_top" -> 1014

                    "mould_game_comment" -> 1000

                    "module_game_benefit" -> -1

                    else -> -1
                }
            } else {
                -1
            }
        }
    }

    /**
     * Returns the fragment itself rather than its viewLifecycleOwner, so this owner outlives the
     * view lifecycle that the providers in init receive.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return fragment as LifecycleOwner
    }

}
