/*
 * Reacts to a broadcast by its integer extra "type": 1 only logs, and any other value, including a
 * missing extra read as 0, kills the process running the receiver. Each broadcast first records
 * the current process name in the shared companion field.
 */
package com.ld.game.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log

import com.ld.game.utils.ProcessUtils

import kotlin.system.exitProcess

class GameWebBroadCast : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getIntExtra("type", 0)
        processName = ProcessUtils.getProcessName(context.applicationContext)
        if (type == 1) {
            Log.d(TAG, "启动游戏web进程成功,processName=$processName")
        } else {
            Log.d(TAG, "删掉游戏web进程")
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    companion object {

        const val TAG = "GameWebBroadCast"

        /**
         * Empty until the first broadcast, then overwritten by each one.
         */
        var processName: String = ""
    }
}
