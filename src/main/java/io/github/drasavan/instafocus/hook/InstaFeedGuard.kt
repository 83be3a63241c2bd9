package io.github.drasavan.instafocus.hook

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers

import io.github.drasavan.instafocus.XLog
import io.github.drasavan.instafocus.core.logic.BottomTabKind
import io.github.drasavan.instafocus.core.logic.DisciplineEngine
import io.github.drasavan.instafocus.core.logic.InstaBottomBarMatcher
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.FloatingPillMode
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs

/**
 * 在 Instagram 内挂 Activity / Fragment / 横滑容器 Hook，
 * 按门控决策对推荐流加遮罩、隐藏内容并同步静音。
 */
class InstaFeedGuard(
    internal val audioSilencer: InstaAudioSilencer,
    internal val bottomBarGuard: InstaBottomBarGuard,
    internal val searchBarGuard: InstaSearchBarGuard,
    private val storiesGuard: InstaStoriesGuard,
) {

    /**
     * Every delayed task here (relock, reminders, pill ticker, swipe settle checks) is posted on
     * this one main-looper handler, so removeCallbacks on the same handler can cancel any of them.
     */
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Weak-keyed set of feed root views that have a keeper attached; a root whose view is gone
     * drops out without explicit removal, and every access synchronizes on the set itself, with
     * snapshotRoots copying it before iteration.
     */
    private val feedRoots: MutableSet<ViewGroup> =
        Collections.newSetFromMap(WeakHashMap<ViewGroup, Boolean>())
    // 已识别的推荐流 Fragment → 所属推荐面。
    // 只跟踪“推荐流”类 Fragment，绝不跟踪壳容器类。
    private val trackedFeedFragments: WeakHashMap<Any, InstaFeedMatcher.FeedSurface> = WeakHashMap()
    /**
     * Fragments classified as Excluded; resolveForegroundSurface gives up on every blocked surface
     * while any of these is truly visible on the center panel, and destroy-view removes them.
     */
    private val trackedExcludedFragments: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    /**
     * 被拦截中、真正处于前台的推荐面。影响静音判定。
     */
    @Volatile internal var activeBlockedSurface: InstaFeedMatcher.FeedSurface? = null
    /**
     * Gates the pill, foreground surface resolution and muting: while false,
     * resolveForegroundSurface returns null, syncAudioFocusState unmutes and the ticker hides the
     * pill.
     */
    @Volatile internal var isMainActivityForeground: Boolean = false
    /**
     * Set in onFragmentLifecycle only from a fragment whose activity is the main host activity;
     * used for the pill, toasts, decor view searches and surface resolution.
     */
    @Volatile internal var mainActivityRef: WeakReference<Activity>? = null
    /**
     * refreshAllTrackedRoots stores the config version it applied; callers compare the current
     * version against it to decide whether roots and bars need re-syncing, and -1 means nothing
     * has been applied yet.
     */
    @Volatile private var lastAppliedConfigVersion: Long = -1L

    /**
     * Reminder runnables are fresh lambdas per session, so they are kept here for
     * cancelScheduledTimers to remove them one by one.
     */
    private val reminderCallbacks = ArrayList<Runnable>()
    /**
     * Caches the reflected static field per class; an empty string is stored for classes without
     * it, so the reflection runs at most once per class and resolveOriginalName still returns null
     * for those.
     */
    private val redexNameCache = ConcurrentHashMap<Class<*>, String>()
    /**
     * browseUntilWallMs of the session whose timers are posted; 0 means none are posted, which
     * lets ensureBrowseTimersScheduled skip repeat calls for the same session.
     */
    @Volatile private var scheduledForBrowseUntil: Long = 0L

    /**
     * Built lazily with callbacks so the renderer can evaluate the gate, start or end a browse
     * session, ask the bottom bar for its top edge and tone, and locate the top bar it must leave
     * uncovered.
     */
    internal val overlayRenderer by lazy {
        InstaOverlayRenderer(
            { evaluateNow() },
            { plannedMinutes: Int, ctx: Context -> startBrowseSession(plannedMinutes, ctx) },
            { ctx: Context -> endBrowseEarly(ctx) },
            { bottomBarGuard.getVisibleBottomNavTopOnScreen() },
            { bottomBarGuard.isTabBarOpaqueLight() },
            { root: ViewGroup, surface: InstaFeedMatcher.FeedSurface -> findTopProtectedBar(root, surface) }
        )
    }

    /**
     * Posted for exactly the remaining browse time; when it fires, the session is settled as a
     * normal end and all roots are re-blocked.
     */
    private val relockRunnable = Runnable {
        settleAndRelock(false)
    }

    /**
     * Pill countdown loop: reschedules itself each run until the session ends, the module is
     * disabled or permanent block mode is on.
     */
    private val pillTickerRunnable = object : Runnable {
        override fun run() {
            val config = HostBridgeClient.config
            // A disabled module or permanent block mode stops every timer, which also removes this
            // ticker from the handler, and no repost follows the return.
            if (!config.masterEnabled || config.permanentBlockMode) {
                cancelScheduledTimers()
                overlayRenderer.removeFloatingPill()
                return
            }
            val wallNow = System.currentTimeMillis()
            val elapsedNow = SystemClock.elapsedRealtime()
            // Remaining time is computed from both the wall clock and elapsed realtime passed to
            // DisciplineEngine; zero or less settles the session and relocks instead of ticking
            // on.
            val remain = DisciplineEngine.browseRemainingMs(HostBridgeClient.timerSnapshot, wallNow, elapsedNow)
            if (remain <= 0L) {
                settleAndRelock(false)
                return
            }
            // Both thresholds are seconds converted to milliseconds; urgent only changes the
            // pill's look, while lastMinute decides visibility in LAST_MINUTE mode.
            val lastMinute = remain <= ModuleConfig.LAST_MINUTE_PILL_SECONDS * 1000L
            val urgent = remain <= ModuleConfig.FINAL_WARNING_SECONDS * 1000L
            // The pill is only shown while the main activity is in front; in LAST_MINUTE mode with
            // 120 s remaining it stays hidden, and the next check comes 5 s later because 120000
            // exceeds 65000.
            val showPill = isMainActivityForeground && when (config.floatingPillMode) {
                FloatingPillMode.ALWAYS -> true
                FloatingPillMode.LAST_MINUTE -> lastMinute
                FloatingPillMode.OFF -> false
            }
            if (showPill) {
                overlayRenderer.showOrUpdateFloatingPill(mainActivityRef?.get(), remain, urgent)
            } else {
                overlayRenderer.removeFloatingPill()
            }
            // 胶囊显示时每秒刷新；不显示且剩余超过 65 秒时每 5 秒检查一次
            mainHandler.postDelayed(this, if (!showPill && remain > 65_000L) 5_000L else 1_000L)
        }
    }

    /**
     * Counts settle re-checks in the current swipe; onSwipeContainerActivity resets it to 0 each
     * time it restarts the check sequence.
     */
    @Volatile internal var swipeSettleCheckIndex: Int = 0
    /**
     * Weak reference to the swipe container, refreshed by every container hook and by
     * findSwipeContainerInActivity, so a detached container is not kept alive.
     */
    @Volatile private var swipeContainerRef: WeakReference<View>? = null

    /**
     * 横滑落定后重新同步前台推荐面与静音；位置仍在过渡中则按 nextSwipeSettleDelayMs 继续复查。
     */
    internal val swipeSettleSyncRunnable: Runnable = object : Runnable {
        // Re-resolves the foreground surface and audio, then asks nextSwipeSettleDelayMs whether
        // to check again: first run at 180 ms, then 280 ms, then up to two 250 ms checks while the
        // position is still mid-transition, at most 960 ms after the release in total.
        override fun run() {
            syncForegroundSurfaceAndAudio(mainActivityRef?.get(), restoreAudioOnAllow = true)
            val attempt = swipeSettleCheckIndex
            // A detached container gives a null position, which ends the sequence after the second
            // check because only attempt 0 ignores the position.
            val position = swipeContainerRef?.get()?.takeIf { it.isAttachedToWindow }?.let { readSwipePosition(it) }
            val delay = nextSwipeSettleDelayMs(attempt, position, isMainActivityForeground)
            if (delay != null) {
                swipeSettleCheckIndex = attempt + 1
                mainHandler.postDelayed(this, delay)
            } else {
                swipeSettleCheckIndex = 0
            }
        }
    }

        /**
         * Installs the activity, swipe and fragment hooks in that order; each installer catches
         * its own failures, so one missing hook does not stop the others.
         */
        fun install(classLoader: ClassLoader) {
            installActivityFocusHook()
            installSwipeNavigationHook(classLoader)
            installFragmentHooks(classLoader)
        }

    /** 主 Activity 在前台且当前拦截面为 Reels 时为 true。 */
    val isReelsSurfaceForeground: Boolean
        get() = isMainActivityForeground &&
            activeBlockedSurface == InstaFeedMatcher.FeedSurface.REELS_TAB

    /** 底部 tab 切换：常驻不静音的标签直接解除静音；否则重新判定前台推荐面并刷新所有 feed root。 */
    fun onBottomTabChanged(kind: BottomTabKind) {
        // Tabs that are always unmuted skip every refresh: the blocked surface is cleared and
        // audio restored immediately.
        if (InstaBottomBarMatcher.isAlwaysUnmutedTab(kind)) {
            activeBlockedSurface = null
            audioSilencer.setMuted(false, true)
            return
        }
        // The refresh, force-lock and expiry settle steps run before the surface is resolved so
        // the decision below sees the current config and session state.
        val refreshed = HostBridgeClient.refreshConfigIfNeeded()
        applyForceLockIfRequested()
        settleIfExpiredUnsettled()
        // The new tab kind is passed in explicitly instead of being read back from the bottom bar
        // by resolveForegroundSurface.
        activeBlockedSurface = resolveForegroundSurface(mainActivityRef?.get(), kind)
        // Must be computed before refreshAllTrackedRoots, which overwrites
        // lastAppliedConfigVersion and would hide the change from this comparison.
        val configChanged = refreshed || HostBridgeClient.config.configVersion != lastAppliedConfigVersion
        refreshAllTrackedRoots(restoreAudio = true)
        if (configChanged) {
            bottomBarGuard.syncTracked()
            searchBarGuard.syncTracked()
        }
        // A second sync is posted after the current message so it runs once the tab switch has
        // been processed by the view hierarchy.
        mainHandler.post {
            syncForegroundSurfaceAndAudio(mainActivityRef?.get(), restoreAudioOnAllow = true)
        }
    }

    private fun installActivityFocusHook() {
        try {
            // Any other activity starting means the main activity is leaving the foreground, so
            // the blocked surface, muting and pill are all released.
            XposedBridge.hookAllMethods(Activity::class.java, "onStart", object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    try {
                        val activity = param.thisObject as? Activity ?: return
                        val className = activity.javaClass.name
                        if (!InstaFeedMatcher.isMainHostActivityName(className)) {
                            activeBlockedSurface = null
                            audioSilencer.setMuted(false, true)
                            overlayRenderer.removeFloatingPill()
                        }
                    } catch (_: Throwable) {
                    }
                }
            })
            // Resume handling is delegated to ActivityFocusHook, which receives this guard.
            XposedBridge.hookAllMethods(Activity::class.java, "onResume", ActivityFocusHook(this))
            XLog.i("已挂 Activity 焦点门控 Hook: Activity#onStart / onResume")
        } catch (t: Throwable) {
            XLog.e("挂载 Activity 焦点 Hook 失败", t)
        }
    }

    /**
     * 给各 Fragment 基类挂生命周期 Hook；优先挂无参的 performXxx，缺失时退回 onXxx。
     */
    private fun installFragmentHooks(loader: ClassLoader) {
        // Base classes that do not exist in this host build are skipped silently.
        for (className in HookAnchors.FRAGMENT_BASE_CLASSES) {
            val clazz = XposedHelpers.findClassIfExists(className, loader) ?: continue
            // hasZeroArgMethod only looks at methods declared on this exact class, so an inherited
            // perform method does not count and the on-method is hooked instead.
            val viewCreated = if (hasZeroArgMethod(clazz, "performViewCreated")) "performViewCreated" else "onViewCreated"
            val resume = if (hasZeroArgMethod(clazz, "performResume")) "performResume" else "onResume"
            val pause = if (hasZeroArgMethod(clazz, "performPause")) "performPause" else "onPause"
            val destroyView = if (hasZeroArgMethod(clazz, "performDestroyView")) "performDestroyView" else "onDestroyView"

            // viewCreated and resume both run the classification path; only the "resume" tag lets
            // onFragmentLifecycle change the foreground surface or audio.
            listOf(viewCreated to "viewCreated", resume to "resume").forEach { (methodName, eventTag) ->
                try {
                    XposedBridge.hookAllMethods(clazz, methodName, object : XC_MethodHook() {
                        override fun afterHookedMethod(param: MethodHookParam) {
                            try {
                                onFragmentLifecycle(param.thisObject, eventTag)
                            } catch (e: Throwable) {
                                XLog.e("Fragment 回调异常（已忽略）", e)
                            }
                        }
                    })
                    XLog.i("已挂 Fragment Hook: $className#$methodName")
                } catch (t: Throwable) {
                    XLog.e("挂载 $className#$methodName 失败", t)
                }
            }
            // Both pause and destroy-view go to the same handler; the flag is true only when the
            // hooked name equals the chosen destroy-view method name.
            listOf(pause, destroyView).forEach { methodName ->
                try {
                    XposedBridge.hookAllMethods(clazz, methodName, object : XC_MethodHook() {
                        override fun afterHookedMethod(param: MethodHookParam) {
                            try {
                                onFragmentPausedOrDestroyed(param.thisObject, methodName == destroyView)
                            } catch (_: Throwable) {
                            }
                        }
                    })
                } catch (_: Throwable) {}
            }
            // Fragment 显隐变化：底部导航切换造成的不可见也需要释放 / 重锁
            try {
                // The hidden flag is the first argument; a call without a Boolean there is
                // ignored.
                XposedBridge.hookAllMethods(clazz, "onHiddenChanged", object : XC_MethodHook() {
                    override fun afterHookedMethod(param: MethodHookParam) {
                        try {
                            val hidden = (param.args?.getOrNull(0) as? Boolean) ?: return
                            onFragmentHiddenChanged(param.thisObject, hidden)
                        } catch (e: Throwable) {
                            XLog.e("Fragment#onHiddenChanged 异常（已忽略）", e)
                        }
                    }
                })
                XLog.i("已挂 Fragment Hook: $className#onHiddenChanged")
            } catch (t: Throwable) {
                XLog.e("挂载 $className#onHiddenChanged 失败", t)
            }
        }
    }

    /**
     * No-op when the container class is absent; every hook below first records the container in
     * swipeContainerRef so later position reads use the live instance.
     */
    private fun installSwipeNavigationHook(loader: ClassLoader) {
        val clazz = XposedHelpers.findClassIfExists(
            HookAnchors.SWIPE_NAV_CONTAINER_CLASS,
            loader
        ) ?: return
        try {
            // Attaching only records the reference so isSwipeOnCenterPanel can read positions
            // before the first touch.
            XposedBridge.hookAllMethods(clazz, "onAttachedToWindow", object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    val view = param.thisObject as? View ?: return
                    swipeContainerRef = WeakReference(view)
                }
            })
            // A programmatic position change is treated as a completed swipe.
            XposedBridge.hookAllMethods(clazz, "setPosition", object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    try {
                        val view = param.thisObject as? View ?: return
                        swipeContainerRef = WeakReference(view)
                        onSwipeContainerActivity(view, settled = true)
                    } catch (_: Throwable) {
                    }
                }
            })
            // During a drag only the off-center release runs; lifting or cancelling the gesture
            // also starts the settle re-check sequence.
            XposedBridge.hookAllMethods(clazz, "onTouchEvent", object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    try {
                        val view = param.thisObject as? View ?: return
                        swipeContainerRef = WeakReference(view)
                        val event = param.args?.getOrNull(0) as? MotionEvent ?: return
                        when (event.actionMasked) {
                            MotionEvent.ACTION_MOVE -> onSwipeContainerActivity(view, settled = false)
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                                onSwipeContainerActivity(view, settled = true)
                        }
                    } catch (_: Throwable) {
                    }
                }
            })
            // The end of a nested scroll is treated as a settled swipe.
            XposedBridge.hookAllMethods(clazz, "onStopNestedScroll", object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    try {
                        val view = param.thisObject as? View ?: return
                        swipeContainerRef = WeakReference(view)
                        onSwipeContainerActivity(view, settled = true)
                    } catch (_: Throwable) {
                    }
                }
            })
            XLog.i("已挂横向滑动容器 Hook: SwipeNavigationContainer（精准覆盖左滑 DM 与滑回首页）")
        } catch (t: Throwable) {
            XLog.d("挂载 SwipeNavigationContainer Hook 失败（已忽略）: ${t.message}")
        }
    }

    /**
     * A position of magnitude 0.22 or more means a side panel is showing: with -0.4 the blocked
     * surface is cleared and audio restored, while 0.1 changes nothing. Muting is never applied
     * here; only settle checks may re-block.
     */
    private fun onSwipeContainerActivity(view: View, settled: Boolean) {
        val position = readSwipePosition(view)
        if (position != null && abs(position) >= SWIPE_OFF_CENTER_THRESHOLD) {
            if (activeBlockedSurface != null || audioSilencer.muted) {
                activeBlockedSurface = null
                audioSilencer.setMuted(false, true)
            }
        }
        if (!settled) return
        // Removing the pending check and resetting the index restarts the sequence from the first
        // 180 ms delay on every settled event.
        mainHandler.removeCallbacks(swipeSettleSyncRunnable)
        swipeSettleCheckIndex = 0
        mainHandler.postDelayed(swipeSettleSyncRunnable, SWIPE_SETTLE_FIRST_DELAY_MS)
    }

    /**
     * Reads the container position reflectively; a missing method, a non-Float result or any
     * exception gives null.
     */
    private fun readSwipePosition(view: View): Float? = try {
        (XposedHelpers.callMethod(view, "getPosition") as? Float)
    } catch (_: Throwable) {
        null
    }

    /**
     * Hidden changes matter because bottom-navigation switches hide fragments without pausing
     * them.
     */
    private fun onFragmentHiddenChanged(fragment: Any?, hidden: Boolean) {
        if (fragment == null) return
        val redexName = resolveOriginalName(fragment)
        // Shell containers are never tracked as surfaces; when one is shown, config and session
        // are refreshed and roots re-synced only if the config changed.
        if (InstaFeedMatcher.isShellContainerName(fragment.javaClass.name, redexName)) {
            if (!hidden) {
                val refreshed = HostBridgeClient.refreshConfigIfNeeded()
                applyForceLockIfRequested()
                settleIfExpiredUnsettled()
                if (refreshed || HostBridgeClient.config.configVersion != lastAppliedConfigVersion) {
                    refreshAllTrackedRoots(restoreAudio = false)
                    bottomBarGuard.syncTracked()
                    searchBarGuard.syncTracked()
                }
            }
            // Syncs once now and once more after the current message, since visibility of the
            // children may settle only later.
            syncForegroundSurfaceAndAudio(
                mainActivityRef?.get(),
                restoreAudioOnAllow = true
            )
            mainHandler.post {
                syncForegroundSurfaceAndAudio(mainActivityRef?.get(), restoreAudioOnAllow = true)
            }
            return
        }
        val classification = classifyFragment(fragment)
        if (classification is InstaFeedMatcher.MatchResult.Excluded) {
            // An excluded fragment becoming truly visible on the center panel takes over the
            // foreground, so blocking and muting are released.
            if (!hidden && isFragmentTrulyVisibleOnCenterPanel(fragment)) {
                // 被排除的 Fragment 在中心面板真正可见：释放静音与拦截面
                activeBlockedSurface = null
                audioSilencer.setMuted(false, true)
            } else if (hidden) {
                // 被隐藏时不直接清 activeBlockedSurface，只在主线程补发一次前台面同步
                if (isMainActivityForeground) {
                    mainHandler.post {
                        syncForegroundSurfaceAndAudio(
                            mainActivityRef?.get(),
                            restoreAudioOnAllow = true
                        )
                    }
                }
            }
            return
        }
        // Non-feed fragments that are neither shells nor excluded are ignored here.
        if (classification !is InstaFeedMatcher.MatchResult.Feed) return
        if (hidden) {
            // Hiding a feed only releases audio if it was the active blocked surface; another
            // surface in front stays muted.
            if (activeBlockedSurface == classification.surface) {
                activeBlockedSurface = null
                audioSilencer.setMuted(false, true)
            }
        } else {
            // Only a feed that is added, resumed, not under a hidden ancestor, shown and outside
            // side panels becomes the active surface.
            val fragmentVisible = isFragmentTrulyVisibleOnCenterPanel(fragment)
            if (fragmentVisible) {
                activeBlockedSurface = classification.surface
                val refreshed = HostBridgeClient.refreshConfigIfNeeded()
                applyForceLockIfRequested()
                settleIfExpiredUnsettled()
                // Computed before refreshAllTrackedRoots for the same reason as in
                // onBottomTabChanged: the refresh updates lastAppliedConfigVersion.
                val configChanged = refreshed || HostBridgeClient.config.configVersion != lastAppliedConfigVersion
                refreshAllTrackedRoots(restoreAudio = true)
                if (configChanged) {
                    bottomBarGuard.syncTracked()
                    searchBarGuard.syncTracked()
                }
            }
        }
    }

    /**
     * Passes the nearest feed ancestor's surface so the matcher can classify a fragment by its
     * place under a feed fragment as well as by its own names.
     */
    private fun classifyFragment(fragment: Any): InstaFeedMatcher.MatchResult {
        val redexName = resolveOriginalName(fragment)
        val moduleName = resolveModuleName(fragment)
        val parentFeedSurface = resolveAncestorFeedSurface(parentFragmentOf(fragment))
        return InstaFeedMatcher.classify(fragment.javaClass.name, redexName, moduleName, parentFeedSurface)
    }

    /**
     * An excluded fragment in a side swipe panel counts as foreground only while the swipe is off
     * center; elsewhere plain view visibility decides.
     */
    private fun isExcludedFragmentInForeground(
        fragment: Any,
        view: View,
        activity: Activity?
    ): Boolean {
        if (isAnyAncestorHidden(fragment)) return false
        return if (isInsideSideSwipePanel(view)) {
            !isSwipeOnCenterPanel(activity)
        } else {
            isViewVisibleOrPreAttach(view)
        }
    }

    /**
     * Any reflection failure, such as a missing isAdded or isResumed, yields false, so unknown
     * fragments never claim the foreground.
     */
    private fun isFragmentTrulyVisibleOnCenterPanel(fragment: Any): Boolean {
        return try {
            if (XposedHelpers.callMethod(fragment, "isAdded") as? Boolean != true) return false
            if (XposedHelpers.callMethod(fragment, "isResumed") as? Boolean != true) return false
            if (isAnyAncestorHidden(fragment)) return false
            val view = XposedHelpers.callMethod(fragment, "getView") as? View ?: return false
            if (!isViewVisibleOrPreAttach(view)) return false
            !isInsideSideSwipePanel(view)
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Walks at most 12 fragment levels, starting with the fragment itself; an unreadable isHidden
     * counts as not hidden.
     */
    private fun isAnyAncestorHidden(fragment: Any?): Boolean {
        var current: Any? = fragment
        var depth = 0
        while (current != null && depth < 12) {
            depth++
            val hidden = try {
                XposedHelpers.callMethod(current, "isHidden") as? Boolean ?: false
            } catch (_: Throwable) {
                false
            }
            if (hidden) return true
            current = parentFragmentOf(current)
        }
        return false
    }

    /**
     * Walks at most 18 view parents; reaching the main panel container ends the search with false,
     * so only views under the left, right or camera panels return true.
     */
    private fun isInsideSideSwipePanel(view: View): Boolean {
        var current: Any? = view
        var depth = 0
        while (current is View && depth < 18) {
            depth++
            if (isSideSwipePanelSelf(current)) return true
            val name = current.entryNameOf()
            if (name == "layout_container_main_panel" || name == "layout_container_main") {
                break
            }
            current = current.parent
        }
        return false
    }

    /**
     * With no container found or no readable position the center is assumed visible; a position of
     * 0.1 returns true and 0.3 returns false against the 0.22 threshold.
     */
    private fun isSwipeOnCenterPanel(activity: Activity? = null): Boolean {
        val container = swipeContainerRef?.get()?.takeIf { it.isAttachedToWindow }
            ?: activity?.let { findSwipeContainerInActivity(it) }
            ?: return true
        val position = readSwipePosition(container) ?: return true
        return abs(position) < SWIPE_OFF_CENTER_THRESHOLD
    }

    /**
     * Falls back to searching the activity's decor view by entry name and caches a hit in
     * swipeContainerRef for later calls.
     */
    private fun findSwipeContainerInActivity(activity: Activity): View? {
        val decor = try {
            activity.window?.decorView as? ViewGroup
        } catch (_: Throwable) {
            null
        } ?: return null
        return findViewByEntryName(decor, "swipe_navigation_container", 0).also {
            if (it != null) {
                swipeContainerRef = WeakReference(it)
            }
        }
    }

    /**
     * Depth-first search that returns the first child whose resource entry name matches, giving up
     * below depth 8.
     */
    private fun findViewByEntryName(group: ViewGroup, entryName: String, depth: Int): View? {
        if (depth > 8) return null
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i) ?: continue
            if (child.entryNameOf() == entryName) return child
            if (child is ViewGroup) {
                findViewByEntryName(child, entryName, depth + 1)?.let { return it }
            }
        }
        return null
    }

    /**
     * Fragment viewCreated / resume 回调：分类 Fragment 并对推荐流根视图套用门控决策。
     */
    private fun onFragmentLifecycle(fragment: Any?, event: String) {
        // Only fragments whose view is a ViewGroup are handled, since overlays and tags are
        // applied to that root.
        if (fragment == null) return
        val root = (try {
            XposedHelpers.callMethod(fragment, "getView") as? View
        } catch (_: Throwable) {
            null
        }) as? ViewGroup ?: return

        HostBridgeClient.attachContext(root.context)
        val configChanged = HostBridgeClient.refreshConfigIfNeeded()
        applyForceLockIfRequested()
        settleIfExpiredUnsettled()

        // viewCreated runs before the fragment is shown, so only resume may change the active
        // surface or audio.
        val allowFocusChange = event == "resume"
        val activity = try {
            XposedHelpers.callMethod(fragment, "getActivity") as? Activity
        } catch (_: Throwable) {
            null
        }
        // Fragments of any non-main activity are never blocked; on resume they release the blocked
        // surface and muting.
        if (activity != null && !InstaFeedMatcher.isMainHostActivityName(activity.javaClass.name)) {
            if (allowFocusChange) {
                activeBlockedSurface = null
                audioSilencer.setMuted(false, true)
            }
            return
        }
        if (activity != null) {
            mainActivityRef = WeakReference(activity)
            // The bottom bar is re-synced on resume or when the config refresh reported a change.
            if (allowFocusChange || configChanged) {
                bottomBarGuard.syncForActivity(activity)
            }
        }

        // A version mismatch also catches config changes applied by another path since the last
        // refresh here.
        if (configChanged || HostBridgeClient.config.configVersion != lastAppliedConfigVersion) {
            refreshAllTrackedRoots()
            bottomBarGuard.syncTracked()
            searchBarGuard.syncTracked()
        }

        val redexName = resolveOriginalName(fragment)
        val moduleName = resolveModuleName(fragment)
            val parentFragment = parentFragmentOf(fragment)
        val parentRedexName = parentFragment?.let { resolveOriginalName(it) }
            // 父级推荐面只按类名 / redex 名 / 模块名判定，不读 visibility
            val parentFeedSurface = resolveAncestorFeedSurface(parentFragment)
            val classification = InstaFeedMatcher.classify(
                fragment.javaClass.name,
                redexName,
                moduleName,
                parentFeedSurface
            )
            // DiagnosticCollector receives every classification with its names and event.
            DiagnosticCollector.maybeDump(
                root,
                fragment.javaClass.name,
                redexName,
                moduleName,
                parentRedexName,
                event,
                classification
            )

            when (classification) {
                is InstaFeedMatcher.MatchResult.NonFeed -> return
                is InstaFeedMatcher.MatchResult.Excluded -> {
                    // Excluded fragments are remembered even when not visible, so
                    // resolveForegroundSurface can re-check them later.
                    synchronized(trackedExcludedFragments) {
                        trackedExcludedFragments.add(fragment)
                    }
                    if (allowFocusChange && isExcludedFragmentInForeground(fragment, root, activity)) {
                        activeBlockedSurface = null
                        audioSilencer.setMuted(false, true)
                    }
                    return
                }
                is InstaFeedMatcher.MatchResult.FeedDescendant -> {
                    // 推荐流的子 Fragment：处于拦截中时隐藏其中的视频画面
                    if (!HostBridgeClient.config.masterEnabled) return
                    // Child fragments of a feed get no overlay or keeper; their video surfaces are
                    // hidden only while the gate blocks.
                    val decision = evaluateNow()
                    if (decision !is GateDecision.Block) return
                    hideSurfacesInTree(root, 0, classification.parentSurface)
                    // Audio is re-synced only on resume and only when the parent feed is the
                    // active blocked surface.
                    if (allowFocusChange && activeBlockedSurface == classification.parentSurface) {
                        syncAudioFocusState(restoreAudioOnAllow = false)
                    }
                    return
                }
                is InstaFeedMatcher.MatchResult.Feed -> {
                    // 记录该 Fragment 所属推荐面，供 resolveForegroundSurface 判定前台面
                    synchronized(trackedFeedFragments) {
                        // Each feed fragment maps to its surface; the weak map drops fragments
                        // that are no longer referenced.
                        trackedFeedFragments[fragment] = classification.surface
                    }
                    // 在根视图上记下推荐面，供 refreshAllTrackedRoots / hasVisibleTrackedRootFor 读取
                    try {
                        // The surface tag on the root lets refreshAllTrackedRoots and
                        // hasVisibleTrackedRootFor work from views alone.
                        root.setTag(HookAnchors.KEY_FEED_SURFACE, classification.surface)
                    } catch (_: Throwable) {
                    }
                    // Requires a resume, the fragment truly visible on the center panel and the
                    // swipe container near center.
                    val fragmentIsVisible = allowFocusChange &&
                        isFragmentTrulyVisibleOnCenterPanel(fragment) &&
                        isSwipeOnCenterPanel(activity)
                    if (fragmentIsVisible) {
                        // The active surface is re-resolved from all tracked fragments and the
                        // selected tab, which may pick a different surface than this fragment's.
                        activeBlockedSurface = resolveForegroundSurface(activity)
                    }
                    attachKeeper(root, classification.surface)
                    // The visibility flag is passed as restoreAudioOnAllow, so a hidden feed's
                    // decision neither restores audio nor reports an intercept.
                    applyDecisionToRoot(root, classification.surface, fragmentIsVisible, classification.label, redexName ?: fragment.javaClass.name)
                }
            }
    }

    /**
     * 向上查 10 级父级，任一命中返回 Feed。只按类名 / redex 名 / 模块名判定，绝不读 visibility。
     */
    private fun resolveAncestorFeedSurface(start: Any?): InstaFeedMatcher.FeedSurface? {
        // Starts at the given fragment and checks up to 10 levels, classifying each with no parent
        // surface so the walk depends on names only.
        var current: Any? = start
        var depth = 0
        while (current != null && depth < 10) {
            depth++
            val redex = resolveOriginalName(current)
            val module = resolveModuleName(current)
            val result = InstaFeedMatcher.classify(
                current.javaClass.name,
                redex,
                module,
                null
            )
            if (result is InstaFeedMatcher.MatchResult.Feed) return result.surface
            current = parentFragmentOf(current)
        }
        return null
    }

    private fun onFragmentPausedOrDestroyed(fragment: Any?, isDestroyView: Boolean) {
        if (fragment == null) return
        // On destroy-view the result tells whether the fragment was removed from the excluded set;
        // on pause it tells whether it is in the set.
        val removed = synchronized(trackedExcludedFragments) {
            if (isDestroyView) trackedExcludedFragments.remove(fragment) else trackedExcludedFragments.contains(fragment)
        }
        if (isDestroyView) {
            synchronized(trackedFeedFragments) {
                trackedFeedFragments.remove(fragment)
            }
            // The destroyed view's keeper leaves the window's observer, and its root the tracked set.
            (runCatching { XposedHelpers.callMethod(fragment, "getView") }.getOrNull() as? ViewGroup)?.let { root ->
                (root.getTag(HookAnchors.KEY_KEEPER) as? ViewTreeObserver.OnGlobalLayoutListener)?.let {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                    root.setTag(HookAnchors.KEY_KEEPER, null)
                }
                synchronized(feedRoots) { feedRoots.remove(root) }
            }
        }
        // An excluded fragment leaving may hand the foreground back to a blocked feed, so the
        // surface is re-resolved after the current message.
        if (removed && isMainActivityForeground) {
            mainHandler.post { syncForegroundSurfaceAndAudio(mainActivityRef?.get(), restoreAudioOnAllow = true) }
        }
    }

    /** 把树里的 SurfaceView / TextureView 打标记后设为 INVISIBLE，跳过遮罩与受保护的顶栏 / 底栏。 */
    private fun hideSurfacesInTree(
        node: View,
        depth: Int,
        feedSurface: InstaFeedMatcher.FeedSurface
    ) {
        // Stops below MAX_TREE_DEPTH and never enters the overlay or protected top and bottom
        // bars.
        if (depth > HookAnchors.MAX_TREE_DEPTH) return
        if (node.tag == HookAnchors.OVERLAY_TAG) return
        if (isProtectedChromeSelf(node, feedSurface)) return
        // Video views are made INVISIBLE, keeping their layout size; only views that were VISIBLE
        // get the tag, so restore never shows views the host had hidden itself.
        if (node is SurfaceView || node is TextureView) {
            if (node.visibility == View.VISIBLE) {
                try {
                    node.setTag(HookAnchors.KEY_HIDDEN_BY_MODULE, true)
                    node.visibility = View.INVISIBLE
                } catch (_: Throwable) {
                }
            }
            return
        }
        if (node is ViewGroup) {
            val count = node.childCount
            var i = 0
            while (i < count) {
                val child = try {
                    node.getChildAt(i)
                } catch (_: Throwable) {
                    null
                }
                if (child != null) {
                    hideSurfacesInTree(child, depth + 1, feedSurface)
                }
                i++
            }
        }
    }

    /**
     * Adds the root to the tracked set, then attaches at most one global layout listener per root,
     * using the KEY_KEEPER tag as the marker.
     */
    private fun attachKeeper(feedRoot: ViewGroup, surface: InstaFeedMatcher.FeedSurface) {
        try {
            synchronized(feedRoots) {
                feedRoots.add(feedRoot)
            }
        } catch (_: Throwable) {
        }

        try {
            if (feedRoot.getTag(HookAnchors.KEY_KEEPER) != null) return
            val observer = feedRoot.viewTreeObserver ?: return
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                // O(1) keeper：每次布局只处理这一个 feed root
                try {
                    val config = HostBridgeClient.config
                    val overlayHost = overlayRenderer.resolveOverlayHost(feedRoot)
                    // With the module disabled every layout pass removes the overlay and restores
                    // marked views; the home feed also lets storiesGuard re-sync.
                    if (!config.masterEnabled) {
                        overlayRenderer.removeOverlay(feedRoot)
                        restoreHostContent(feedRoot, overlayHost)
                        if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                            storiesGuard.syncForFeedRoot(feedRoot, config)
                        }
                        return@OnGlobalLayoutListener
                    }
                    // The gate is evaluated on every layout pass, so a session expiry or cooldown
                    // change takes effect on the next layout.
                    val decision = evaluateNow()
                    if (decision is GateDecision.Block) {
                        hideHostContent(feedRoot = feedRoot, overlayHost = overlayHost, surface = surface)
                        overlayRenderer.ensureOverlay(feedRoot, surface, config, decision)
                        // Muting is re-applied only when this root's surface is the active one,
                        // the main activity is in front and the root's window has focus.
                        if (activeBlockedSurface == surface &&
                            isMainActivityForeground &&
                            feedRoot.hasWindowFocus()
                        ) {
                            syncAudioFocusState(restoreAudioOnAllow = false)
                        }
                    } else if (decision is GateDecision.Allow) {
                        overlayRenderer.removeOverlay(feedRoot)
                        restoreHostContent(feedRoot, overlayHost)
                        if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                            storiesGuard.syncForFeedRoot(feedRoot, config)
                        }
                        // Timer-based allows make sure the relock and pill are scheduled; repeated
                        // calls for the same session return early in ensureBrowseTimersScheduled.
                        if (decision.isFromTimer) {
                            ensureBrowseTimersScheduled()
                        }
                    }
                } catch (_: Throwable) {
                }
            }
            observer.addOnGlobalLayoutListener(listener)
            // The listener object itself is the tag value. It marks the root as already watched,
            // so a later attachKeeper call returns early, and destroy-view removes it from there.
            feedRoot.setTag(HookAnchors.KEY_KEEPER, listener)
        } catch (t: Throwable) {
            XLog.e("挂载 O(1) keeper 失败", t)
        }
    }

    /**
     * restoreAudioOnAllow also stands for whether the root's fragment is visible, which decides
     * audio restore on allow and audio sync plus reporting on block.
     */
    private fun applyDecisionToRoot(
        feedRoot: ViewGroup,
        surface: InstaFeedMatcher.FeedSurface,
        restoreAudioOnAllow: Boolean,
        diagFeedName: String? = null,
        diagFragment: String? = null
    ) {
        val config = HostBridgeClient.config
        val overlayHost: ViewGroup = overlayRenderer.resolveOverlayHost(feedRoot)
        // A disabled module clears the overlay, hidden views and the pill for this root.
        if (!config.masterEnabled) {
            if (restoreAudioOnAllow) audioSilencer.setMuted(false)
            overlayRenderer.removeOverlay(feedRoot)
            restoreHostContent(feedRoot, overlayHost)
            if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                storiesGuard.syncForFeedRoot(feedRoot, config)
            }
            overlayRenderer.removeFloatingPill()
            return
        }
        val decision = evaluateNow()
        if (decision is GateDecision.Allow) {
            if (restoreAudioOnAllow) audioSilencer.setMuted(false)
            overlayRenderer.removeOverlay(feedRoot)
            restoreHostContent(feedRoot, overlayHost)
            if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                storiesGuard.syncForFeedRoot(feedRoot, config)
            }
            // Only timer-based allows keep the countdown pill; any other allow removes it.
            if (decision.isFromTimer) {
                ensureBrowseTimersScheduled()
            } else {
                overlayRenderer.removeFloatingPill()
            }
        } else if (decision is GateDecision.Block) {
            overlayRenderer.removeFloatingPill()
            hideHostContent(feedRoot = feedRoot, overlayHost = overlayHost, surface = surface)
            overlayRenderer.ensureOverlay(feedRoot, surface, config, decision)
            // Muting, intercept reporting and the diagnostic log happen only for the visible,
            // active blocked surface.
            if (restoreAudioOnAllow && activeBlockedSurface == surface) {
                syncAudioFocusState(restoreAudioOnAllow = false)
                HostBridgeClient.reportInterceptIfDue()
                if (config.diagnosticEnabled && diagFeedName != null) {
                    XLog.i("已屏蔽 feed=$diagFeedName reason=${decision.reason} frag=$diagFragment")
                }
            }
        }
    }

    private fun hideHostContent(
        feedRoot: ViewGroup,
        overlayHost: ViewGroup,
        surface: InstaFeedMatcher.FeedSurface
    ) {
        // In a LinearLayout GONE gives the hidden child's space to its siblings, while INVISIBLE
        // elsewhere keeps each child's size.
        val hiddenVisibility = if (overlayHost is LinearLayout) View.GONE else View.INVISIBLE
        for (i in 0 until overlayHost.childCount) {
            val child = overlayHost.getChildAt(i) ?: continue
            if (child.tag == HookAnchors.OVERLAY_TAG) continue
            // Protected bars stay visible: anything previously hidden inside them is restored, and
            // on the home feed only the stories tray overlay inside is hidden.
            if (isProtectedChrome(child, surface)) {
                restoreMarkedViewsInTree(child, 0)
                if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                    hideHomeActionBarOverlays(child, 0)
                }
                continue
            }
            // Only VISIBLE children are tagged and hidden, so restoreMarkedViewsInTree later
            // un-hides exactly those.
            if (child.visibility == View.VISIBLE) {
                child.setTag(HookAnchors.KEY_HIDDEN_BY_MODULE, true)
                child.visibility = hiddenVisibility
            }
            maybeDisableRefreshLayout(child, 0)
        }
        // When the overlay host is a descendant of the root, the root's other children are hidden
        // too, always with INVISIBLE.
        if (overlayHost != feedRoot) {
            maybeDisableRefreshLayout(feedRoot, 0)
            for (i in 0 until feedRoot.childCount) {
                val child = feedRoot.getChildAt(i) ?: continue
                if (child == overlayHost) continue
                if (child.tag == HookAnchors.OVERLAY_TAG) continue
                if (isProtectedChrome(child, surface)) {
                    restoreMarkedViewsInTree(child, 0)
                    if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                        hideHomeActionBarOverlays(child, 0)
                    }
                    continue
                }
                if (child.visibility == View.VISIBLE) {
                    child.setTag(HookAnchors.KEY_HIDDEN_BY_MODULE, true)
                    child.visibility = View.INVISIBLE
                }
            }
        }
        // Video surfaces anywhere below the root are hidden last, including those inside children
        // that were already hidden.
        hideSurfacesInTree(feedRoot, 0, surface)
    }

    /**
     * 恢复 feed root 与遮罩宿主下被本模块隐藏或禁用的视图。
     */
    private fun restoreHostContent(feedRoot: ViewGroup, overlayHost: ViewGroup) {
        // The root subtree is restored first; the host is walked separately only if it differs
        // from the root.
        restoreMarkedViewsInTree(feedRoot, 0)
        if (overlayHost != feedRoot) {
            restoreMarkedViewsInTree(overlayHost, 0)
        }
    }

    /** 清掉本模块打的隐藏 / 禁用标记，并恢复可见性与可用性。 */
    private fun restoreMarkedViewsInTree(view: View, depth: Int) {
        // Only views carrying the module's tags are touched; views the host hid itself stay as
        // they are, and the overlay subtree is skipped.
        if (depth > HookAnchors.MAX_TREE_DEPTH) return
        if (view.tag == HookAnchors.OVERLAY_TAG) return
        try {
            if (view.getTag(HookAnchors.KEY_HIDDEN_BY_MODULE) == true) {
                view.setTag(HookAnchors.KEY_HIDDEN_BY_MODULE, null)
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
            }
            if (view.getTag(HookAnchors.KEY_DISABLED_REFRESH) == true) {
                view.setTag(HookAnchors.KEY_DISABLED_REFRESH, null)
                if (!view.isEnabled) {
                    view.isEnabled = true
                }
            }
        } catch (_: Throwable) {
        }
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                val child = try {
                    view.getChildAt(i)
                } catch (_: Throwable) {
                    null
                }
                if (child != null) {
                    restoreMarkedViewsInTree(child, depth + 1)
                }
            }
        }
    }

    /** 在两层深度内找到下拉刷新容器并禁用，打上标记以便恢复。 */
    private fun maybeDisableRefreshLayout(view: View, depth: Int) {
        // Checks the view and its descendants down to depth 2; a class name such as one ending in
        // SwipeRefreshLayout matches after lowercasing, and an already disabled view is neither
        // tagged nor changed.
        if (depth > 2 || view.tag == HookAnchors.OVERLAY_TAG) return
        val className = view.javaClass.name.lowercase(java.util.Locale.ROOT)
        val entryName = view.entryNameOf()?.lowercase(java.util.Locale.ROOT).orEmpty()
        if ((className.contains("swiperefresh") || className.contains("refreshlayout") || entryName.contains("refreshable_container")) &&
            view.isEnabled
        ) {
            try {
                view.setTag(HookAnchors.KEY_DISABLED_REFRESH, true)
                view.isEnabled = false
            } catch (_: Throwable) {
            }
        }
        // Children are only visited below depth 2, so views at depth 2 are checked but their own
        // children are not.
        if (view is ViewGroup && depth < 2) {
            for (i in 0 until view.childCount) {
                view.getChildAt(i)?.let { maybeDisableRefreshLayout(it, depth + 1) }
            }
        }
    }

    /**
     * For explore and home feeds a container counts as protected when its subtree holds a
     * protected bar within 5 levels; on reels only the view itself is checked.
     */
    private fun isProtectedChrome(
        view: View,
        surface: InstaFeedMatcher.FeedSurface
    ): Boolean {
        if (isProtectedChromeSelf(view, surface)) return true
        if (surface == InstaFeedMatcher.FeedSurface.EXPLORE_FEED ||
            surface == InstaFeedMatcher.FeedSurface.HOME_FEED
        ) {
            return containsProtectedChrome(view, surface, depth = 0)
        }
        return false
    }

    /**
     * Bottom navigation bars are protected on every surface; the rest depends on the surface's
     * class names and entry names.
     */
    private fun isProtectedChromeSelf(view: View, surface: InstaFeedMatcher.FeedSurface): Boolean {
        val entryName = view.entryNameOf()?.lowercase(java.util.Locale.ROOT).orEmpty()
        val className = view.javaClass.name
        when (entryName) {
            "bottom_navigation_bar",
            "tab_bar",
            "ls_nav_bar" -> return true
        }
        return when (surface) {
            InstaFeedMatcher.FeedSurface.EXPLORE_FEED ->
                className == HookAnchors.EXPLORE_ACTION_BAR_CLASS ||
                    className == HookAnchors.SEARCH_EDIT_TEXT_CLASS ||
                    className == HookAnchors.ANIMATED_HINTS_LAYOUT_CLASS ||
                    entryName == "explore_action_bar" ||
                    entryName == "explore_action_bar_container" ||
                    entryName == "explore_action_bar_stub" ||
                    entryName == "action_bar_container" ||
                    entryName == "action_bar_search_edit_text" ||
                    entryName == "action_bar_search_hints_text_layout"
            InstaFeedMatcher.FeedSurface.HOME_FEED ->
                entryName == "main_feed_action_bar" ||
                    entryName == "main_feed_action_bar_container" ||
                    entryName == "action_bar_container" ||
                    entryName == "action_bar" ||
                    entryName == "main_feed_feed_switcher_tabs_content" ||
                    className.endsWith(".MainFeedActionBar") ||
                    className.endsWith(".MergedFeedsActionBar")
            InstaFeedMatcher.FeedSurface.REELS_TAB -> false
        }
    }

    /**
     * Searches up to depth 4 and hides the stories tray overlay with GONE and the hidden tag, so
     * restore can bring it back.
     */
    private fun hideHomeActionBarOverlays(view: View, depth: Int) {
        if (depth > 4) return
        if (view.entryNameOf() == "overlay_stories_tray_container") {
            if (view.visibility == View.VISIBLE) {
                try {
                    view.setTag(HookAnchors.KEY_HIDDEN_BY_MODULE, true)
                    view.visibility = View.GONE
                } catch (_: Throwable) {
                }
            }
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                view.getChildAt(i)?.let { hideHomeActionBarOverlays(it, depth + 1) }
            }
        }
    }

    /**
     * Stops below depth 5 and at the overlay; returns on the first protected view found.
     */
    private fun containsProtectedChrome(
        view: View,
        surface: InstaFeedMatcher.FeedSurface,
        depth: Int
    ): Boolean {
        if (depth > 5 || view.tag == HookAnchors.OVERLAY_TAG) return false
        if (isProtectedChromeSelf(view, surface)) return true
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i) ?: continue
                if (containsProtectedChrome(child, surface, depth + 1)) return true
            }
        }
        return false
    }

    /**
     * Invisible subtrees are skipped, so only a shown search field or any visible EditText within
     * 6 levels makes an action bar count as the explore search bar.
     */
    private fun containsExploreSearchInput(view: View, depth: Int): Boolean {
        if (depth > 6 || view.tag == HookAnchors.OVERLAY_TAG || view.visibility != View.VISIBLE) return false
        val entryName = view.entryNameOf()?.lowercase(java.util.Locale.ROOT).orEmpty()
        val className = view.javaClass.name
        if (className == HookAnchors.SEARCH_EDIT_TEXT_CLASS ||
            className == HookAnchors.ANIMATED_HINTS_LAYOUT_CLASS ||
            entryName == "action_bar_search_edit_text" ||
            entryName == "action_bar_search_hints_text_layout" ||
            view is EditText
        ) {
            return true
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i) ?: continue
                if (containsExploreSearchInput(child, depth + 1)) return true
            }
        }
        return false
    }

    /**
     * Searches the feed root first without visibility checks and accepts a hit with positive
     * height; otherwise it searches the decor view with visibility checks, limited to the top
     * third of the screen, and falls back to the zero-height root match.
     */
    private fun findTopProtectedBar(
        feedRoot: ViewGroup,
        surface: InstaFeedMatcher.FeedSurface
    ): View? {
        if (surface == InstaFeedMatcher.FeedSurface.REELS_TAB) return null
        val inRoot = findTopBarInSubtree(feedRoot, surface, 0, TOP_BAR_ROOT_MAX_DEPTH, false, null)
        if (inRoot != null && inRoot.height > 0) return inRoot
        val decor = try {
            mainActivityRef?.get()?.window?.decorView as? ViewGroup
        } catch (_: Throwable) {
            null
        }
        if (decor != null) {
            // On a 2400 px tall display the limit is 800, so a bar at y=100 with height 150 ends
            // at 250 and is accepted.
            val heightLimit = (decor.resources.displayMetrics.heightPixels / 3)
            val inDecor = findTopBarInSubtree(
                decor,
                surface,
                0,
                TOP_BAR_DECOR_MAX_DEPTH,
                checkVisibility = true,
                heightLimit = heightLimit
            )
            if (inDecor != null) return inDecor
        }
        return inRoot
    }

    /**
     * Checks the node itself first, then children in order, and only afterwards accepts an explore
     * action_bar_container holding a search input, so a more specific match deeper down wins over
     * that fallback.
     */
    private fun findTopBarInSubtree(
        node: View,
        surface: InstaFeedMatcher.FeedSurface,
        depth: Int,
        maxDepth: Int,
        checkVisibility: Boolean,
        heightLimit: Int?
    ): View? {
        if (depth > maxDepth || node.tag == HookAnchors.OVERLAY_TAG) return null
        // Without visibility checks only the starting node may be non-visible; every descendant
        // still must be VISIBLE.
        if ((checkVisibility || depth > 0) && node.visibility != View.VISIBLE) return null
        // In decor mode side swipe panels are skipped so a bar from a side panel is not picked.
        if (checkVisibility && isSideSwipePanelSelf(node)) return null
        val entryName = node.entryNameOf()?.lowercase(java.util.Locale.ROOT).orEmpty()
        val className = node.javaClass.name
        val matchesSelf = when (surface) {
            InstaFeedMatcher.FeedSurface.EXPLORE_FEED ->
                className == HookAnchors.EXPLORE_ACTION_BAR_CLASS ||
                    entryName == "explore_action_bar" ||
                    entryName == "explore_action_bar_container"
            InstaFeedMatcher.FeedSurface.HOME_FEED ->
                className.endsWith(".MainFeedActionBar") ||
                    className.endsWith(".MergedFeedsActionBar") ||
                    entryName == "main_feed_action_bar" ||
                    entryName == "main_feed_action_bar_container" ||
                    entryName == "action_bar_container"
            InstaFeedMatcher.FeedSurface.REELS_TAB -> false
        }
        if (matchesSelf && isValidTopBarCandidate(node, checkVisibility, heightLimit)) {
            return node
        }
        if (node is ViewGroup) {
            for (i in 0 until node.childCount) {
                val child = node.getChildAt(i) ?: continue
                findTopBarInSubtree(
                    child,
                    surface,
                    depth + 1,
                    maxDepth,
                    checkVisibility,
                    heightLimit
                )?.let { return it }
            }
        }
        if (surface == InstaFeedMatcher.FeedSurface.EXPLORE_FEED &&
            entryName == "action_bar_container" &&
            isValidTopBarCandidate(node, checkVisibility, heightLimit) &&
            containsExploreSearchInput(node, 0)
        ) {
            return node
        }
        return null
    }

    /**
     * The height limit compares the bar's bottom edge on screen, y plus height, with the limit.
     */
    private fun isValidTopBarCandidate(
        node: View,
        checkVisibility: Boolean,
        heightLimit: Int?
    ): Boolean {
        if (node.visibility != View.VISIBLE) return false
        if (checkVisibility && (!node.isShown || node.height <= 0)) return false
        if (heightLimit != null) {
            val pos = IntArray(2)
            node.getLocationOnScreen(pos)
            if (pos[1] + node.height > heightLimit) return false
        }
        return true
    }

    private fun isSideSwipePanelSelf(view: View): Boolean =
        when (view.entryNameOf()) {
            "layout_container_left",
            "layout_container_right",
            "bottom_sheet_camera_container" -> true
            else -> false
        }

    /**
     * Views without an id, or whose id has no resource entry, return null.
     */
    private fun View.entryNameOf(): String? {
        if (id == View.NO_ID) return null
        return try {
            resources.getResourceEntryName(id)
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * 根视图已挂到窗口时按 isShown 判定；尚未挂载时只沿父链检查 16 层 visibility。
     */
    private fun isViewVisibleOrPreAttach(view: View): Boolean {
        // A view in a detached hierarchy is judged only by VISIBLE flags up to 16 ancestors,
        // returning true if none is hidden; once attached, isShown decides.
        if (view.visibility != View.VISIBLE) return false
        val rootAttached = try {
            view.rootView?.isAttachedToWindow == true
        } catch (_: Throwable) {
            false
        }
        if (!rootAttached) {
            var current: View? = view
            var depth = 0
            while (current != null && depth < 16) {
                if (current.visibility != View.VISIBLE) return false
                current = current.parent as? View
                depth++
            }
            return true
        }
        return view.isAttachedToWindow && view.isShown
    }

    /**
     * 按当前配置与门控决策重新处理所有已跟踪的 feed root：拦截时隐藏内容并加遮罩，放行时恢复；
     * 随后同步胶囊、搜索栏与静音。
     */
    internal fun refreshAllTrackedRoots(restoreAudio: Boolean = false) {
        val config = HostBridgeClient.config
        // The version is recorded before any early return, so callers comparing against it see
        // this config as applied.
        lastAppliedConfigVersion = config.configVersion

        // Permanent block mode settles an open session as an early end, anchored at the force-lock
        // time only if that request came after the session started.
        if (config.permanentBlockMode) {
            val timerSnapshot = HostBridgeClient.timerSnapshot
            if (!timerSnapshot.settled && timerSnapshot.browseUntilWallMs > 0L) {
                val forceLockAt = config.forceLockRequestedAtMs
                settleAndRelock(true, if (forceLockAt > timerSnapshot.sessionStartedWallMs) forceLockAt else null)
                // settleAndRelock calls this method again; the snapshot is then settled, so the
                // second call skips this branch and refreshes normally.
                return
            }
            cancelScheduledTimers()
            overlayRenderer.removeFloatingPill()
        }

        // One decision is taken for all roots, so every root gets the same outcome in one refresh.
        val decision = evaluateNow()
        val roots = snapshotRoots()
        for (feedRoot in roots) {
            try {
                // Roots without a surface tag are treated as the home feed.
                val surface = feedRoot.getTag(HookAnchors.KEY_FEED_SURFACE) as? InstaFeedMatcher.FeedSurface
                    ?: InstaFeedMatcher.FeedSurface.HOME_FEED
                val overlayHost: ViewGroup = overlayRenderer.resolveOverlayHost(feedRoot)
                if (!config.masterEnabled || decision is GateDecision.Allow) {
                    overlayRenderer.removeOverlay(feedRoot)
                    restoreHostContent(feedRoot, overlayHost)
                    if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                        storiesGuard.syncForFeedRoot(feedRoot, config)
                    }
                } else if (decision is GateDecision.Block) {
                    hideHostContent(feedRoot = feedRoot, overlayHost = overlayHost, surface = surface)
                    overlayRenderer.ensureOverlay(feedRoot, surface, config, decision)
                }
            } catch (_: Throwable) {
            }
        }
        // For a timer-based allow the pill ticker is restarted immediately, so the pill reflects
        // the latest config at once.
        if (config.masterEnabled && !config.permanentBlockMode) {
            if (decision is GateDecision.Allow && decision.isFromTimer) {
                ensureBrowseTimersScheduled()
                // 重启胶囊倒计时 ticker
                mainHandler.removeCallbacks(pillTickerRunnable)
                mainHandler.post(pillTickerRunnable)
            } else {
                overlayRenderer.removeFloatingPill()
            }
        } else {
            overlayRenderer.removeFloatingPill()
        }
        // Search bars and audio are synced after all roots, so muting sees the updated overlays.
        searchBarGuard.syncTracked()
        syncAudioFocusState(restoreAudio)
    }

    /**
     * Passes wall time, elapsed realtime and the minute of day from the same moment to the gate.
     */
    private fun evaluateNow(): GateDecision {
        val now = System.currentTimeMillis()
        val elapsedNow = SystemClock.elapsedRealtime()
        val minuteOfDay = DisciplineEngine.currentMinuteOfDay(now)
        return DisciplineEngine.evaluateGate(
            HostBridgeClient.config,
            HostBridgeClient.timerSnapshot,
            HostBridgeClient.todayUsage,
            now,
            elapsedNow,
            minuteOfDay
        )
    }

    private fun ensureBrowseTimersScheduled() {
        val timer = HostBridgeClient.timerSnapshot
        val until = timer.browseUntilWallMs
        // A repeat call for the same session end returns here, so layout passes and refreshes do
        // not stack duplicate relock, reminder and ticker posts.
        if (until <= 0L || scheduledForBrowseUntil == until) return
        // Set before the remaining check; if the session has already run out, settleAndRelock
        // resets it through cancelScheduledTimers.
        scheduledForBrowseUntil = until
        val wallNow = System.currentTimeMillis()
        val elapsedNow = SystemClock.elapsedRealtime()
        val remainMs = DisciplineEngine.browseRemainingMs(timer, wallNow, elapsedNow)
        if (remainMs <= 0L) {
            settleAndRelock(false)
            return
        }
        // cancelScheduledTimers resets scheduledForBrowseUntil to 0, so it is set again right
        // after.
        cancelScheduledTimers()
        scheduledForBrowseUntil = until
        try {
            mainHandler.postDelayed(relockRunnable, remainMs)
            if (HostBridgeClient.config.remindEnabled) {
                // With 12 minutes remaining (720000 ms) a 5-minute reminder fires after 420000 ms;
                // reminders that would fire within 10 s or are already past are skipped.
                for (reminderMinute in ModuleConfig.REMINDER_MINUTES) {
                    val advanceMs = reminderMinute * 60_000L
                    val remindWithin = remainMs - advanceMs
                    if (remindWithin <= 10_000L) continue
                    val cb = Runnable {
                        // The text is resolved when the reminder fires, using the language
                        // configured at that moment.
                        toastCurrent(
                            HostBridgeClient.resolveStrings(HostBridgeClient.config.language)
                                .toastBrowseRemainingMin.invoke(reminderMinute)
                        )
                    }
                    reminderCallbacks += cb
                    mainHandler.postDelayed(cb, remindWithin)
                }
            }
            // 同步启动胶囊倒计时 ticker
            mainHandler.post(pillTickerRunnable)
        } catch (_: Throwable) {
        }
    }

    /**
     * Resets the scheduled session marker and removes the relock, ticker and every reminder from
     * the handler.
     */
    private fun cancelScheduledTimers() {
        scheduledForBrowseUntil = 0L
        try {
            mainHandler.removeCallbacks(relockRunnable)
            mainHandler.removeCallbacks(pillTickerRunnable)
            reminderCallbacks.forEach(mainHandler::removeCallbacks)
            reminderCallbacks.clear()
        } catch (_: Throwable) {
        }
    }

    /** 模块主页请求提前结束且晚于本次放风开始时，立即结算并恢复遮罩。 */
    internal fun applyForceLockIfRequested() {
        // Acts only when an unsettled session exists and the force-lock request is later than its
        // start.
        val timerSnapshot = HostBridgeClient.timerSnapshot
        val forceLockRequestedAtMs = HostBridgeClient.config.forceLockRequestedAtMs
        if (!timerSnapshot.settled && timerSnapshot.sessionStartedWallMs > 0L &&
            forceLockRequestedAtMs > timerSnapshot.sessionStartedWallMs
        ) {
            // Counts as an early end when the session has no end time or the request came before
            // it: started 1000, until 5000, request 3000 gives an early end anchored at 3000,
            // while request 6000 settles as a normal end.
            settleAndRelock(
                timerSnapshot.browseUntilWallMs <= 0L || forceLockRequestedAtMs < timerSnapshot.browseUntilWallMs,
                forceLockRequestedAtMs
            )
            XLog.i("收到模块主页提前结束信号，已立即恢复遮罩")
        }
    }

    /**
     * Settles a session whose time has run out, as a normal end; it only saves the result and
     * leaves overlays to the caller's following refresh.
     */
    internal fun settleIfExpiredUnsettled() {
        val timerSnapshot = HostBridgeClient.timerSnapshot
        if (timerSnapshot.settled || timerSnapshot.browseUntilWallMs <= 0L) return
        val wallNow = System.currentTimeMillis()
        val elapsedNow = SystemClock.elapsedRealtime()
        if (DisciplineEngine.browseRemainingMs(timerSnapshot, wallNow, elapsedNow) > 0L) return
        val result = DisciplineEngine.settleSession(
            HostBridgeClient.config,
            timerSnapshot,
            wallNow,
            elapsedNow,
            false
        )
        HostBridgeClient.saveTimerOnSessionSettle(
            result.updatedSnapshot,
            timerSnapshot.sessionStartedWallMs,
            timerSnapshot.plannedMinutes,
            result.actualMinutes,
            false
        )
    }

    /**
     * Timers and pill are stopped first, so a ticker or relock cannot fire again for the session
     * being settled.
     */
    private fun settleAndRelock(earlyEnd: Boolean, forceLockAtMs: Long? = null) {
        cancelScheduledTimers()
        overlayRenderer.removeFloatingPill()
        val timerSnapshot = HostBridgeClient.timerSnapshot
        if (!timerSnapshot.settled && timerSnapshot.browseUntilWallMs > 0L) {
            val wallNow = System.currentTimeMillis()
            val elapsedNow = SystemClock.elapsedRealtime()
            // Only an early end with a positive force-lock time is anchored through
            // DisciplineEngine; every other case settles at the current moment.
            val (settleWallMs, settleElapsedMs) = if (earlyEnd && forceLockAtMs != null && forceLockAtMs > 0L) {
                DisciplineEngine.anchorEarlyEndTime(timerSnapshot, forceLockAtMs, timerSnapshot.browseUntilWallMs, timerSnapshot.browseUntilElapsedMs)
            } else {
                wallNow to elapsedNow
            }
            val result = DisciplineEngine.settleSession(
                HostBridgeClient.config,
                timerSnapshot,
                settleWallMs,
                settleElapsedMs,
                earlyEnd
            )
            HostBridgeClient.saveTimerOnSessionSettle(
                result.updatedSnapshot,
                timerSnapshot.sessionStartedWallMs,
                timerSnapshot.plannedMinutes,
                result.actualMinutes,
                earlyEnd
            )
        }
        // Runs even when no session needed settling, so roots always reflect the current decision
        // afterwards.
        refreshAllTrackedRoots(restoreAudio = true)
    }

    /**
     * Called from the overlay; no force-lock time is passed, so the session settles as an early
     * end at the current moment.
     */
    private fun endBrowseEarly(context: Context) {
        settleAndRelock(true)
        val strings = HostBridgeClient.resolveStrings(HostBridgeClient.config.language)
        toast(context, strings.toastBrowseEndedEarly)
        XLog.i("用户提前结束放风")
    }

    private fun startBrowseSession(plannedMinutes: Int, context: Context) {
        // The config is refreshed without throttling so a session starts against the newest
        // limits.
        HostBridgeClient.refreshConfigIfNeeded(ignoreThrottle = true)
        applyForceLockIfRequested()
        settleIfExpiredUnsettled()
        val config = HostBridgeClient.config
        val strings = HostBridgeClient.resolveStrings(config.language)
        val decision = evaluateNow()
        // READY_TO_BROWSE is the only block reason that lets a session start; any other block
        // re-applies overlays and shows a toast naming the reason.
        if (decision is GateDecision.Block && decision.reason != BlockReason.READY_TO_BROWSE) {
            refreshAllTrackedRoots(restoreAudio = true)
            when (decision.reason) {
                BlockReason.COOLDOWN -> toast(
                    context,
                    strings.toastCooldownWait(TimeFormatter.formatCountdown(decision.cooldownRemainingMs))
                )
                BlockReason.DAILY_MINUTES_EXCEEDED -> toast(context, strings.toastDailyMinFull)
                BlockReason.DAILY_SESSIONS_EXCEEDED -> toast(context, strings.toastDailySessFull)
                BlockReason.CURFEW -> toast(context, strings.toastCurfewActive(decision.curfewWindowText.orEmpty()))
                else -> {}
            }
            return
        }
        val wallNow = System.currentTimeMillis()
        val elapsedNow = SystemClock.elapsedRealtime()

        // startSession may clamp the requested minutes against the config and today's usage, and
        // the toast reports the clamped value.
        val (timer, clampedMinutes) = DisciplineEngine.startSession(
            config,
            plannedMinutes,
            HostBridgeClient.todayUsage,
            wallNow,
            elapsedNow
        )
        HostBridgeClient.saveTimerOnSessionStart(timer)
        audioSilencer.setMuted(false, true)
        // Roots are un-hidden directly instead of waiting for the next layout pass of each keeper.
        val roots = snapshotRoots()
        for (feedRoot in roots) {
            val overlayHost = overlayRenderer.resolveOverlayHost(feedRoot)
            overlayRenderer.removeOverlay(feedRoot)
            restoreHostContent(feedRoot, overlayHost)
            val surface = feedRoot.getTag(HookAnchors.KEY_FEED_SURFACE) as? InstaFeedMatcher.FeedSurface
            if (surface == InstaFeedMatcher.FeedSurface.HOME_FEED) {
                storiesGuard.syncForFeedRoot(feedRoot, config)
            }
        }
        // Resetting the marker makes the next call schedule even if the new session has the same
        // end time as a previous one.
        scheduledForBrowseUntil = 0L
        ensureBrowseTimersScheduled()
        val coolName = strings.formatDuration(config.cooldownMinutes)
        toast(
            context,
            if (config.cooldownMinutes > 0) {
                strings.toastBrowseStartWithCooldown(clampedMinutes, coolName)
            } else {
                strings.toastBrowseStartNoCooldown(clampedMinutes)
            }
        )
        XLog.i("放风开始: $clampedMinutes 分钟，冷静期 ${config.cooldownMinutes} 分钟")
    }

    /**
     * A missing method, non-string result or blank name all yield null.
     */
    private fun resolveModuleName(fragment: Any): String? = try {
        val raw = XposedHelpers.callMethod(fragment, "getModuleName") as? String
        raw?.trim()?.takeIf { it.isNotEmpty() }
    } catch (_: Throwable) {
        null
    }

    /**
     * Reads the static field __redex_internal_original_name reflectively; a missing or blank value
     * is cached as empty and returned as null.
     */
    private fun resolveOriginalName(fragment: Any): String? {
        val clazz = fragment.javaClass
        val cached = redexNameCache[clazz]
        if (cached != null) return cached.takeIf { it.isNotEmpty() }
        val name = try {
            val field = clazz.getDeclaredField("__redex_internal_original_name")
            field.isAccessible = true
            (field.get(null) as? String)?.trim().orEmpty()
        } catch (_: Throwable) {
            ""
        }
        redexNameCache[clazz] = name
        return name.takeIf { it.isNotEmpty() }
    }

    /**
     * A null fragment or a missing method makes the reflective call fail, and the result is null.
     */
    private fun parentFragmentOf(fragment: Any?): Any? = try {
        XposedHelpers.callMethod(fragment, "getParentFragment")
    } catch (_: Throwable) {
        null
    }

    /**
     * Any reflection failure counts as the method being absent.
     */
    private fun hasZeroArgMethod(clazz: Class<*>, methodName: String): Boolean {
        return try {
            clazz.declaredMethods.any { method ->
                method.name == methodName && method.parameterTypes.isEmpty()
            }
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * 同步前台面到「阻止静音」状态。有屏蔽中的推荐 root 可见则静音；否则解除静音。
     */
    private fun syncAudioFocusState(restoreAudioOnAllow: Boolean) {
        // Audio is restored whenever the module or muting is off, the main activity is not in
        // front, the swipe is off center, no surface is active, an always-unmuted tab is selected
        // or no tracked root of that surface is visible; only then does a Block decision mute.
        val config = HostBridgeClient.config
        if (!config.masterEnabled || !config.mutePlayer || !isMainActivityForeground) {
            audioSilencer.setMuted(false, restoreAudioOnAllow)
            return
        }
        val activity = mainActivityRef?.get()
        val centerVisible = isSwipeOnCenterPanel(activity)
        if (!centerVisible) {
            audioSilencer.setMuted(false, restoreAudioOnAllow)
            return
        }
        val target = activeBlockedSurface
        if (target == null) {
            audioSilencer.setMuted(false, restoreAudioOnAllow)
            return
        }
        val tabKind = bottomBarGuard.getSelectedTabKind(activity)
        if (tabKind != null && InstaBottomBarMatcher.isAlwaysUnmutedTab(tabKind)) {
            audioSilencer.setMuted(false, restoreAudioOnAllow)
            return
        }
        if (!hasVisibleTrackedRootFor(target)) {
            audioSilencer.setMuted(false, restoreAudioOnAllow)
            return
        }
        val decision = evaluateNow()
        val shouldMute = decision is GateDecision.Block
        audioSilencer.setMuted(shouldMute, restoreAudioOnAllow)
    }

    /** 主 Activity 不在前台时清空拦截面并解除静音；否则重新判定前台推荐面再同步静音。 */
    internal fun syncForegroundSurfaceAndAudio(activity: Activity?, restoreAudioOnAllow: Boolean) {
        // Leaving the main activity clears the active surface before unmuting; otherwise the
        // surface is re-resolved and muting follows from it.
        if (!isMainActivityForeground) {
            activeBlockedSurface = null
            audioSilencer.setMuted(false, restoreAudioOnAllow)
            return
        }
        activeBlockedSurface = resolveForegroundSurface(activity)
        syncAudioFocusState(restoreAudioOnAllow)
    }

    /**
     * Matches roots by their surface tag and visibility only, regardless of which fragment owns
     * them.
     */
    private fun hasVisibleTrackedRootFor(surface: InstaFeedMatcher.FeedSurface): Boolean =
        snapshotRoots().any { root ->
            root.getTag(HookAnchors.KEY_FEED_SURFACE) == surface && isViewVisibleOrPreAttach(root)
        }

    internal fun resolveForegroundSurface(
        activity: Activity?,
        tabKind: BottomTabKind? = null
    ): InstaFeedMatcher.FeedSurface? {
        // Order matters: foreground, swipe position and always-unmuted tab are checked before any
        // visible excluded fragment cancels every surface.
        if (!isMainActivityForeground) return null
        if (!isSwipeOnCenterPanel(activity)) return null
        val kind = tabKind ?: bottomBarGuard.getSelectedTabKind(activity)
        if (kind != null && InstaBottomBarMatcher.isAlwaysUnmutedTab(kind)) return null
        val excludedSnapshots = try {
            synchronized(trackedExcludedFragments) { trackedExcludedFragments.toList() }
        } catch (_: Throwable) {
            emptyList()
        }
        // Fragments of another activity are skipped; a fragment whose activity cannot be read is
        // still checked.
        for (fragment in excludedSnapshots) {
            if (activity != null) {
                val fragmentActivity = try {
                    XposedHelpers.callMethod(fragment, "getActivity") as? Activity
                } catch (_: Throwable) {
                    null
                }
                if (fragmentActivity != null && fragmentActivity !== activity) continue
            }
            if (isFragmentTrulyVisibleOnCenterPanel(fragment)) return null
        }
        // Only the home, search and reels tabs map to a target surface; any other or unknown tab
        // leaves it null, and then any visible feed fragment is accepted.
        val targetSurface = when (kind) {
            BottomTabKind.HOME -> InstaFeedMatcher.FeedSurface.HOME_FEED
            BottomTabKind.SEARCH -> InstaFeedMatcher.FeedSurface.EXPLORE_FEED
            BottomTabKind.REELS -> InstaFeedMatcher.FeedSurface.REELS_TAB
            else -> null
        }
        val surfaceSnapshots = try {
            synchronized(trackedFeedFragments) {
                trackedFeedFragments.entries.map { it.key to it.value }
            }
        } catch (_: Throwable) {
            emptyList()
        }
        var fallbackSurface: InstaFeedMatcher.FeedSurface? = null
        // Returns the first visible fragment matching the target surface; the first visible one of
        // another surface is kept as fallback.
        for ((fragment, surface) in surfaceSnapshots) {
            if (activity != null) {
                val fragmentActivity = try {
                    XposedHelpers.callMethod(fragment, "getActivity") as? Activity
                } catch (_: Throwable) {
                    null
                }
                if (fragmentActivity != null && fragmentActivity !== activity) continue
            }
            if (isFragmentTrulyVisibleOnCenterPanel(fragment)) {
                if (targetSurface == null || surface == targetSurface) {
                    return surface
                }
                if (fallbackSurface == null) fallbackSurface = surface
            }
        }
        // With the search tab selected and only a home feed fragment visible, a visible explore
        // root still wins, otherwise the home surface is returned as fallback.
        if (targetSurface != null && hasVisibleTrackedRootFor(targetSurface)) {
            return targetSurface
        }
        return fallbackSurface
    }

    /**
     * 复制一份当前跟踪的 feed root 列表，失败时返回空表。
     */
    private fun snapshotRoots(): List<ViewGroup> = try {
        // Copying under the lock lets callers iterate while hooks add or remove roots.
        synchronized(feedRoots) { feedRoots.toList() }
    } catch (_: Throwable) {
        emptyList()
    }

    /**
     * 优先用主 Activity 弹 Toast，拿不到时退回宿主 appContext。
     */
    private fun toastCurrent(message: String) {
        // Does nothing if neither the main activity nor the host application context is available.
        val ctx = (mainActivityRef?.get() ?: HostBridgeClient.appContext) ?: return
        toast(ctx, message)
    }

    /**
     * Failures while showing the toast are ignored.
     */
    private fun toast(context: Context, message: String) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } catch (_: Throwable) {
        }
    }

    /**
     * Static accessors let Java callers reach the guard's private evaluation, renderer and session
     * methods.
     */
    companion object {
        // Static entry points for the Java callbacks (FeedGuardAction, FeedGuardCallback).
        @JvmStatic fun createOverlayRenderer(guard: InstaFeedGuard): InstaOverlayRenderer = guard.overlayRenderer
        @JvmStatic fun evaluateGateNow(guard: InstaFeedGuard): GateDecision = guard.evaluateNow()
        @JvmStatic fun getVisibleBottomNavTop(guard: InstaFeedGuard): Int? = guard.bottomBarGuard.getVisibleBottomNavTopOnScreen()
        @JvmStatic fun queryTabBarOpaqueLight(guard: InstaFeedGuard): Boolean? = guard.bottomBarGuard.isTabBarOpaqueLight()
        /**
         * The result of endBrowseEarly is returned as Any.
         */
        @JvmStatic fun endBrowseEarlyFor(guard: InstaFeedGuard, context: Context): Any = guard.endBrowseEarly(context)

        /**
         * Position magnitudes from 0.02 to 0.98 inclusive count as mid-swipe for the settle
         * re-checks.
         */
        private const val SWIPE_TRANSITION_MIN = 0.02f
        private const val SWIPE_TRANSITION_MAX = 0.98f
        private const val TOP_BAR_ROOT_MAX_DEPTH = 8
        private const val TOP_BAR_DECOR_MAX_DEPTH = 12
        private const val SWIPE_SETTLE_FIRST_DELAY_MS = 180L
        private const val SWIPE_SETTLE_SECOND_DELAY_MS = 280L
        private const val SWIPE_SETTLE_EXTRA_DELAY_MS = 250L
        /**
         * A position magnitude of at least 0.22 counts as off the center panel.
         */
        private const val SWIPE_OFF_CENTER_THRESHOLD = 0.22f
        private const val MAX_SWIPE_SETTLE_EXTRA_RETRIES = 2

        /**
         * NaN is never in transition; 0.5 and -0.5 are, while 0.01 and 1.0 are not.
         */
        internal fun isSwipeInTransition(position: Float): Boolean =
            !position.isNaN() &&
                abs(position) in SWIPE_TRANSITION_MIN..SWIPE_TRANSITION_MAX

        /**
         * 横滑落定后的复查间隔：首次固定延迟，之后仅在位置仍处于过渡区间时最多再查
         * MAX_SWIPE_SETTLE_EXTRA_RETRIES 次；返回 null 表示停止。
         */
        internal fun nextSwipeSettleDelayMs(
            attempt: Int,
            position: Float?,
            stillForeground: Boolean
        ): Long? {
            // Returns null once the main activity has left the foreground; attempt 0 always gets
            // 280 ms, attempts 1 and 2 get 250 ms only while the position is mid-swipe, and later
            // attempts stop.
            if (!stillForeground) return null
            if (attempt <= 0) return SWIPE_SETTLE_SECOND_DELAY_MS
            if (attempt <= MAX_SWIPE_SETTLE_EXTRA_RETRIES &&
                position != null &&
                isSwipeInTransition(position)
            ) {
                return SWIPE_SETTLE_EXTRA_DELAY_MS
            }
            return null
        }
    }
}
