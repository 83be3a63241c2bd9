/*
 * Runs inside the host process and keeps a cached copy of the module's config, the session timer
 * and today's usage, talking to the module only through ContentResolver.call on the BridgeContract
 * authority. attachContext must come first: it stores the application context, restores the timer
 * from the host's own SharedPreferences, forces the first config fetch and sends a heartbeat;
 * every public method that needs a context returns early until then. refreshConfigIfNeeded polls a
 * cheap version number and fetches the full config only when that number differs. Session start
 * and settle and intercept reports push data to the provider and replace todayUsage from its
 * reply, while provider failures are swallowed so the previous cached values stay in place.
 */
package io.github.drasavan.instafocus.hook

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import io.github.drasavan.instafocus.XLog
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.DisciplineEngine
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.DailyUsageRecord
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import io.github.drasavan.instafocus.ipc.BridgeContract
import java.util.Locale

/**
 * 运行在 Instagram 进程内的配置读写客户端。
 *
 * - getVersion() 单次极轻；只有 version 变化才触发 getConfig()。
 * - 计时器快照用宿主本地 SharedPreferences 持久化。
 * - 拦截上报带节流。
 * - 心跳随 [refreshConfigIfNeeded] 节流上报。
 */
object HostBridgeClient {
    /**
     * Minimum gap between version polls; force, ignoreThrottle and the no-config-yet state
     * (lastLoadedVersion below 0) all bypass it.
     */
    private const val VERSION_POLL_INTERVAL_MS = 1_500L
    /** 心跳节流——15s 内最多上报一次宿主版本信息 */
    private const val HEARTBEAT_INTERVAL_MS = 15_000L
    /** 拦截上报节流间隔 */
    private const val INTERCEPT_THROTTLE_MS = 3_000L
    /**
     * Preferences file in the host's own data directory; the short keys below map one to one onto
     * the TimerSnapshot fields read and written by the two methods that follow.
     */
    private const val HOST_TIMER_PREFS = "insta_focus_timer_v1"
    private const val K_STARTED_WALL = "sw"
    private const val K_STARTED_MONO = "sm"
    private const val K_BROWSE_WALL = "bw"
    private const val K_BROWSE_MONO = "bm"
    private const val K_CD_WALL = "cw"
    private const val K_CD_MONO = "cm"
    private const val K_PLANNED = "pm"
    private const val K_SETTLED = "st"

    /**
     * Replaced as a whole reference on each sync and never mutated in place; until the first
     * successful fetch it is the default ModuleConfig.
     */
    @Volatile var config: ModuleConfig = ModuleConfig()
        private set
    @Volatile var timerSnapshot: TimerSnapshot = TimerSnapshot()
        private set
    /**
     * Holds an empty day key until the provider first returns usage.
     */
    @Volatile var todayUsage: DailyUsageRecord = DailyUsageRecord("")
        private set
    /**
     * -1 means no config has been applied yet, which lifts the poll throttle and sends the next
     * refresh straight to a full getConfig instead of a version check.
     */
    @Volatile private var lastLoadedVersion: Long = -1L
    @Volatile private var lastVersionPollMono: Long = 0L
    @Volatile private var lastHeartbeatMono: Long = 0L
    @Volatile private var lastInterceptReportMono: Long = 0L
    /**
     * Set before reading, so the load is attempted at most once even if the read throws.
     */
    @Volatile private var timerLoadedFromDisk = false
    /**
     * Null until the provider has sent the flag; the null state lets resolveStrings fall back to
     * the host locale and stops the first value seen from counting as a language change.
     */
    @Volatile private var moduleSystemIsEnglish: Boolean? = null

    @Volatile var appContext: Context? = null
        private set

    /**
     * 用宿主本地持久化初始化计时器快照，只执行一次。
     */
    private fun loadTimerFromHostPrefs(context: Context) {
        // Only the first call reads disk; later calls would otherwise overwrite a newer in-memory
        // snapshot with stored values.
        if (timerLoadedFromDisk) return
        timerLoadedFromDisk = true
        try {
            val prefs = context.getSharedPreferences(HOST_TIMER_PREFS, Context.MODE_PRIVATE)
            // Missing keys read as zero timestamps with settled = true, so a fresh install starts
            // from a settled, empty snapshot.
            timerSnapshot = TimerSnapshot(
                sessionStartedWallMs = prefs.getLong(K_STARTED_WALL, 0L),
                sessionStartedElapsedMs = prefs.getLong(K_STARTED_MONO, 0L),
                browseUntilWallMs = prefs.getLong(K_BROWSE_WALL, 0L),
                browseUntilElapsedMs = prefs.getLong(K_BROWSE_MONO, 0L),
                cooldownUntilWallMs = prefs.getLong(K_CD_WALL, 0L),
                cooldownUntilElapsedMs = prefs.getLong(K_CD_MONO, 0L),
                plannedMinutes = prefs.getInt(K_PLANNED, 0),
                settled = prefs.getBoolean(K_SETTLED, true)
            )
        } catch (_: Throwable) { /* 读失败就保持默认快照，不影响功能 */ }
    }

    /**
     * apply() writes asynchronously; callers have already updated timerSnapshot, so the in-memory
     * value does not depend on this write finishing.
     */
    private fun persistTimerToHostPrefs(context: Context, snapshot: TimerSnapshot) {
        try {
            context.getSharedPreferences(HOST_TIMER_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(K_STARTED_WALL, snapshot.sessionStartedWallMs)
                .putLong(K_STARTED_MONO, snapshot.sessionStartedElapsedMs)
                .putLong(K_BROWSE_WALL, snapshot.browseUntilWallMs)
                .putLong(K_BROWSE_MONO, snapshot.browseUntilElapsedMs)
                .putLong(K_CD_WALL, snapshot.cooldownUntilWallMs)
                .putLong(K_CD_MONO, snapshot.cooldownUntilElapsedMs)
                .putInt(K_PLANNED, snapshot.plannedMinutes)
                .putBoolean(K_SETTLED, snapshot.settled)
                .apply()
        } catch (_: Throwable) { /* 写失败不影响当前计时 */ }
    }

    /** 配置刷新后同步今日用量。 */
    private fun refreshTodayUsageLocked(context: Context) {
        // The day key comes from the current wall time and config.dayResetHour, so this must run
        // after config has been assigned, as both call sites do.
        try {
            val ret = context.contentResolver.call(BridgeContract.AUTHORITY_URI, BridgeContract.METHOD_GET_TODAY_USAGE, null, null)
            if (ret != null) {
                todayUsage = BridgeContract.bundleToUsage(
                    ret,
                    DisciplineEngine.computeDayKey(System.currentTimeMillis(), config.dayResetHour)
                )
            }
        } catch (_: Throwable) { }
    }

    /**
     * force skips the 15-second gate; the timestamp is stamped before the call, so a failed report
     * still waits out the full interval.
     */
    private fun reportHeartbeatIfDue(force: Boolean) {
        val ctx = appContext ?: return
        val now = SystemClock.elapsedRealtime()
        if (!force && now - lastHeartbeatMono < HEARTBEAT_INTERVAL_MS) return
        lastHeartbeatMono = now
        try {
            val pm = ctx.packageManager
            val info = pm.getPackageInfo(ctx.packageName, 0)
            val versionName = info.versionName ?: ""
            // longVersionCode exists from API 28; older devices only have the deprecated int
            // versionCode.
            val versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION") info.versionCode.toLong()
            }
            val extras = android.os.Bundle().apply {
                putString(BridgeContract.KEY_HOST_VERSION_NAME, versionName)
                putLong(BridgeContract.KEY_HOST_VERSION_CODE, versionCode)
                putInt(BridgeContract.KEY_HOST_PID, android.os.Process.myPid())
                putLong(BridgeContract.KEY_TIMESTAMP_MS, System.currentTimeMillis())
            }
            ctx.contentResolver.call(
                BridgeContract.AUTHORITY_URI,
                BridgeContract.METHOD_REPORT_HEARTBEAT,
                null,
                extras
            )
        } catch (_: Throwable) { /* 静默失败，不能影响宿主 */ }
    }

    fun attachContext(context: Context?) {
        if (context == null) return
        // The application context outlives any single Activity; the passed context is kept only if
        // it has none.
        val appCtx = context.applicationContext ?: context
        // Only the first non-null context triggers setup; later contexts are ignored.
        if (appContext == null) {
            appContext = appCtx
            // 一次性：用本地持久化恢复计时器 + 拉取首份配置 + 上报首份心跳。
            loadTimerFromHostPrefs(appCtx)
            refreshConfigIfNeeded(force = true)
            // Forced, so it is sent even though the refresh above may already have stamped
            // lastHeartbeatMono.
            reportHeartbeatIfDue(force = true)
        }
    }

    /**
     * [force]：跳过版本比对，直接拉取完整配置；[ignoreThrottle]：跳过 [VERSION_POLL_INTERVAL_MS] 节流。
     *
     * 比较的是宿主进程内存里上一次已应用到 [config] 的版本号。
     * 返回配置是否变化；版本未变时，若语言跟随系统且模块侧系统语言变化也返回 true。
     */
    fun refreshConfigIfNeeded(force: Boolean = false, ignoreThrottle: Boolean = false): Boolean {
        val ctx = appContext ?: return false

        val now = SystemClock.elapsedRealtime()
        // Example: a poll at elapsed 10_000 makes a call at 11_000 return false, while one at
        // 11_500 goes ahead.
        if (!force && !ignoreThrottle && lastLoadedVersion >= 0L && now - lastVersionPollMono < VERSION_POLL_INTERVAL_MS) return false
        // Stamped before the provider calls, so failing calls are throttled the same as successful
        // ones.
        lastVersionPollMono = now
        reportHeartbeatIfDue(force = false)

        return try {
            val resolver = ctx.contentResolver
            // Full fetch: used when forced or when nothing has loaded yet.
            if (force || lastLoadedVersion < 0L) {
                val ret = resolver.call(BridgeContract.AUTHORITY_URI, BridgeContract.METHOD_GET_CONFIG, null, null)
                if (ret != null) {
                    if (ret.containsKey(BridgeContract.KEY_SYSTEM_IS_ENGLISH)) {
                        moduleSystemIsEnglish = ret.getBoolean(BridgeContract.KEY_SYSTEM_IS_ENGLISH)
                    }
                    val newConfig = BridgeContract.bundleToConfig(ret)
                    // Also true when only the version moved; on first load the default config
                    // carries a version different from -1 in most cases, so the first sync
                    // normally reports a change.
                    val changed = newConfig != config || newConfig.configVersion != lastLoadedVersion
                    config = newConfig
                    lastLoadedVersion = newConfig.configVersion
                    refreshTodayUsageLocked(ctx)
                    // 只在配置真正变化时打一行日志
                    if (changed) {
                        XLog.i(
                            "配置同步完成 ver=${newConfig.configVersion} master=${newConfig.masterEnabled} " +
                                "perm=${newConfig.permanentBlockMode} adaptive=${newConfig.adaptiveOverlayTheme} " +
                                "hideSearch=${newConfig.hideSearchHint} hideBottom=${newConfig.hideReelsTab}/${newConfig.hideCreateTab} " +
                                "stories=${newConfig.hideStoriesTray}"
                        )
                    }
                    return changed
                }
                // A null reply leaves lastLoadedVersion at -1, so the next call fetches in full
                // again with no throttle.
                return false
            }

            // Cheap path: ask only for the version and the module's system-language flag.
            val versionRet = resolver.call(BridgeContract.AUTHORITY_URI, BridgeContract.METHOD_GET_VERSION, null, null)
            val previousModuleSystemIsEnglish = moduleSystemIsEnglish
            var moduleSystemChanged = false
            if (versionRet != null) {
                if (versionRet.containsKey(BridgeContract.KEY_SYSTEM_IS_ENGLISH)) {
                    val current = versionRet.getBoolean(BridgeContract.KEY_SYSTEM_IS_ENGLISH)
                    // A change needs a previous value; example: previous false and current true
                    // gives true, while previous null gives false.
                    moduleSystemChanged = previousModuleSystemIsEnglish != null && previousModuleSystemIsEnglish != current
                    moduleSystemIsEnglish = current
                }
            }
            // A language flip only matters for text when the config follows the system language.
            val systemStringChanged = config.language == AppLanguage.SYSTEM && moduleSystemChanged
            // A null reply or missing key yields -1, which never equals a loaded version here, so
            // the code falls through to a full fetch.
            val remoteVersion = versionRet?.getLong(BridgeContract.KEY_CONFIG_VERSION, -1L) ?: -1L
            // Same version: the result only says whether visible strings need redrawing.
            if (remoteVersion == lastLoadedVersion) return systemStringChanged

            val ret = resolver.call(BridgeContract.AUTHORITY_URI, BridgeContract.METHOD_GET_CONFIG, null, null)
            if (ret == null) return false
            if (ret.containsKey(BridgeContract.KEY_SYSTEM_IS_ENGLISH)) {
                moduleSystemIsEnglish = ret.getBoolean(BridgeContract.KEY_SYSTEM_IS_ENGLISH)
            }
            val newConfig = BridgeContract.bundleToConfig(ret)
            val changed = newConfig != config || newConfig.configVersion != lastLoadedVersion
            config = newConfig
            lastLoadedVersion = newConfig.configVersion
            refreshTodayUsageLocked(ctx)
            if (changed) {
                XLog.i(
                    "配置同步完成 ver=${newConfig.configVersion} master=${newConfig.masterEnabled} " +
                        "perm=${newConfig.permanentBlockMode} adaptive=${newConfig.adaptiveOverlayTheme} " +
                        "hideSearch=${newConfig.hideSearchHint} hideBottom=${newConfig.hideReelsTab}/${newConfig.hideCreateTab} " +
                        "stories=${newConfig.hideStoriesTray}"
                )
            }
            changed
        } catch (t: Throwable) {
            if (force) {
                XLog.d("拉取配置失败（将使用默认配置）: ${t.message}")
            }
            false
        }
    }

    /**
     * 尝试拦截时调用：节流上报一次拦截，并用返回结果刷新今日用量。
     */
    fun reportInterceptIfDue() {
        val ctx = appContext ?: return
        val now = SystemClock.elapsedRealtime()
        // The time is stamped before the call, so at most one report per three seconds, successful
        // or not.
        if (now - lastInterceptReportMono < INTERCEPT_THROTTLE_MS) return
        lastInterceptReportMono = now
        try {
            val ret = ctx.contentResolver.call(BridgeContract.AUTHORITY_URI, BridgeContract.METHOD_REPORT_INTERCEPT, null, null)
            if (ret != null) {
                // The provider replies with updated usage, which replaces the cached record.
                todayUsage = BridgeContract.bundleToUsage(ret, DisciplineEngine.computeDayKey(System.currentTimeMillis(), config.dayResetHour))
            }
        } catch (_: Throwable) { }
    }

    /** 当前生效语言对应的 [AppStrings] */
    fun resolveStrings(language: AppLanguage = config.language): AppStrings = when (language) {
        AppLanguage.ZH -> AppStrings.ZH
        AppLanguage.EN -> AppStrings.EN
        // 优先用模块最近一次同步的系统英文状态，没有时退回宿主进程的系统语言。
        AppLanguage.SYSTEM -> if (moduleSystemIsEnglish ?: AppLanguage.SYSTEM.resolveIsEnglish(systemLocale())) AppStrings.EN else AppStrings.ZH
    }

    /** 跟随系统时读的是宿主进程的系统语言（不是模块进程）*/
    fun systemLocale(): Locale = try {
        val list = Resources.getSystem().configuration.locales
        // Reads the system Resources configuration rather than the host app's own resources,
        // taking the first locale and falling back to the default when the list is empty or the
        // entry is null.
        if (list.isEmpty) Locale.getDefault() else list[0] ?: Locale.getDefault()
    } catch (_: Throwable) {
        Locale.getDefault()
    }

    /** 结算时更新内存快照与本地持久化，并上报给 Provider。 */
    fun saveTimerOnSessionSettle(
        snapshot: TimerSnapshot,
        startedWallMs: Long,
        plannedMinutes: Int,
        actualMinutes: Int,
        endedEarly: Boolean
    ) {
        // Memory is updated before the context check, so without a context the snapshot is still
        // kept but neither persisted nor reported.
        timerSnapshot = snapshot
        val ctx = appContext ?: return
        persistTimerToHostPrefs(ctx, snapshot)
        try {
            // The snapshot bundle is extended with the session summary the provider needs for
            // settling.
            val payload = BridgeContract.timerToBundle(snapshot).apply {
                putLong(BridgeContract.KEY_STARTED_WALL_MS, startedWallMs)
                putInt(BridgeContract.KEY_PLANNED_MIN, plannedMinutes)
                putInt(BridgeContract.KEY_ACTUAL_MIN, actualMinutes)
                putBoolean(BridgeContract.KEY_ENDED_EARLY, endedEarly)
            }
            val ret = ctx.contentResolver.call(
                BridgeContract.AUTHORITY_URI,
                BridgeContract.METHOD_REPORT_SESSION_SETTLE,
                null,
                payload
            )
            if (ret != null) {
                todayUsage = BridgeContract.bundleToUsage(ret, DisciplineEngine.computeDayKey(System.currentTimeMillis(), config.dayResetHour))
            }
        } catch (_: Throwable) { }
    }

    /** 开始时更新内存快照与本地持久化，并上报给 Provider。 */
    fun saveTimerOnSessionStart(snapshot: TimerSnapshot) {
        // Same order as settle: memory first, then disk, then the provider, whose reply refreshes
        // today's usage.
        timerSnapshot = snapshot
        val ctx = appContext ?: return
        persistTimerToHostPrefs(ctx, snapshot)
        try {
            val ret = ctx.contentResolver.call(
                BridgeContract.AUTHORITY_URI,
                BridgeContract.METHOD_REPORT_SESSION_START,
                null,
                BridgeContract.timerToBundle(snapshot)
            )
            if (ret != null) {
                todayUsage = BridgeContract.bundleToUsage(ret, DisciplineEngine.computeDayKey(System.currentTimeMillis(), config.dayResetHour))
            }
        } catch (_: Throwable) { }
    }
}
