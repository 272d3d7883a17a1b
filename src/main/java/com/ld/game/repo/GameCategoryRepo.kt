/*
 * Passes a query map to the game API service and exposes the reply as a flow of a nullable game
 * list.
 */
package com.ld.game.repo

import com.brinonex.ld.net.ext.responseOrNull
import com.ld.game.entry.GameInfo2
import com.ld.game.network.GameApiManager2
import kotlinx.coroutines.flow.Flow

class GameCategoryRepo {
    fun getGames(map: Map<String, Any>): Flow<List<GameInfo2>?>{
        return GameApiManager2.gameApiService.getGames(map).responseOrNull()
    }
}
