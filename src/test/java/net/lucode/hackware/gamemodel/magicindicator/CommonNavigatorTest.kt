/*
 * Binds a MagicIndicator with a CommonNavigator to a ViewPager of three blank pages through
 * ViewPagerHelper. It checks that the title colours follow the pager in both directions: the
 * current page selects its title, and a title click, wired in the navigator adapter, turns the
 * pager. The second test runs under native graphics, so a Typeface carries a real weight, and
 * checks that a title selected at weight 700 and then deselected returns to 400.
 */
package net.lucode.hackware.gamemodel.magicindicator

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class CommonNavigatorTest {

    @Test
    fun thePagersPageSelectsItsTitleAndATitleClickTurnsThePager() {
        val context = RuntimeEnvironment.getApplication()
        val pager = ViewPager(context)
        pager.adapter = object : PagerAdapter() {
            // Both adapters report three items, so each page has its own title.
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any =
                View(context).also { container.addView(it) }
        }
        val indicator = MagicIndicator(context)
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = 3
            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                SimplePagerTitleView(context).apply {
                    text = "tab$index"
                    normalColor = Color.GRAY
                    selectedColor = Color.BLACK
                    // The pager turns on a title click only because of this listener set in the
                    // adapter.
                    setOnClickListener { pager.currentItem = index }
                }

            // A null indicator leaves only the title views to track the selection.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        indicator.navigator = navigator
        // Binding after the navigator is set lets the pager's starting page 0 select title 0, so
        // color(0) is BLACK.
        ViewPagerHelper.bind(indicator, pager)

        // currentTextColor reflects the normal or selected colour that the title last applied.
        fun color(i: Int) = (navigator.getPagerTitleView(i) as SimplePagerTitleView).currentTextColor
        assertEquals(Color.BLACK, color(0))
        assertEquals(Color.GRAY, color(2))

        (navigator.getPagerTitleView(2) as View).performClick()
        assertEquals(2, pager.currentItem)
        // The page change travels back through the helper, selecting title 2 and deselecting title
        // 0.
        assertEquals(Color.BLACK, color(2))
        assertEquals(Color.GRAY, color(0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTitleLeftAfterBeingSelectedIsNoLongerBold() {
        val title = SimplePagerTitleView(RuntimeEnvironment.getApplication())
        title.setSelectedWeight(700)
        // Index 0 out of a total of 2.
        title.onSelected(0, 2)
        title.onDeselected(0, 2)
        // 400 is the normal weight, so deselecting must undo the bold applied when the title was
        // selected.
        assertEquals(400, title.typeface.weight)
    }
}
