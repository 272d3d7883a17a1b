// Support-library name that the served SmartRefreshLayout 2.x classes are linked against (they are published un-jetified): the AndroidX type under the old name.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
