/*
 * Binds the pay fragment's views. Seven fragment fields are filled from the root `source`, and
 * three of them (pay, imgRecommend, imgClose) also get debouncing click listeners that forward to
 * target.onViewClicked. Those three views are kept here so unbind can detach their listeners after
 * nulling the fields, and unbind throws if run a second time.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.VipRadioGroup;

public class YunPhonePayFragment_ViewBinding implements Unbinder {
    private YunPhonePayFragment target;

    private View viewPay;

    private View viewImgRecommend;

    private View viewImgClose;

    /**
     * source must contain every id used below. A missing id or a wrong view type makes the lookup
     * throw IllegalStateException before the fragment is fully bound.
     */
    public YunPhonePayFragment_ViewBinding(final YunPhonePayFragment target, View source) {
        this.target = target;

        target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", VipRadioGroup.class);
        target.rcyMeal = Utils.findRequiredViewAsType(source, R.id.rcy_meal, "field 'rcyMeal'", RecyclerView.class);
        View view;
        // Clickable views are fetched untyped, cast into the fragment field, then saved here, so
        // the field and the listener refer to the same object.
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners share one handler, and the fragment branches on v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_recommend, "field 'imgRecommend' and method 'onViewClicked'");
        target.imgRecommend = Utils.castView(view, R.id.img_recommend, "field 'imgRecommend'", ImageView.class);
        viewImgRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout id is close while the fragment field is imgClose; the lookup uses the id.
        view = Utils.findRequiredView(source, R.id.close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.close, "field 'imgClose'", ImageView.class);
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgRecommendNote = Utils.findRequiredViewAsType(source, R.id.note_recommend, "field 'imgRecommendNote'", ImageView.class);
        target.lyRecommend = Utils.findRequiredViewAsType(source, R.id.ly_recommend, "field 'lyRecommend'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target before clearing makes a repeated unbind fail at the check above.
        YunPhonePayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_type = null;
        target.rcyMeal = null;
        target.pay = null;
        target.imgRecommend = null;
        target.imgClose = null;
        target.imgRecommendNote = null;
        target.lyRecommend = null;

        // The listeners capture the fragment, so they are cleared along with the saved views.
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewImgRecommend.setOnClickListener(null);
        viewImgRecommend = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
