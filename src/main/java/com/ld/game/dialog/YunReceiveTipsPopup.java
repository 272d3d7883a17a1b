/*
 * Centred popup, at most 340dp wide, with a close icon, cancel and sure buttons, and a tappable
 * remind row that toggles a check mark. Cancel and sure both pass the tapped view to one listener
 * and then dismiss. The listener can read isCheck inside the callback to learn the remind choice.
 * The close icon dismisses without calling the listener.
 */
package com.ld.game.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ld.gamemodel.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ruffian.library.widget.RView;
import com.ruffian.library.widget.helper.RBaseHelper;

public class YunReceiveTipsPopup extends CenterPopupView {


    private View.OnClickListener mOnClickListener = null;
    /**
     * Starts false on each new instance and flips on every tap of llRemind.
     */
    private boolean check = false;

    public YunReceiveTipsPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_yun_receive_tips;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.dp2px(getContext(), 340);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });

        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
        RView rView = findViewById(R.id.viewCheck);
        RBaseHelper<RView> helper = rView.getHelper();
        findViewById(R.id.llRemind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws from the old value before flipping it. When check is true, the border
                // comes back and the fill is cleared; when it is false, the border is zeroed and
                // the select_true drawable is shown. Then check flips.
                if (check) {
                    helper.setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.C_292A2E_50per));
                    helper.setBackgroundDrawableNormal(null);
                } else {
                    helper.setBorderColorNormal(0);
                    helper.setBackgroundDrawableNormal(ContextCompat.getDrawable(getContext(), R.drawable.select_true));
                }
                check = !check;
            }
        });
    }

    /**
     * Still valid inside the button callback, because the listener runs before dismiss.
     */
    public boolean isCheck() {
        return check;
    }


    /**
     * OnClickListener here resolves to View.OnClickListener, since the popup is itself a View.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
