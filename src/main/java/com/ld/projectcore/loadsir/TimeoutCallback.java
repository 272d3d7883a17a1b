/*
 * Supplies the layout that LoadSir shows for the timeout state, returned from onCreateView.
 */
package com.ld.projectcore.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.ld.projectcore.R;

/**
 * 功能：loadsir 超时状态页布局  <br>
 */
public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_timeout;
    }
}
