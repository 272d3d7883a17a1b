/*
 * Builds the order-history tabs, one OrderHistoryFragment per order type, with the page count
 * fixed rather than taken from a list.
 */
package com.ld.yunphone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.commonui.BaseFragmentPagerAdapter;
import com.ld.yunphone.fragment.OrderHistoryFragment;

public class OrderHistoryPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {
    
    /**
     * Matches the three outcomes of getItem; the pager asks only for positions 0 to getCount()-1,
     * here 0, 1 and 2.
     */
    private final int tabCount = 3;
    
    public OrderHistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    /**
     * Position 0 gives ORDER_BUY, 1 gives ORDER_RENEWAL, and any other position falls to
     * ORDER_REPLACE_UPDATE; a new fragment is created on each call.
     */
    @Override
    public Fragment getItem(int position) {
        // 根据位置返回不同的Fragment
        if (position==0){
            return new OrderHistoryFragment(OrderHistoryFragment.OrderType.ORDER_BUY);
        } else if (position==1){
            return new OrderHistoryFragment(OrderHistoryFragment.OrderType.ORDER_RENEWAL);
        } else {
            return new OrderHistoryFragment(OrderHistoryFragment.OrderType.ORDER_REPLACE_UPDATE);
        }
    }
    
    @Override
    public int getCount() {
        return tabCount;
    }
}
