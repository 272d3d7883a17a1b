/*
 * Supplies the layout that LoadSir shows for the empty state, returned from onCreateView.
 */
package com.ld.projectcore.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.ld.projectcore.R;

/**
 * 功能：loadsir状态页empty布局  <br>
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }
}
