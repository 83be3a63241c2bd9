/*
 * Persists the module's settings and its usage statistics in two SharedPreferences files and hands
 * them out as typed model objects. Settings are stored one key per field and carry a version that
 * each write raises by one. Statistics hold a heartbeat, a mirror of the current session timer, a
 * JSON list of per-day counters and a JSON list of recent sessions. Each record method follows one
 * pattern: compute the day key from the configured reset hour, load the daily map, update one
 * record, then save the trimmed map. Early-end and permanent-block requests first stamp a
 * force-lock time into the config and then settle the mirrored session through
 * recordSessionSettle, which also refreshes the timer mirror and the session log. Every public
 * method is synchronized on the instance, so calls on the same instance do not interleave.
 */
package io.github.drasavan.instafocus.ipc

import android.content.Context
import android.content.SharedPreferences
import io.github.drasavan.instafocus.core.logic.DisciplineEngine
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.DailyUsageRecord
import io.github.drasavan.instafocus.core.model.FloatingPillMode
import io.github.drasavan.instafocus.core.model.HeartbeatInfo
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.SessionLogEntry
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import io.github.drasavan.instafocus.core.model.UsageSummary
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max

/**
 * App 内跨进程数据存储中心。
 * 持久化层：`insta_focus_prefs`(配置) + `insta_focus_stats`(timer 镜像/热心跳/每日累计)。
 * 一次调用内原子完成读/改/写。
 */
class LocalStore(context: Context) {

    /**
     * The application context is kept instead of the caller's, so the store does not hold on to a
     * short-lived component.
     */
    private val appContext = context.applicationContext

    /**
     * Settings file named by ModuleConfig.PREFS_NAME; readConfig and writeConfig must agree on
     * every key name used here.
     */
    private val configPrefs: SharedPreferences =
        appContext.getSharedPreferences(ModuleConfig.PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Statistics file: heartbeat, timer mirror, per-day JSON, session-log JSON and the
     * last-settled start marker.
     */
    private val statsPrefs: SharedPreferences =
        appContext.getSharedPreferences(STATS_PREFS_NAME, Context.MODE_PRIVATE)

    // ---------- 读写当前配置 ----------

    @Synchronized
    fun readConfig(): ModuleConfig {
        // Each absent key falls back to the literal default given here, so an empty file still
        // reads as a complete config; pill mode and language are stored as ids and rebuilt with
        // fromId.
        val config = ModuleConfig(
            masterEnabled = configPrefs.getBoolean("master_enabled", true),
            mutePlayer = configPrefs.getBoolean("mute_player", true),
            hideSearchHint = configPrefs.getBoolean("hide_search_hint", true),
            adaptiveOverlayTheme = configPrefs.getBoolean("adaptive_overlay_theme", true),
            hideReelsTab = configPrefs.getBoolean("hide_reels_tab", false),
            hideCreateTab = configPrefs.getBoolean("hide_create_tab", false),
            hideStoriesTray = configPrefs.getBoolean("hide_stories_tray", false),
            showHint = configPrefs.getBoolean("show_hint", false),
            customQuote = configPrefs.getString(
                "custom_quote",
                "\u6253\u5f00 Instagram\uff0c\u672c\u6765\u60f3\u8054\u7cfb\u8c01\u6216\u641c\u4ec0\u4e48\uff1f",
            ) ?: "\u6253\u5f00 Instagram\uff0c\u672c\u6765\u60f3\u8054\u7cfb\u8c01\u6216\u641c\u4ec0\u4e48\uff1f",
            showQuotaOnOverlay = configPrefs.getBoolean("show_quota_on_overlay", true),
            timerEnabled = configPrefs.getBoolean("timer_enabled", true),
            defaultSessionMinutes = configPrefs.getInt("default_session_minutes", 15),
            maxSessionMinutes = configPrefs.getInt("max_session_minutes", 30),
            cooldownMinutes = configPrefs.getInt("cooldown_minutes", 120),
            remindEnabled = configPrefs.getBoolean("remind_enabled", true),
            floatingPillMode = with(FloatingPillMode.Companion) { fromId(configPrefs.getString("floating_pill_mode", null)) },
            dailyLimitEnabled = configPrefs.getBoolean("daily_limit_enabled", false),
            dailyMaxMinutes = configPrefs.getInt("daily_max_minutes", 45),
            dailyMaxSessions = configPrefs.getInt("daily_max_sessions", 3),
            dayResetHour = configPrefs.getInt("day_reset_hour", 4),
            curfewEnabled = configPrefs.getBoolean("curfew_enabled", false),
            curfewStartMinute = configPrefs.getInt("curfew_start_minute", 1380),
            curfewEndMinute = configPrefs.getInt("curfew_end_minute", 420),
            language = AppLanguage.fromId(configPrefs.getString("app_language", null)),
            diagnosticEnabled = configPrefs.getBoolean("diagnostic", false),
            forceLockRequestedAtMs = configPrefs.getLong("force_lock_at_ms", 0L),
            configVersion = configPrefs.getLong("config_version", 1L),
        )

        // Stored values pass through sanitized() before callers see them, the same step
        // writeConfig applies before saving.
        return config.sanitized()
    }

    /**
     * Reads only the version counter; writeConfig adds 1 to it, so a stored 7 leads to a written
     * 8, and an empty file (read as 1) writes 2.
     */
    @Synchronized
    fun readConfigVersion(): Long = configPrefs.getLong(
        "config_version",
        1L,
    )

    /**
     * Absent keys read as zero values, which is what a store with no recorded heartbeat returns.
     */
    @Synchronized
    fun readHeartbeat(): HeartbeatInfo = HeartbeatInfo(
        hostVersionName = statsPrefs.getString(KEY_HB_VER_NAME, "") ?: "",
        hostVersionCode = statsPrefs.getLong(KEY_HB_VER_CODE, 0L),
        lastSeenWallMs = statsPrefs.getLong(KEY_HB_LAST_SEEN, 0L),
        processPid = statsPrefs.getInt(KEY_HB_PID, 0),
    )

    /**
     * settled defaults to true, so a store that never mirrored a session reads as settled, and
     * both settle paths leave such a snapshot untouched.
     */
    @Synchronized
    fun readMirroredTimer(): TimerSnapshot = TimerSnapshot(
        sessionStartedWallMs = statsPrefs.getLong(KEY_TM_START_WALL, 0L),
        sessionStartedElapsedMs = statsPrefs.getLong(KEY_TM_START_MONO, 0L),
        browseUntilWallMs = statsPrefs.getLong(KEY_TM_BROWSE_WALL, 0L),
        browseUntilElapsedMs = statsPrefs.getLong(KEY_TM_BROWSE_MONO, 0L),
        cooldownUntilWallMs = statsPrefs.getLong(KEY_TM_CD_WALL, 0L),
        cooldownUntilElapsedMs = statsPrefs.getLong(KEY_TM_CD_MONO, 0L),
        plannedMinutes = statsPrefs.getInt(KEY_TM_PLANNED, 0),
        settled = statsPrefs.getBoolean(KEY_TM_SETTLED, true),
    )

    /**
     * The day key is derived from nowMs and the configured reset hour; a day with no stored record
     * yields a zero record with that key, which is not saved.
     */
    @Synchronized
    fun readTodayUsage(nowMs: Long = System.currentTimeMillis()): DailyUsageRecord {
        val config = readConfig()
        val dayKey = DisciplineEngine.computeDayKey(nowMs, config.dayResetHour)
        val store = loadDailyMap()
        return store[dayKey] ?: DailyUsageRecord(dayKey = dayKey)
    }

    @Synchronized
    fun readUsageSummary(nowMs: Long = System.currentTimeMillis()): UsageSummary {
        val config = readConfig()
        val store = loadDailyMap()

        val dayKeys = mutableListOf<String>()
        // Offsets run oldest first so the list ends with today; offset 6 steps back 6 × 24 ×
        // 3,600,000 = 518,400,000 ms before nowMs.
        val dayKeyOffsets = arrayOf(6, 5, 4, 3, 2, 1, 0)
        for (offset in dayKeyOffsets) {
            val targetMs = nowMs - offset * 24L * 3_600_000L
            val dayKey = DisciplineEngine.computeDayKey(targetMs, config.dayResetHour)
            dayKeys.add(dayKey)
        }

        // Missing days are filled with empty records, so last7Days always has exactly seven
        // entries, one per offset.
        val last7Days = dayKeys.map { store[it] ?: DailyUsageRecord(dayKey = it) }
        val today = last7Days.last()

        // computeStreakDays receives the days newest first, with today at index 0.
        val streakDays = DisciplineEngine.computeStreakDays(last7Days.asReversed(), config)

        return UsageSummary(
            today = today,
            last7Days = last7Days,
            recentSessions = loadSessionLogs(),
            heartbeat = readHeartbeat(),
            streakDays = streakDays,
        )
    }

    /**
     * Overwrites all four heartbeat fields in one edit; apply() queues the disk write in the
     * background.
     */
    @Synchronized
    fun recordHeartbeat(info: HeartbeatInfo) {
        statsPrefs.edit()
            .putString(KEY_HB_VER_NAME, info.hostVersionName)
            .putLong(KEY_HB_VER_CODE, info.hostVersionCode)
            .putLong(KEY_HB_LAST_SEEN, info.lastSeenWallMs)
            .putInt(KEY_HB_PID, info.processPid)
            .apply()
    }

    /**
     * Adds one intercept to the record for nowMs's day, e.g. a count of 2 becomes 3, and returns
     * the record that was saved.
     */
    @Synchronized
    fun recordIntercept(nowMs: Long): DailyUsageRecord {
        val config = readConfig()
        val dayKey = DisciplineEngine.computeDayKey(nowMs, config.dayResetHour)
        val store = loadDailyMap()
        val existing = store[dayKey] ?: DailyUsageRecord(dayKey = dayKey)
        val updated = existing.copy(interceptedCount = existing.interceptedCount + 1)
        store[dayKey] = updated
        saveDailyMap(store)
        return updated
    }

    @Synchronized
    fun recordSessionSettle(
        nowMs: Long,
        sessionStartWallMs: Long,
        plannedMinutes: Int,
        actualMinutes: Int,
        endedEarly: Boolean,
        snapshot: TimerSnapshot,
    ): DailyUsageRecord {
        val config = readConfig()
        // The day key comes from nowMs, the settle time, so a session that crosses the reset hour
        // is counted on the day it ends.
        val dayKey = DisciplineEngine.computeDayKey(nowMs, config.dayResetHour)

        // 同一会话已结算过则不重复累计
        val lastSettledWallStart = statsPrefs.getLong(KEY_LAST_SETTLED_START_WALL, 0L)
        // A start time of 0 skips this check, so such settlements are always counted; a repeat
        // returns the stored record without touching the map, mirror or log.
        if (sessionStartWallMs > 0L && sessionStartWallMs == lastSettledWallStart) {
            return loadDailyMap()[dayKey] ?: DailyUsageRecord(dayKey = dayKey)
        }

        // The marker is stored before the counters, so any later call with the same start time,
        // including one from settleMirroredSessionLocked, returns early.
        if (sessionStartWallMs > 0L) {
            statsPrefs.edit().putLong(KEY_LAST_SETTLED_START_WALL, sessionStartWallMs).apply()
        }

        val store = loadDailyMap()
        val existing = store[dayKey] ?: DailyUsageRecord(dayKey = dayKey)
        // Negative actual minutes add 0 instead of subtracting, e.g. -3 leaves browsedMinutes
        // unchanged; endedEarly adds one to earlyEndedCount.
        val updated = existing.copy(
            browsedMinutes = existing.browsedMinutes + max(0, actualMinutes),
            earlyEndedCount = existing.earlyEndedCount + if (endedEarly) 1 else 0,
        )
        store[dayKey] = updated
        saveDailyMap(store)

        // The snapshot passed in replaces the timer mirror, which is how the settled state reaches
        // readMirroredTimer.
        writeMirroredTimer(snapshot)

        val updatedLog = loadSessionLogs().toMutableList()
        // The newest entry goes to the front; without a start time, the settle time is logged in
        // its place.
        updatedLog.add(0, SessionLogEntry(startedAtMs = sessionStartWallMs.takeIf { it > 0 } ?: nowMs, plannedMinutes, actualMinutes, endedEarly))
        // Only the first 20 entries are kept, so once the log is full each new session pushes the
        // oldest one out.
        saveSessionLogs(updatedLog.take(MAX_SESSION_LOGS))
        return updated
    }

    @Synchronized
    fun recordSessionStart(nowMs: Long, snapshot: TimerSnapshot): DailyUsageRecord {
        val config = readConfig()
        val dayKey = DisciplineEngine.computeDayKey(nowMs, config.dayResetHour)
        val store = loadDailyMap()
        val existing = store[dayKey] ?: DailyUsageRecord(dayKey = dayKey)
        val updated = existing.copy(sessionsCount = existing.sessionsCount + 1)
        store[dayKey] = updated
        saveDailyMap(store)
        writeMirroredTimer(snapshot)
        return updated
    }

    @Synchronized
    fun requestEarlyEndFromApp(nowWallMs: Long, nowElapsedMs: Long): Pair<ModuleConfig, TimerSnapshot> {
        val config = readConfig()
        val snapshot = readMirroredTimer()

        // The config is written before settling, so settleSession is handed the stamped, sanitized
        // and versioned config.
        val updatedConfig = writeConfig(
            config.copy(forceLockRequestedAtMs = nowWallMs),
        )

        val settledSnapshot = settleMirroredSessionLocked(updatedConfig, snapshot, nowWallMs, nowElapsedMs)
        return Pair(updatedConfig, settledSnapshot)
    }

    @Synchronized
    fun writeConfig(updated: ModuleConfig): ModuleConfig {
        val nextVersion = readConfigVersion() + 1L
        val bumped = updated.sanitized().copy(configVersion = nextVersion)

        // commit() writes synchronously, unlike the apply() calls on the stats file, so the new
        // version is on disk before this returns.
        configPrefs.edit()
            .putBoolean("master_enabled", bumped.masterEnabled)
            .putBoolean("mute_player", bumped.mutePlayer)
            .putBoolean("hide_search_hint", bumped.hideSearchHint)
            .putBoolean("adaptive_overlay_theme", bumped.adaptiveOverlayTheme)
            .putBoolean("hide_reels_tab", bumped.hideReelsTab)
            .putBoolean("hide_create_tab", bumped.hideCreateTab)
            .putBoolean("hide_stories_tray", bumped.hideStoriesTray)
            .putBoolean("show_hint", bumped.showHint)
            .putString("custom_quote", bumped.customQuote)
            .putBoolean("show_quota_on_overlay", bumped.showQuotaOnOverlay)
            .putBoolean("timer_enabled", bumped.timerEnabled)
            .putInt("default_session_minutes", bumped.defaultSessionMinutes)
            .putInt("max_session_minutes", bumped.maxSessionMinutes)
            .putInt("cooldown_minutes", bumped.cooldownMinutes)
            .putBoolean("remind_enabled", bumped.remindEnabled)
            .putString("floating_pill_mode", bumped.floatingPillMode.id)
            .putBoolean("daily_limit_enabled", bumped.dailyLimitEnabled)
            .putInt("daily_max_minutes", bumped.dailyMaxMinutes)
            .putInt("daily_max_sessions", bumped.dailyMaxSessions)
            .putInt("day_reset_hour", bumped.dayResetHour)
            .putBoolean("curfew_enabled", bumped.curfewEnabled)
            .putInt("curfew_start_minute", bumped.curfewStartMinute)
            .putInt("curfew_end_minute", bumped.curfewEndMinute)
            .putString("app_language", bumped.language.id)
            .putBoolean("diagnostic", bumped.diagnosticEnabled)
            .putLong("force_lock_at_ms", bumped.forceLockRequestedAtMs)
            .putLong("config_version", bumped.configVersion)
            .commit()

        return bumped
    }

    @Synchronized
    fun writeConfigAndSettleIfPermanent(
        updated: ModuleConfig,
        nowWallMs: Long,
        nowElapsedMs: Long,
    ): Pair<ModuleConfig, TimerSnapshot> {
        val oldConfig = readConfig()
        val snapshot = readMirroredTimer()

        val justEnabledPermanent =
            updated.permanentBlockMode && !oldConfig.permanentBlockMode
        // A session is active only if it is unsettled and has a positive start time.
        val hasActiveSession =
            !snapshot.settled && snapshot.sessionStartedWallMs > 0L

        val resultConfig: ModuleConfig
        val resultSnapshot: TimerSnapshot

        if (justEnabledPermanent && hasActiveSession) {
            val stamped = updated.copy(forceLockRequestedAtMs = nowWallMs)
            val writtenConfig = writeConfig(stamped)
            val settledSnap = settleMirroredSessionLocked(
                writtenConfig,
                snapshot,
                nowWallMs,
                nowElapsedMs,
            )
            resultConfig = writtenConfig
            resultSnapshot = settledSnap
        } else {
            val writtenConfig = writeConfig(updated)
            resultConfig = writtenConfig
            resultSnapshot = snapshot
        }

        return Pair(resultConfig, resultSnapshot)
    }

    @Synchronized
    fun writeMirroredTimer(snapshot: TimerSnapshot) {
        statsPrefs.edit()
            .putLong(KEY_TM_START_WALL, snapshot.sessionStartedWallMs)
            .putLong(KEY_TM_START_MONO, snapshot.sessionStartedElapsedMs)
            .putLong(KEY_TM_BROWSE_WALL, snapshot.browseUntilWallMs)
            .putLong(KEY_TM_BROWSE_MONO, snapshot.browseUntilElapsedMs)
            .putLong(KEY_TM_CD_WALL, snapshot.cooldownUntilWallMs)
            .putLong(KEY_TM_CD_MONO, snapshot.cooldownUntilElapsedMs)
            .putInt(KEY_TM_PLANNED, snapshot.plannedMinutes)
            .putBoolean(KEY_TM_SETTLED, snapshot.settled)
            .apply()
    }

    /**
     * Both callers are synchronized, and the nested recordSessionSettle call re-enters the same
     * lock. Returns the input snapshot unchanged when it is settled or has no start time.
     */
    private fun settleMirroredSessionLocked(
        config: ModuleConfig,
        snapshot: TimerSnapshot,
        nowWallMs: Long,
        nowElapsedMs: Long,
    ): TimerSnapshot {
        if (snapshot.settled || snapshot.sessionStartedWallMs <= 0L) return snapshot

        // The session counts as ended early when browseRemainingMs is above 0, i.e. browse time
        // was still left.
        val endedEarly =
            DisciplineEngine.browseRemainingMs(snapshot, nowWallMs, nowElapsedMs) > 0L
        val settlement = DisciplineEngine.settleSession(
            rawConfig = config,
            snapshot = snapshot,
            nowWall = nowWallMs,
            nowElapsed = nowElapsedMs,
            endedEarly = endedEarly,
        )

        // Records the settlement, which also writes the updated snapshot to the mirror; its
        // start-time check keeps the same session from being counted twice.
        recordSessionSettle(
            nowMs = nowWallMs,
            sessionStartWallMs = snapshot.sessionStartedWallMs,
            plannedMinutes = snapshot.plannedMinutes,
            actualMinutes = settlement.actualMinutes,
            endedEarly = endedEarly,
            snapshot = settlement.updatedSnapshot,
        )

        return settlement.updatedSnapshot
    }

    /**
     * Missing JSON gives an empty map, and a parse failure is swallowed, leaving whatever was read
     * before it. Non-object entries and entries without a day key are skipped; a repeated day key
     * keeps the last one read.
     */
    private fun loadDailyMap(): MutableMap<String, DailyUsageRecord> {
        val map = mutableMapOf<String, DailyUsageRecord>()
        val raw = statsPrefs.getString(KEY_DAILY_JSON, null) ?: return map
        try {
            val arr = JSONArray(raw)
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val dk = o.optString("d", "")
                if (dk.isNotEmpty()) {
                    map[dk] = DailyUsageRecord(
                        dayKey = dk,
                        interceptedCount = o.optInt("i", 0),
                        sessionsCount = o.optInt("s", 0),
                        browsedMinutes = o.optInt("m", 0),
                        earlyEndedCount = o.optInt("e", 0),
                    )
                }
            }
        } catch (_: Throwable) {}
        return map
    }

    private fun saveDailyMap(map: Map<String, DailyUsageRecord>) {
        // Keeps the 30 records with the greatest day keys in descending string order, drops the
        // rest, and writes them under the same short field names loadDailyMap reads.
        val sortedKeys = map.values.sortedByDescending { it.dayKey }.take(MAX_DAYS_KEPT)
        val arr = JSONArray()
        for (r in sortedKeys) {
            arr.put(
                JSONObject()
                    .put("d", r.dayKey)
                    .put("i", r.interceptedCount)
                    .put("s", r.sessionsCount)
                    .put("m", r.browsedMinutes)
                    .put("e", r.earlyEndedCount)
            )
        }
        statsPrefs.edit().putString(KEY_DAILY_JSON, arr.toString()).apply()
    }

    /**
     * Same tolerant parsing as loadDailyMap; fields missing in an entry read as 0 or false.
     */
    private fun loadSessionLogs(): List<SessionLogEntry> {
        val raw = statsPrefs.getString(KEY_SESSIONS_JSON, null) ?: return emptyList()
        val list = mutableListOf<SessionLogEntry>()
        try {
            val arr = JSONArray(raw)
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                list.add(
                    SessionLogEntry(
                        startedAtMs = o.optLong("t", 0L),
                        plannedMinutes = o.optInt("p", 0),
                        actualMinutes = o.optInt("a", 0),
                        endedEarly = o.optBoolean("e", false),
                    )
                )
            }
        } catch (_: Throwable) {}
        return list
    }

    /**
     * Writes the list in the given order; recordSessionSettle passes it newest first and already
     * capped.
     */
    private fun saveSessionLogs(list: List<SessionLogEntry>) {
        val arr = JSONArray()
        for (s in list) {
            arr.put(
                JSONObject()
                    .put("t", s.startedAtMs)
                    .put("p", s.plannedMinutes)
                    .put("a", s.actualMinutes)
                    .put("e", s.endedEarly)
            )
        }
        statsPrefs.edit().putString(KEY_SESSIONS_JSON, arr.toString()).apply()
    }

    @Synchronized
    fun clearStats() {
        statsPrefs.edit()
            .remove(KEY_DAILY_JSON)
            .remove(KEY_SESSIONS_JSON)
            .apply()
    }

    companion object {
        private const val STATS_PREFS_NAME = "insta_focus_stats"

        private const val KEY_DAILY_JSON = "daily_json"
        private const val KEY_SESSIONS_JSON = "sessions_json"

        private const val KEY_HB_VER_NAME = "hb_ver_name"
        private const val KEY_HB_VER_CODE = "hb_ver_code"
        private const val KEY_HB_LAST_SEEN = "hb_last_seen"
        private const val KEY_HB_PID = "hb_pid"

        private const val KEY_TM_START_WALL = "tm_start_wall"
        private const val KEY_TM_START_MONO = "tm_start_mono"
        private const val KEY_TM_BROWSE_WALL = "tm_browse_wall"
        private const val KEY_TM_BROWSE_MONO = "tm_browse_mono"
        private const val KEY_TM_CD_WALL = "tm_cd_wall"
        private const val KEY_TM_CD_MONO = "tm_cd_mono"
        private const val KEY_TM_PLANNED = "tm_planned"
        private const val KEY_TM_SETTLED = "tm_settled"

        /**
         * Start time of the last session counted by recordSessionSettle, used to skip a repeat
         * settlement.
         */
        private const val KEY_LAST_SETTLED_START_WALL = "last_settled_start_wall"

        /**
         * Cap on stored session-log entries; MAX_DAYS_KEPT caps the per-day records kept by
         * saveDailyMap.
         */
        private const val MAX_SESSION_LOGS = 20
        private const val MAX_DAYS_KEPT = 30
    }
}
