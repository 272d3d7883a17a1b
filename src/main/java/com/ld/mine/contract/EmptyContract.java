/*
 * Declares a view type and a presenter type that add no methods; the view adds nothing beyond
 * BaseView2.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;

public interface EmptyContract {
    interface EmptyView extends BaseView2 {

    }


    interface Presenter {
    }
}
