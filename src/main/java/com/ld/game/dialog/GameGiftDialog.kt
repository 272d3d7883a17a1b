/*
 * Bottom popup that shows a game's gift packages, one tab per package type present in list. Types
 * come from PackageClassifier, and each ViewPager2 page is a GameGiftFragment built from the
 * packages of its type. A MagicIndicator tab strip is bound to the pager so taps and swipes stay
 * in step. While created, the dialog is registered on the default EventBus, so a posted
 * CloseGameGifEvent dismisses it.
 */
package com.ld.game.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ld.commonlib.utils.UIUtil
import com.ld.game.bean.CloseGameGifEvent
import com.ld.game.entry.Package
import com.ld.game.fragment.gamedetail.GameGiftFragment
import com.ld.game.utils.PackageClassifier
import com.ld.gamemodel.R
import com.lxj.xpopup.core.BottomPopupView
import com.ruffian.library.widget.RFrameLayout

import java.io.Serializable

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

//领取礼包
class GameGiftDialog(
    context: Context,
    var list: List<Package>,
    var fragmentActivity: Fragment
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_gift
    }

    override fun onCreate() {
        super.onCreate()
        // Paired with the guarded unregister in onDestroy, so CloseGameGifEvent reaches the dialog
        // only between creation and destruction.
        EventBus.getDefault().register(this)
        // Both views must be found before initTabLayout runs, since it casts the pager's first
        // child to RecyclerView and throws if viewPager is still null.
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        initTabLayout()
    }

    private var tabLayout: MagicIndicator? = null
    var viewPager: ViewPager2? = null

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread; dismiss touches views,
     * so posts belong on the main thread.
     */
    @Subscribe
    fun onCloseEvent(bean: CloseGameGifEvent) {
        dismiss()
    }


    /*初始化TabLayout*/
    private fun initTabLayout() {
        //存在的类型
        val titles = PackageClassifier.getExistingPackageTypes(list)

        (viewPager?.getChildAt(0) as RecyclerView).setItemViewCacheSize(titles.size)
        /*配置Viewpager*/
        viewPager?.let {
            // Fragments belong to the host fragment's child manager and follow its lifecycle.
            it.adapter = object :
                FragmentStateAdapter(fragmentActivity.childFragmentManager, fragmentActivity.lifecycle) {
                // The page count equals the number of existing types, the same figure used for the
                // navigator count and the inner RecyclerView's cache size, so every page's view
                // stays cached.
                override fun getItemCount(): Int {
                    return titles.size
                }

                override fun createFragment(position: Int): Fragment {
                    // The tab shows the raw titles entry, but the page's packages are selected by
                    // the name getTypeName derives from that entry.
                    val title = PackageClassifier.getTypeName(titles[position])
                    val commonPackages = PackageClassifier.getPackagesByType(list, title)
                    val bundle = Bundle()
                    // Stored under the key "bean"; the cast throws ClassCastException if
                    // getPackagesByType returns a list that is not Serializable.
                    bundle.putSerializable("bean", commonPackages as Serializable)
                    return GameGiftFragment.newInstance(bundle)
                }
            }

        }
        /*设置导航栏*/
        val commonNavigator = CommonNavigator(context)
        /*导航栏适配器*/
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_game_title)
                val tab = commonPagerTitleView.findViewById<TextView>(R.id.tv_title)
                val root = commonPagerTitleView.findViewById<RFrameLayout>(R.id.root)
                tab.text = titles[index]

                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Worked example with three tabs: start margins are 16, 12 and 12 dp, and end
                // margins are 0, 0 and 29 dp. A single tab gets 16 dp at the start and 29 dp at
                // the end.
                if (index == 0) {
                    params.marginStart = UIUtil.dip2px(context, 16)
                } else {
                    params.marginStart = UIUtil.dip2px(context, 12)
                }
                if (index == titles.size - 1) {
                    params.marginEnd = UIUtil.dip2px(context, 29)
                } else {
                    params.marginEnd = UIUtil.dip2px(context, 0)
                }
                commonPagerTitleView.layoutParams = params

                // Colors change only on select and deselect; onLeave and onEnter are empty, so
                // nothing fades during a swipe.
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        tab.setTextColor(Color.parseColor("#80292A2E"))
                        // The nullable context parameter shadows the dialog's context here, so the
                        // background changes only when the navigator supplies one.
                        context?.let {
                            root.helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.white))
                        }
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        tab.setTextColor(Color.parseColor("#18C2F0"))
                        context?.let {
                            root.helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.C_1A18C2F0))
                        }
                    }
                })
                // Tapping a tab moves the pager, and the bind call below carries pager changes
                // back to the strip.
                commonPagerTitleView.setOnClickListener { viewPager?.currentItem = index }
                return commonPagerTitleView
            }

            // Returning null draws no indicator line, so selection shows only through title and
            // background colors.
            override fun getIndicator(context: Context?): net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? {
                return null
            }
        })
        tabLayout?.setNavigator(commonNavigator)
        // Forwards the pager's scroll and selection callbacks to the indicator, which passes them
        // to the navigator, so swiping updates the tabs.
        ViewPagerHelper.bind(tabLayout, viewPager)
    }
}
