/*
 * Supplies the layout that LoadSir shows for the error state, returned from onCreateView.
 */
package com.ld.projectcore.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.ld.projectcore.R;

/**
 * 功能：loadsir状态页error布局  <br>
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
