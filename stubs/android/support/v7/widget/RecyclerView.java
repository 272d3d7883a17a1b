// Support-library name that the served SmartRefreshLayout 2.x classes are linked against (they are published un-jetified): the AndroidX type under the old name.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
