/*
 * Subclass of JzvdStd that adds two listener hooks and passes a pair of float values to p.g().b.a
 * after some superclass callbacks. E() passes 1 and 1; n() passes 0 and 0 when silencePattern is
 * set, else 1 and 1; t() notifies startPlayingListener first and then, in silence mode, calls
 * setVolume(true). l() hides M0 and then notifies the dismiss listener. silencePattern must be set
 * before n() or t() runs to affect them.
 */
package com.ld.dianquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;
import cn.jzvd.p;

public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    private boolean silencePattern = false; // 静音模式
    public PlayerDismissListener videoPlayStatus;

    public StartPlayingListener startPlayingListener;

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void E() {
        super.E();
        p.g().b.a(1.0f, 1.0f);
    }

    @Override
    public void l() {
        super.l();
        M0.setVisibility(View.GONE);
        // Null until setiVideoPlayStatus is called; when set, onDismiss runs only after super.l()
        // has finished and M0 is hidden.
        if (videoPlayStatus != null) {
            videoPlayStatus.onDismiss();
        }
    }

    @Override
    public void n() {
        super.n();
        if (silencePattern) {
            p.g().b.a(0f, 0F);
        } else {
            p.g().b.a(1.0f, 1.0F);
        }
    }

    public void setSatrtPlayingListener(StartPlayingListener startPlayingListener) {
        this.startPlayingListener = startPlayingListener;
    }

    public void setSilencePattern(boolean silencePattern) {
        this.silencePattern = silencePattern;
    }

    /**
     * isOn true passes 0 and 0 and false passes 1 and 1, but nothing is passed at all unless b
     * equals 3.
     */
    public void setVolume(boolean isOn) {
        if (b == 3) {
            if (isOn) {
                p.g().b.a(0f, 0F);
            } else {
                p.g().b.a(1.0f, 1.0F);
            }
        }
    }

    public void setiVideoPlayStatus(PlayerDismissListener listener) {
        videoPlayStatus = listener;
    }

    @Override
    public void t() {
        super.t();
        if (startPlayingListener != null) {
            startPlayingListener.start();
        }
        // 静音模式下设置静音
        if (silencePattern && (c == 0 || c == 1)) {
            // Three conditions must all hold for this to pass 0 and 0: silencePattern is set, c is
            // 0 or 1, and, inside setVolume, b equals 3.
            setVolume(true);
        }
    }

    @Override
    public void x() {
        super.x();
    }

    public interface PlayerDismissListener {
        void onDismiss();
    }

    public interface StartPlayingListener {
        void start();
    }
}
