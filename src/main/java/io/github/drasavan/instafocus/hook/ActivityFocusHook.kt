/*
 * Runs after a hooked Activity method and pushes that activity's state into the shared
 * InstaFeedGuard. For a non-main activity it clears the guard's block state, unmutes audio and
 * removes the floating pill. For the main activity it stores the activity and re-syncs the guard
 * at once, then again on a task posted to the decor view. Any Throwable is logged and swallowed,
 * so the host's own call continues untouched.
 */
package io.github.drasavan.instafocus.hook

import android.app.Activity
import de.robv.android.xposed.XC_MethodHook
import io.github.drasavan.instafocus.XLog
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import java.lang.ref.WeakReference

internal class ActivityFocusHook(private val guard: InstaFeedGuard) : XC_MethodHook() {

    override fun afterHookedMethod(param: MethodHookParam) {
        try {
            val activity = param.thisObject as? Activity ?: return
            HostBridgeClient.attachContext(activity)
            val isForegroundHostActivity =
                InstaFeedMatcher.isMainHostActivityName(activity.javaClass.name)
            guard.isMainActivityForeground = isForegroundHostActivity
            if (!isForegroundHostActivity) {
                // 非主界面 Activity：立即解除拦截和静音，并移除悬浮球
                guard.mainHandler.removeCallbacks(guard.swipeSettleSyncRunnable)
                guard.swipeSettleCheckIndex = 0
                guard.activeBlockedSurface = null
                guard.audioSilencer.setMuted(false, true)
                guard.overlayRenderer.removeFloatingPill()
                HostBridgeClient.refreshConfigIfNeeded()
                return
            }
            // Held weakly so the guard does not keep a finished activity from being collected.
            guard.mainActivityRef = WeakReference(activity)
            HostBridgeClient.refreshConfigIfNeeded(force = true)
            guard.applyForceLockIfRequested()
            guard.settleIfExpiredUnsettled()

            guard.bottomBarGuard.syncForActivity(activity)
            guard.searchBarGuard.syncTracked()

            guard.activeBlockedSurface = guard.resolveForegroundSurface(activity)
            guard.refreshAllTrackedRoots(restoreAudio = true)
            // 布局完成后再同步一次
            activity.window?.decorView?.post {
                guard.bottomBarGuard.syncForActivity(activity)
                guard.searchBarGuard.syncTracked()
                guard.syncForegroundSurfaceAndAudio(activity, restoreAudioOnAllow = true)
            }
        } catch (t: Throwable) {
            XLog.e("Activity#onResume 焦点同步异常（已忽略）", t)
        }
    }
}
