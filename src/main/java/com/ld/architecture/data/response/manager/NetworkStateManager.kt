/*
 * A lifecycle observer that registers a connectivity receiver for each resumed owner and removes
 * it on pause. It keeps one receiver per owner in a shared map and toasts whenever a connectivity
 * change leaves no connected network.
 */
package com.ld.architecture.data.response.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ld.architecture.utils.ToastUtils2
import com.ld.gamemodel.R

/**
 * Watches the network while a page is in the foreground and tells the user when it is lost.
 */
object NetworkStateManager : DefaultLifecycleObserver {

    /**
     * Keyed by owner, so onPause can unregister exactly the receiver onResume registered.
     */
    private val receivers = HashMap<LifecycleOwner, BroadcastReceiver>()

    override fun onResume(owner: LifecycleOwner) {
        // Only owners that are themselves a Context, such as activities, are watched. Any other
        // owner is skipped.
        val context = owner as? Context ?: return
        // Skips a second resume that has no pause between, so a receiver is never registered
        // twice.
        if (receivers.containsKey(owner)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast also fires when a connection comes up, so the check shows the
                // toast only while disconnected.
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION && !isConnected(context)) {
                    ToastUtils2.showShort(context.getString(R.string.p4_network_not_good))
                }
            }
        }
        receivers[owner] = receiver
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onPause(owner: LifecycleOwner) {
        // A pause with no receiver on record, such as one from an owner that is not a Context,
        // does nothing.
        val receiver = receivers.remove(owner) ?: return
        (owner as Context).unregisterReceiver(receiver)
    }

    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
