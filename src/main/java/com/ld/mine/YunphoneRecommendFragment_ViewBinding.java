/*
 * Wires YunphoneRecommendFragment to its inflated layout. The constructor finds each required view
 * by id, assigns it to the fragment's field, and sends clicks on five views to the fragment's
 * onViewClicked, which switches on the view id. unbind clears those fields, detaches the
 * listeners, and may run only once. The five clickable views are also kept here so their listeners
 * can be removed later.
 */
package com.ld.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class YunphoneRecommendFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call throws.
     */
    private YunphoneRecommendFragment target;

    /**
     * References kept only for detaching listeners; toNewView has no fragment field at all.
     */
    private View showHotListView;
    private View appIconView;
    private View deleteViewView;
    private View payView;
    private View toNewView;

    public YunphoneRecommendFragment_ViewBinding(YunphoneRecommendFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws from Utils at bind time, with the field
        // name in the message, instead of leaving a null field.
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.show_hot_list, "field 'showHotList' and method 'onViewClicked'");
        target.showHotList = Utils.castView(view, R.id.show_hot_list, "field 'showHotList'", RTextView.class);
        showHotListView = view;
        // Each listener forwards to the same handler. DebouncingOnClickListener drops a click that
        // follows another too quickly, on top of the fragment's own ClickFilter check for the pay
        // button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lyRecommend = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'lyRecommend'", RLinearLayout.class);
        target.recommendYunphoneList = Utils.findRequiredViewAsType(source, R.id.list, "field 'recommendYunphoneList'", RecyclerView.class);
        target.lyArtical = Utils.findRequiredViewAsType(source, R.id.artical, "field 'lyArtical'", RLinearLayout.class);
        target.articalList = Utils.findRequiredViewAsType(source, R.id.artical_list, "field 'articalList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.app_icon, "field 'appIcon' and method 'onViewClicked'");
        target.appIcon = Utils.castView(view, R.id.app_icon, "field 'appIcon'", ImageView.class);
        appIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'deleteView' and method 'onViewClicked'");
        target.deleteView = Utils.castView(view, R.id.delete, "field 'deleteView'", ImageView.class);
        deleteViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", RTextView.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomActionBar = Utils.findRequiredViewAsType(source, R.id.bottom_action_bar, "field 'bottomActionBar'", RLinearLayout.class);
        
        // The to_new view only triggers navigation and is never stored in the fragment.
        toNewView = Utils.findRequiredView(source, R.id.to_new, "method 'onViewClicked'");
        toNewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        YunphoneRecommendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // After this the fragment's view fields are null, so any fragment code reading them
        // afterwards gets null.
        target.flowlayout = null;
        target.showHotList = null;
        target.lyRecommend = null;
        target.recommendYunphoneList = null;
        target.lyArtical = null;
        target.articalList = null;
        target.appIcon = null;
        target.deleteView = null;
        target.pay = null;
        target.bottomActionBar = null;

        // The listeners hold the fragment through the captured target, so they are removed from
        // views that may outlive this binding.
        showHotListView.setOnClickListener(null);
        showHotListView = null;
        appIconView.setOnClickListener(null);
        appIconView = null;
        deleteViewView.setOnClickListener(null);
        deleteViewView = null;
        payView.setOnClickListener(null);
        payView = null;
        toNewView.setOnClickListener(null);
        toNewView = null;
    }
}
