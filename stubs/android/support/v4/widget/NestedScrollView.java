// Support-library name that the served SmartRefreshLayout 2.x classes are linked against (they are published un-jetified): the AndroidX type under the old name.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
