/*
 * Fragment that supplies only its layout, frag_yunphone; its view setup and data loading hooks do
 * nothing.
 */
package com.ld.yunphone;

import com.ld.projectcore.base.view.BaseFragment;

public class YunPhoneFrament extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yunphone;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {

    }
}
