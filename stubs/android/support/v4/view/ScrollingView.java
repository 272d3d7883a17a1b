// Support-library name that the served SmartRefreshLayout 2.x classes are linked against (they are published un-jetified): the AndroidX type under the old name.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
