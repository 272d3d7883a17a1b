/*
 * Ignores any click that comes within interval milliseconds of the last accepted one. The accepted
 * time is stored as a tag on target, so the throttle state lives on the view itself.
 */
package common.ext

import android.view.View
import com.ld.gamemodel.R

class ClickThrottleListener(
    private val target: View,
    private val interval: Long,
    private val action: (View) -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.getTag(R.id.ui_id_view_click) as Long? ?: 0L
        // A missing tag reads as 0, so the first click on a view always passes.
        if (lastClickTime != 0L && currentTime - lastClickTime < interval) {
            return
        }
        target.setTag(R.id.ui_id_view_click, currentTime)
        action(v)
    }
}
