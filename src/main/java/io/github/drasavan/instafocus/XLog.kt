package io.github.drasavan.instafocus

import android.util.Log
import de.robv.android.xposed.XposedBridge
import io.github.drasavan.instafocus.core.model.ModuleConfig

/**
 * Module log inside Instagram's process: each line goes to the Xposed log and to logcat under
 * [ModuleConfig.LOG_TAG]. [d] is for ignorable failures, [i] for milestones, [e] for real failures.
 */
object XLog {
    fun d(msg: String) {
        XposedBridge.log("[${ModuleConfig.LOG_TAG}] $msg")
        Log.d(ModuleConfig.LOG_TAG, msg)
    }

    fun i(msg: String) {
        XposedBridge.log("[${ModuleConfig.LOG_TAG}] $msg")
        Log.i(ModuleConfig.LOG_TAG, msg)
    }

    fun e(msg: String, t: Throwable) {
        XposedBridge.log("[${ModuleConfig.LOG_TAG}] $msg")
        XposedBridge.log(t)
        Log.e(ModuleConfig.LOG_TAG, msg, t)
    }
}
