/*
 * Shows a game's server openings in a two-column grid inside a bottom popup and closes it from the
 * close icon. On open, it scrolls so the opening nearest today sits at the top, then reports a
 * page view carrying the game's id and name.
 */
package com.ld.game.dialog

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.game.adapter.OpenServerAdapter
import com.ld.game.entry.GameServer
import com.ld.game.utils.ServerTimeUtils
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.lxj.xpopup.core.BottomPopupView

class OpenServerDialog(context: Context, var gameId: Int, var gameName: String, private var gameServer: List<GameServer>) :
    BottomPopupView(context) {

    private var adapter: OpenServerAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_server
    }

    override fun onCreate() {
        super.onCreate()

        adapter = OpenServerAdapter()
        // The adapter is given the same list that the nearest-index search below reads, so the
        // found index matches an adapter position.
        adapter?.setList(gameServer)

        findViewById<ImageView>(R.id.close).setOnClickListener {
            this.dismiss()
        }

        val recycleView = findViewById<RecyclerView>(R.id.recyclerView)
        val manager = GridLayoutManager(context, 2)
        recycleView.layoutManager = manager
        recycleView.adapter = adapter

        // Scroll to the server opening closest to today, if any
        ServerTimeUtils.findTodayNearestServerIndex(gameServer).also {
            // -1 means no nearest opening was found, and the list stays at its start.
            if (it != -1) {
                // Posting defers the scroll until the RecyclerView has laid out its items; offset
                // 0 places that item at the top edge.
                recycleView.post {
                    manager.scrollToPositionWithOffset(it, 0)
                }
            }
        }
        GameHelper.gioReport("detailspage_serverlaunch_window_pageview_count", mapOf("game_id" to gameId, "game_name" to gameName))
    }
}
