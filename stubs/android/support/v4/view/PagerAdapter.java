// Support-library name that the served BGABanner is linked against (published un-jetified): the AndroidX type under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
