/*
 * Hosts GameManagerFragment inside the shared container layout and offers static entry points that
 * start this activity. onInitData reuses a fragment already registered under the "fragment" tag,
 * or creates a new one, then places it in the container.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.ld.architecture.ui.page.PageState
import com.ld.game.base.GameModelBaseActivity
import com.ld.game.fragment.GameManagerFragment
import java.io.Serializable

/**
 * 游戏管理页面，容器内放置 GameManagerFragment
 * activity_container
 */
class GameManagerActivity : GameModelBaseActivity<GameManagerActivity.ContainerState>() {

    companion object {
        @JvmStatic
        fun jumpPageFromDownLoad(context: Context?) {
            val intent = Intent(context, GameManagerActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK. If context is null, the intent is built but nothing is
            // started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun jumpPage(context: Context?, vararg pairs: Pair<String, Any?>) {
            val intent = Intent(context, GameManagerActivity::class.java)
            for ((key, value) in pairs) {
                // Boolean, Int and String are checked before Serializable so they use their typed
                // putExtra overloads. Values matching no branch, including null, are skipped
                // without notice.
                when (value) {
                    is Boolean -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                    is Serializable -> intent.putExtra(key, value)
                    is ArrayList<*> -> intent.putParcelableArrayListExtra(
                        key,
                        value as ArrayList<Parcelable>
                    )
                }
            }
            context?.startActivity(intent)
        }
    }

    class ContainerState : PageState()

    override fun getLayoutId(): Int {
        return com.ld.gamemodel.R.layout.activity_container
    }

    override fun onInitData() {
        //确保只有一个
        var fragment = supportFragmentManager.findFragmentByTag("fragment")
        // After recreation, the fragment manager has already restored the tagged fragment, so
        // reusing it avoids stacking a second instance. Replacing with the same tag keeps exactly
        // one.
        if (fragment == null) {
            fragment = GameManagerFragment()
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, but it
        // may then be lost if the activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(com.ld.gamemodel.R.id.container, fragment, "fragment")
            .commitAllowingStateLoss()
    }

}
