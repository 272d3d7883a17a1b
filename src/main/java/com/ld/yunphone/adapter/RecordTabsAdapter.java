/*
 * Builds two record tabs, with position 0 showing a DataBackupRecordFragment and every other
 * position a DeviceCloneRecordFragment, each created new on every getItem call.
 */
package com.ld.yunphone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.commonui.BaseFragmentPagerAdapter;
import com.ld.yunphone.fragment.DataBackupRecordFragment;
import com.ld.yunphone.fragment.DeviceCloneRecordFragment;

public class RecordTabsAdapter extends BaseFragmentPagerAdapter<BaseFragment> {
    /**
     * Fixes the page count at two, matching the two branches in getItem.
     */
    private final int tabCount = 2;
    
    public RecordTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // 根据位置返回不同的Fragment
        if (position == 0) {
            return new DataBackupRecordFragment();
        } else {
            return new DeviceCloneRecordFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
