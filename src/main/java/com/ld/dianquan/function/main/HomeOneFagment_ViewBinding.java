/*
 * Connects HomeOneFagment's annotated fields to the views of its inflated layout and sends clicks
 * on the search, download and message views to its onViewClicked. ButterKnife.bind in the
 * fragment's onCreateView builds it, and the fragment's onDestroyView calls unbind to release the
 * views again.
 */
package com.ld.dianquan.function.main;

import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class HomeOneFagment_ViewBinding implements Unbinder {
    private HomeOneFagment target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * fragment's fields have been cleared.
     */
    private View searchView;
    private View downloadView;
    private View messageView;

    @UiThread
    public HomeOneFagment_ViewBinding(final HomeOneFagment target, View source) {
        this.target = target;

        target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", TabLayout.class);
        View searchButton = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(searchButton, R.id.search, "field 'search'", ImageView.class);
        searchView = searchButton;
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View downLoadeButton = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
        target.download = Utils.castView(downLoadeButton, R.id.download, "field 'download'", ImageView.class);
        downloadView = downLoadeButton;
        downLoadeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        View messageButton = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
        target.message = Utils.castView(messageButton, R.id.message, "field 'message'", ImageView.class);
        messageView = messageButton;
        messageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @UiThread
    @Override
    public void unbind() {
        // target is cleared first, so a second unbind call throws instead of clearing twice;
        // removing the listeners drops the views' references back to the fragment.
        HomeOneFagment fagment = this.target;
        if (fagment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        fagment.homeTab = null;
        fagment.search = null;
        fagment.download = null;
        fagment.viewpager = null;
        fagment.rlLayout = null;
        fagment.top = null;
        fagment.message = null;

        searchView.setOnClickListener(null);
        searchView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
