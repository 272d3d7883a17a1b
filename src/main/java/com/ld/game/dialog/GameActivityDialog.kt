/*
 * Bottom popup listing a game's activities. On creation it builds a GameActivityAdapter from
 * gameName and gameId, fills it with game and shows it in a vertical RecyclerView under a fixed
 * title with a close button. It then reports a page-view event carrying the game id and name.
 */
package com.ld.game.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.game.adapter.GameActivityAdapter
import com.ld.game.entry.GameActivityBean
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.lxj.xpopup.core.BottomPopupView

//打开活动
class GameActivityDialog(context: Context, var gameName: String, var gameId: Int, var game: List<GameActivityBean>) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_activity
    }

    private var adapter: GameActivityAdapter? = null

    override fun onCreate() {
        super.onCreate()
        // The adapter takes the values held at creation, so later changes to game, gameName or
        // gameId do not reach it.
        adapter = GameActivityAdapter(gameName, gameId)
        adapter?.setList(game)
        findViewById<TextView>(R.id.title).text = "游戏活动"
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        GameHelper.gioReport(
            "detailspage_activity_window_pageview_count",
            mapOf("game_id" to gameId, "game_name" to gameName)
        )
    }
}
