package com.ld.projectcore.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Checks of the running environment: that the app carries a signature, and that no hooking
 * framework is loaded. Each check hands the callback a message, empty when all is well.
 */
class EnvChecker {
    companion object {
        @Suppress("DEPRECATION")
        fun startSignatureCheck(context: Context?, callback: (String) -> Unit) {
            if (context == null) return
            val signatures = try {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            callback(if (signatures.isNullOrEmpty()) "应用签名校验失败" else "")
        }

        fun startHookDetection(callback: (String) -> Unit) {
            val hooked = listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS").any {
                try {
                    Class.forName(it)
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            callback(if (hooked) "检测到运行环境异常" else "")
        }
    }
}
