/*
 * When a RecyclerView child that holds a Jzvd video view detaches, releases all videos. This
 * happens only if that view's data source contains the URL now playing in Jzvd.CURRENT_JZVD and
 * the current player's screen value is not 1.
 */
package com.ld.game.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.gamemodel.jzvd.Jzvd
import com.ld.gamemodel.R

/**
 * 顶部滑动监听，解决播放器内存释放问题
 * 监听离开窗口的时候，检测当前播放的还是否是这个，如果是就释放
 */
class TopViewAttachListener: RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {}
    override fun onChildViewDetachedFromWindow(view: View) {
        val videoView: Jzvd? = view.findViewById(R.id.video_view)
        if (videoView != null && Jzvd.CURRENT_JZVD != null && videoView.jzDataSource != null) {
            if (videoView.jzDataSource.containsTheUrl(
                    Jzvd.CURRENT_JZVD.jzDataSource.currentUrl
                ) && Jzvd.CURRENT_JZVD != null
            ) {
                if (Jzvd.CURRENT_JZVD.screen != 1) {
                    Jzvd.releaseAllVideos()
                }
            }
        }
    }
}
