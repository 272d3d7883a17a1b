/*
 * When invoked as a no-argument function, opens EditCommentFragment for the activity's current
 * game with request code 1001, passing its id, type "GAME" and name, which is null when gameDetail
 * is null.
 */
package com.ld.recommend

import android.os.Bundle

import com.ld.projectcore.commonui.EditCommentFragment

class EditCommentAction(private val activity:NewGameDetailsActivity):()->Unit{

    override fun invoke() {
        var bundle = Bundle()
        bundle.putInt("id",activity.gameId)
        bundle.putString("type","GAME")
        bundle.putString("gamename",activity.gameDetail?.gamename)
        activity.startFragmentForResult("编辑评论",EditCommentFragment::class.java,bundle,1001)
    }
}
