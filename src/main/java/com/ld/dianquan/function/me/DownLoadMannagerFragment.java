/*
 * Hosts a two-page pager for download tasks and app updates, with tabs above it. initViews builds
 * the pages, ties the tabs to the pager, resizes the tabs and stores the fragment arguments. Those
 * arguments choose the starting page and, in y0, which notification to cancel. y0 reads the
 * arguments stored by initViews, so it relies on initViews having run first.
 */
package com.ld.dianquan.function.me;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.function.main.TabPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DownLoadMannagerFragment extends BaseFragment {


    // Shrinks each tab to its text width and sets equal side margins, reaching the private tab views by reflection.
    public static void setTabPadding(TabLayout tab,@DimenRes int resId) {
        // Posting defers the work until the TabLayout has been laid out, so the tab views exist
        // and usually have widths.
        tab.post(() -> {
            try {
                // Both field names refer to private members of the support library TabLayout. If
                // either is absent, the catch prints the trace and any tabs not yet processed keep
                // their default size.
                Field tabStrip = tab.getClass().getDeclaredField("mTabStrip");
                tabStrip.setAccessible(true);
                LinearLayout ll = (LinearLayout) tabStrip.get(tab);
                int padding = tab.getContext().getResources().getDimensionPixelOffset(resId);
                for (int i = 0; i < ll.getChildCount(); i++) {
                    View child = ll.getChildAt(i);
                    Field textView = child.getClass().getDeclaredField("mTextView");
                    textView.setAccessible(true);
                    TextView mTextView = (TextView) textView.get(child);
                    child.setPadding(0, 0, 0, 0);
                    int width = mTextView.getWidth();
                    // A text view that is not yet laid out reports 0, so it is measured with
                    // unspecified bounds (spec 0) to get its natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.leftMargin = padding;
                    layoutParams.rightMargin = padding;
                    child.setLayoutParams(layoutParams);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair with fragments by index: the first title labels DownLoadTaskFragment and the
     * second labels UpdateAppFragment.
     */
    private String[] titles = {"下载列表", "更新列表"};
    private TabPagerAdapter adapter;
    private Bundle arguments;

    @Override
    public void initViews() {

        fragments.add(new DownLoadTaskFragment());
        fragments.add(new UpdateAppFragment());
        adapter = new TabPagerAdapter(z(), fragments, titles);
        viewpager.setAdapter(adapter);
        tab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates the tabs from the adapter titles, so setTabPadding has to
        // come after it to find the tab views.
        tab.setupWithViewPager(viewpager);
        setTabPadding(tab,R.dimen.dp_20);
        arguments = y();
        if (arguments != null) {
            String type = arguments.getString("type");
            // Only the value "update" selects the second page; any other value, or none, leaves
            // the first page.
            if (type != null && type.equals("update")) {
                viewpager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void y0() {
        super.y0();
        if (arguments != null) {
            // Without a "notificationId" entry, id 0 is cancelled.
            int notificationId = arguments.getInt("notificationId", 0);
            NotificationManager mNM = (NotificationManager) c().getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.cancel(notificationId);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.frag_download_mannager;
    }

}
