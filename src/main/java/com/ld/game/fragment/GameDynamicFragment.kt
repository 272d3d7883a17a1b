/*
 * Builds the dynamic tab of a game detail screen: it pads the root below the status bar, mirrors
 * the activity-scoped view model's game info into a panel, and sets up tab buttons over a
 * ViewPager2 of GameDynamicItemFragment pages. The view model's haveDynamic value, read once,
 * decides which tabs are visible and how many pages the adapter reports. Tab clicks go through
 * onInitViewClick, which recolours every tab and moves the pager. Each page receives a "key_fid"
 * string argument that matches its tab.
 */
package com.ld.game.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.utils.UIUtil
import com.ld.game.vm.GameDetailViewModel
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragemntGameDynamicBinding
import com.ruffian.library.widget.RTextView
import common.ext.applyTextExt

/**
 * 游戏详情页面 动态tab页面
 */
class GameDynamicFragment : LdBaseFragment<FragemntGameDynamicBinding>() {

    /**
     * Scoped to the host activity, so statusBarHeight, gameInfoV2LiveData and haveDynamic are
     * shared with the activity and with sibling fragments.
     */
    private val mViewModel: GameDetailViewModel by activityViewModels()

    override fun onInitView(savedInstanceState: Bundle?) {
        // Top padding is the status bar height plus 36dp converted to pixels.
        mViewBind.root.setPadding(0, mViewModel.statusBarHeight + UIUtil.dip2px(context, 36), 0, 0)

        mViewModel.gameInfoV2LiveData.observe(this@GameDynamicFragment) { gameInfoV2 ->
            mViewBind.gamePanel.setData(this@GameDynamicFragment, gameInfoV2, 3)
        }

        val ttContainer = mViewBind.llTabContainer
        val tabChildView = ttContainer.childCount
        for (index in 0 until tabChildView) {
            // The cast requires every child of llTabContainer to be an RTextView, or a
            // ClassCastException is thrown.
            val childView = ttContainer.getChildAt(index) as RTextView
            childView.applyTextExt()
            childView.setOnClickListener {
                onInitViewClick(tabChildView, this@GameDynamicFragment, index)
            }
        }
        // Read once, so later changes to haveDynamic do not rebuild the tabs or the adapter.
        val value = mViewModel.haveDynamic.value
        // 页面数量, 在此确定后由适配器使用
        var size: Int
        when (value) {
            1 -> {
                // Value 1 shows only the first tab and selects it through its click listener. The
                // adapter then reports one page.
                mViewBind.llTabContainer.getChildAt(0).performClick()
                mViewBind.llTabContainer.getChildAt(0).visibility = View.VISIBLE
                size = 1
            }
            2 -> {
                // Value 2 shows only the second tab and selects it the same way, again with one
                // page.
                mViewBind.llTabContainer.getChildAt(1).performClick()
                mViewBind.llTabContainer.getChildAt(1).visibility = View.VISIBLE
                size = 1
            }
            else -> {
                // Any other value, including null, shows both tabs with two pages. No tab is
                // pre-selected here.
                mViewBind.llTabContainer.getChildAt(0).visibility = View.VISIBLE
                mViewBind.llTabContainer.getChildAt(1).visibility = View.VISIBLE
                size = 2
            }
        }

        val adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return size
            }

            override fun createFragment(position: Int): Fragment {
                val fragment = GameDynamicItemFragment()
                val bundle = Bundle()
                // With one page, "86" is used when value is 1 and "210" otherwise, matching the
                // visible tab. With two pages, position 0 gets "86" and position 1 gets "210", in
                // tab order.
                if (size == 1) {
                    bundle.putString("key_fid", if (value != 1) "210" else "86")
                } else {
                    when (position) {
                        0 -> bundle.putString("key_fid", "86")
                        1 -> bundle.putString("key_fid", "210")
                    }
                }
                fragment.arguments = bundle
                return fragment
            }
        }
        mViewBind.viewPager.adapter = adapter
    }

    /**
     * tab 切换
     */
    private fun onInitViewClick(tabChildView: Int, mViewBind: GameDynamicFragment, it: Int) {
        // The tab at index it gets the highlighted background and text colours, and every other
        // tab gets the neutral ones. Then the pager moves to the same index.
        for (index in 0 until tabChildView) {
            // Here mViewBind is the fragment parameter, so mViewBind.mViewBind is that fragment's
            // binding.
            val childView = mViewBind.mViewBind.llTabContainer.getChildAt(index) as RTextView
            if (index == it) {
                childView.helper.setBackgroundColorNormal(ContextCompat.getColor(mViewBind.requireContext(), R.color.C_18C2F0_10per))
                childView.helper.setTextColorNormal(ContextCompat.getColor(mViewBind.requireContext(), R.color.C_18C2F0))
            } else {
                childView.helper.setBackgroundColorNormal(ContextCompat.getColor(mViewBind.requireContext(), R.color.C_F5F5F7))
                childView.helper.setTextColorNormal(ContextCompat.getColor(mViewBind.requireContext(), R.color.C_292A2E_50per))
            }
        }
        mViewBind.mViewBind.viewPager.setCurrentItem(it)
    }
}
