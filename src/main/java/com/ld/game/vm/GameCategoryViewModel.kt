/*
 * Gives the UI layer game-list loading by handing each request map to a lazily created repository
 * and returning its flow unchanged.
 */
package com.ld.game.vm

import com.ld.commonlib.base.LdViewModel
import com.ld.game.entry.GameInfo2
import com.ld.game.repo.GameCategoryRepo
import kotlinx.coroutines.flow.Flow

class GameCategoryViewModel : LdViewModel() {
    private val mRepo by lazy { GameCategoryRepo() }

    fun getGames(map: Map<String, Any>): Flow<List<GameInfo2>?> {
        return mRepo.getGames(map)
    }
}
