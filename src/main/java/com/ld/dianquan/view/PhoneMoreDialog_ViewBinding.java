/*
 * Binds and unbinds the ten @BindView fields of PhoneMoreDialog. The constructor assigns each
 * field from source through g_2.c, passing its resource id, a description naming the field and the
 * expected view class. a() reverses this by setting every one of those fields back to null.
 */
package com.ld.dianquan.view;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.ld.dianquan.R;

public class PhoneMoreDialog_ViewBinding implements Unbinder {
    private PhoneMoreDialog target;

    @u0
    public PhoneMoreDialog_ViewBinding(PhoneMoreDialog target, View source) {
        this.target = target;

        target.tv_remark = g_2.c(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.iv_phone_pic = g_2.c(source, R.id.iv_phone_pic, "field 'iv_phone_pic'",
                                    ImageView.class);
        target.tv_renew = g_2.c(source, R.id.tv_renew, "field 'tv_renew'", TextView.class);
        target.tv_name = g_2.c(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = g_2.c(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_open = g_2.c(source, R.id.tv_open, "field 'tv_open'", TextView.class);
        target.tv_back2factory = g_2.c(source, R.id.tv_back2factory, "field 'tv_back2factory'",
                                       TextView.class);
        target.tv_reset = g_2.c(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        target.tv_state = g_2.c(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_notice = g_2.c(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    }

    @Override
    @i_2
    public void a() {
        // Clearing target before the fields are nulled makes a second a() call throw
        // IllegalStateException instead of running again. After the first call, the dialog keeps
        // no references to these views.
        PhoneMoreDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_remark = null;
        target.iv_phone_pic = null;
        target.tv_renew = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_open = null;
        target.tv_back2factory = null;
        target.tv_reset = null;
        target.tv_state = null;
        target.tv_notice = null;
    }
}
