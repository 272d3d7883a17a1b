package com.ld.game.vm

import android.os.Looper
import com.ld.backend.Backend
import com.ld.game.entry.GameCommentBean
import com.ld.projectcore.login.UserSession
import com.ld.projectcore.utils.AppInitializer
import com.ld.sdk.account.AccountApiImpl
import com.ld.sdk.account.api.AccountMgr
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A game's comments: a signed-in user's comment is kept by the server and heads the next refresh of the list. */
@RunWith(RobolectricTestRunner::class)
class GameCommentsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.start()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun post(content: String): Any? = runBlocking {
        var error: Throwable? = null
        val comment = GameViewModel().addGameComment(mapOf("gameId" to 1001, "content" to content))
            .catch { error = it }.firstOrNull()
        comment ?: error
    }

    @Test
    fun aPostedCommentHeadsTheRefreshedList() {
        val app = RuntimeEnvironment.getApplication()
        AccountMgr.getInstance().setContext(app)
        AppInitializer.initSdks(app)
        waitFor { AccountApiImpl.getInstance().isInit() }
        // an earlier test's sign-in outlives it: this one starts signed out
        AccountApiImpl.getInstance().logoutPage(2)
        UserSession.getInstance().clearSession(app)
        // the game's comments so far: the server's two, and those earlier tests of this JVM added
        val model = GameDetailViewModel().apply { gameId = 1001 }
        var page: GameCommentBean? = null
        model.commentLiveData.observeForever { page = it }
        model.requestComment(true)
        waitFor { page != null }
        val before = page!!.comments.map { it.content }
        assertEquals(listOf("希望多出些新星域。", "画面很棒，剧情也不错。"), before.takeLast(2))

        // signed out, the server refuses the comment
        assertTrue(post("先占个座") is Throwable)

        UserSession.getInstance().loginByAccount(app, "demo", "demo1234", { }, { })
        waitFor { UserSession.getInstance().isLoggedIn() }
        val posted = post("新星域太好玩了") as com.ld.game.entry.Comment
        assertEquals("新星域太好玩了", posted.content)

        page = null
        model.requestComment(true)
        waitFor { page != null }
        assertEquals(listOf("新星域太好玩了") + before, page!!.comments.map { it.content })
        assertTrue(page!!.noMoreData)

        // past the last page nothing is asked for: the list only learns there is no more
        page = null
        model.requestComment(false)
        waitFor { page != null }
        assertTrue(page!!.noMoreData)
        assertEquals(0, page!!.comments.size)
    }
}
