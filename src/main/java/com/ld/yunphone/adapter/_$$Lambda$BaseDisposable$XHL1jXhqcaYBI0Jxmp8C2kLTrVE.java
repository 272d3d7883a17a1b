/*
 * Adapts a ResultCallback to a static handler on BaseDisposable. The constructor stores six
 * values, and when done(Object, Throwable) fires it passes them to
 * BaseDisposable._lambda$XHL1jXhqcaYBI0Jxmp8C2kLTrVE, together with the result cast to byte[] and
 * the error.
 */
package com.ld.yunphone.adapter;

import android.widget.ImageView;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.callback.ResultCallback;
import com.ld.projectcore.callback.ResultCallback$_CC;

public final /* synthetic */ class _$$Lambda$BaseDisposable$XHL1jXhqcaYBI0Jxmp8C2kLTrVE implements ResultCallback {
    public final /* synthetic */ BaseDisposable f$0;
    public final /* synthetic */ PhoneRsp.RecordsBean f$1;
    public final /* synthetic */ ImageView f$2;
    public final /* synthetic */ boolean f$3;
    public final /* synthetic */ int f$4;
    public final /* synthetic */ int f$5;

    public /* synthetic */ _$$Lambda$BaseDisposable$XHL1jXhqcaYBI0Jxmp8C2kLTrVE(BaseDisposable baseDisposable, PhoneRsp.RecordsBean recordsBean, ImageView imageView, boolean z, int i, int i2) {
        this.f$0 = baseDisposable;
        this.f$1 = recordsBean;
        this.f$2 = imageView;
        this.f$3 = z;
        this.f$4 = i;
        this.f$5 = i2;
    }

    @Override
    public void done(Object obj, Object obj2) {
        // The done(Object, Object) overload is sent to the interface's shared default
        // implementation instead of the handler.
        ResultCallback$_CC.$default$done(this, obj, obj2);
    }

    @Override
    public final void done(Object obj, Throwable th) {
        // The result is cast to byte[] without a type check, so a result of any other type throws
        // ClassCastException, while a null result passes through.
        BaseDisposable._lambda$XHL1jXhqcaYBI0Jxmp8C2kLTrVE(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, (byte[]) obj, th);
    }
}
