/*
 * Builds a BaseExposeProviderAdapter whose lifecycle owner the test controls and whose
 * allowItemVisibleSensor records each position it is asked about. Two rows are laid out while the
 * owner is only STARTED, and nothing is recorded. Moving the owner to RESUMED then records
 * positions 0 and 1 at once, with no scroll and no looper idle between the event and the check.
 */
package com.ld.game.base.rcy

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A list's exposure: rows laid out while their page was away are reported when it comes back, without a scroll. */
@RunWith(RobolectricTestRunner::class)
class BaseExposeProviderAdapterTest {

    private val owner = object : LifecycleOwner {
        // STARTED but not RESUMED, which the adapter treats as a page that is away.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun rowsLaidOutWhileThePageWasPausedAreReportedWhenItResumes() {
        val exposed = mutableListOf<Int>()
        val adapter = object : BaseExposeProviderAdapter<String>() {
            init {
                addItemProvider(object : BaseItemProvider<String>() {
                    override val itemViewType = 0
                    override val layoutId = android.R.layout.simple_list_item_1
                    override fun convert(helper: BaseViewHolder, item: String) {}
                })
            }

            override fun getItemType(data: List<String>, position: Int) = 0
            override fun getLifecycleOwner() = owner
            override fun allowItemVisibleSensor(absoluteAdapterPosition: Int): Boolean {
                exposed.add(absoluteAdapterPosition)
                return true
            }
        }
        // visible() attaches the window so the RecyclerView can measure and lay out its rows.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        adapter.setList(listOf("星海远征", "极速赛道"))
        // Runs the posted layout pass, after which both rows are children of the list.
        ShadowLooper.idleMainLooper()
        assertEquals(2, list.childCount)
        assertEquals(emptyList<Int>(), exposed)

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(listOf(0, 1), exposed)
    }
}
