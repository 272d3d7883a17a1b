/*
 * Holds one service instance per API interface, each built through LdqNetApi.create on first
 * access and reused after that. Kotlin's by lazy defaults to synchronized mode, so concurrent
 * first reads still build each service only once.
 */
package com.ld.game.network

import com.ld.game.network.services.GameGameNewService
import com.ld.game.network.services.GameModelApiService
import com.ld.game.network.services.IOpenService
import com.ld.game.network.services.LdqService
import com.ld.game.network.services.MainGameApiService
import com.ld.phonestore.network.LdqNetApi

object GameApiManager2 {
    val ldqServiceApi: LdqService by lazy {
        LdqNetApi.create(LdqService::class.java)
    }
    val gameApiService: GameGameNewService by lazy {
        LdqNetApi.create(GameGameNewService::class.java)
    }

    /**
     * This is a separate instance of the same interface as gameApiService, created with the extra
     * argument 1, so the two instances can differ in whatever create derives from that value.
     */
    val gameApiService2: GameGameNewService by lazy {
        LdqNetApi.create(GameGameNewService::class.java,1)
    }
    val ldApiService: MainGameApiService by lazy {
        LdqNetApi.create(MainGameApiService::class.java)
    }

    val gameModelService: GameModelApiService by lazy {
        LdqNetApi.create(GameModelApiService::class.java)
    }

    val OPEN_SERVICE: IOpenService by lazy {
        LdqNetApi.create(IOpenService::class.java)
    }
}
