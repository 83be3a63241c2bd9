/*
 * Decides whether browsing is allowed right now, and builds and closes the timer snapshots behind
 * each browse session. evaluateGate tests, in order, the master switch, permanent block, an open
 * browse window, curfew, the daily session and minute limits and cooldown. When nothing blocks, it
 * still returns a READY_TO_BROWSE block that carries the minutes the user may pick. startSession
 * writes the browse and cooldown deadlines on both the wall and elapsed clocks, and settleSession
 * marks the snapshot settled, moving the deadlines to now on an early end. The remaining-time,
 * day-key, curfew and streak helpers turn those clocks and stored records into calendar terms.
 */
package io.github.drasavan.instafocus.core.logic

import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.DailyUsageRecord
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.max
import kotlin.math.min

object DisciplineEngine {
    fun evaluateGate(
        rawConfig: ModuleConfig,
        snapshot: TimerSnapshot,
        todayUsage: DailyUsageRecord,
        nowWall: Long,
        nowElapsed: Long,
        minuteOfDay: Int,
    ): GateDecision {
        // The gate logic below reads only the sanitized copy, never rawConfig.
        val cfg = rawConfig.sanitized()
        if (!cfg.masterEnabled) return GateDecision.Allow(0L, false)

        // These two values are only reported in decisions, as 0 when limits are off; the limit
        // checks below read cfg directly.
        val dailyLimit = if (cfg.dailyLimitEnabled) cfg.dailyMaxMinutes else 0
        val dailySessions = if (cfg.dailyLimitEnabled) cfg.dailyMaxSessions else 0

        // Permanent block wins even over a browse window that is already open.
        if (cfg.permanentBlockMode) {
            return GateDecision.Block(
                reason = BlockReason.TIMER_DISABLED,
                cooldownRemainingMs = 0L,
                allowedMaxMinutes = 0,
                curfewWindowText = null,
                dailyUsedMinutes = todayUsage.browsedMinutes,
                dailyMaxMinutes = dailyLimit,
                dailySessionsUsed = todayUsage.sessionsCount,
                dailyMaxSessions = dailySessions,
                interceptedToday = todayUsage.interceptedCount,
            )
        }

        val browseRemaining = browseRemainingMs(snapshot, nowWall, nowElapsed)
        // An open window returns Allow before curfew or daily limits are checked, so a started
        // session runs to its end even if curfew begins partway through it.
        if (browseRemaining > 0L) {
            return GateDecision.Allow(browseRemaining, true)
        }

        // Computed here but used only after the curfew and limit checks, so those reasons take
        // precedence over COOLDOWN.
        val wait = cooldownRemainingMs(snapshot, nowWall, nowElapsed)

        val curfewWindow = "${TimeFormatter.formatClockMinute(cfg.curfewStartMinute)} - ${TimeFormatter.formatClockMinute(cfg.curfewEndMinute)}"
        if (cfg.curfewEnabled && isInCurfew(minuteOfDay, cfg.curfewStartMinute, cfg.curfewEndMinute)) {
            return GateDecision.Block(
                reason = BlockReason.CURFEW,
                cooldownRemainingMs = 0L,
                allowedMaxMinutes = 0,
                curfewWindowText = curfewWindow,
                dailyUsedMinutes = todayUsage.browsedMinutes,
                dailyMaxMinutes = dailyLimit,
                dailySessionsUsed = todayUsage.sessionsCount,
                dailyMaxSessions = dailySessions,
                interceptedToday = todayUsage.interceptedCount,
            )
        }

        if (cfg.dailyLimitEnabled) {
            // Sessions are checked before minutes, so with both exhausted the reason is
            // DAILY_SESSIONS_EXCEEDED; with a limit of 3, the third finished session already
            // blocks.
            if (todayUsage.sessionsCount >= cfg.dailyMaxSessions) {
                return GateDecision.Block(
                    reason = BlockReason.DAILY_SESSIONS_EXCEEDED,
                    cooldownRemainingMs = 0L,
                    allowedMaxMinutes = 0,
                    curfewWindowText = null,
                    dailyUsedMinutes = todayUsage.browsedMinutes,
                    dailyMaxMinutes = dailyLimit,
                    dailySessionsUsed = todayUsage.sessionsCount,
                    dailyMaxSessions = dailySessions,
                    interceptedToday = todayUsage.interceptedCount,
                )
            }
            if (todayUsage.browsedMinutes >= cfg.dailyMaxMinutes) {
                return GateDecision.Block(
                    reason = BlockReason.DAILY_MINUTES_EXCEEDED,
                    cooldownRemainingMs = 0L,
                    allowedMaxMinutes = 0,
                    curfewWindowText = null,
                    dailyUsedMinutes = todayUsage.browsedMinutes,
                    dailyMaxMinutes = dailyLimit,
                    dailySessionsUsed = todayUsage.sessionsCount,
                    dailyMaxSessions = dailySessions,
                    interceptedToday = todayUsage.interceptedCount,
                )
            }
        }


        if (wait > 0L) {
            return GateDecision.Block(
                reason = BlockReason.COOLDOWN,
                cooldownRemainingMs = wait,
                allowedMaxMinutes = 0,
                curfewWindowText = null,
                dailyUsedMinutes = todayUsage.browsedMinutes,
                dailyMaxMinutes = dailyLimit,
                dailySessionsUsed = todayUsage.sessionsCount,
                dailyMaxSessions = dailySessions,
                interceptedToday = todayUsage.interceptedCount,
            )
        }

        // Example: maxSessionMinutes 20, daily max 60, used 55 gives min(20, 5) = 5 minutes on
        // offer.
        val availableMinutes = if (cfg.dailyLimitEnabled) {
            val dailyRemaining = (cfg.dailyMaxMinutes - todayUsage.browsedMinutes).coerceAtLeast(1)
            min(cfg.maxSessionMinutes, dailyRemaining)
        } else {
            cfg.maxSessionMinutes
        }

        return GateDecision.Block(
            reason = BlockReason.READY_TO_BROWSE,
            cooldownRemainingMs = 0L,
            allowedMaxMinutes = availableMinutes,
            curfewWindowText = null,
            dailyUsedMinutes = todayUsage.browsedMinutes,
            dailyMaxMinutes = dailyLimit,
            dailySessionsUsed = todayUsage.sessionsCount,
            dailyMaxSessions = dailySessions,
            interceptedToday = todayUsage.interceptedCount,
        )
    }

    fun startSession(
        rawConfig: ModuleConfig,
        selectedMinutes: Int,
        todayUsage: DailyUsageRecord,
        nowWall: Long,
        nowElapsed: Long,
    ): Pair<TimerSnapshot, Int> {
        val cfg = rawConfig.sanitized()
        // Same formula as in evaluateGate; keep the two in step so the offered maximum matches the
        // clamp.
        val availableMinutes = if (cfg.dailyLimitEnabled) {
            val dailyRemaining = (cfg.dailyMaxMinutes - todayUsage.browsedMinutes).coerceAtLeast(1)
            min(cfg.maxSessionMinutes, dailyRemaining)
        } else {
            cfg.maxSessionMinutes
        }
        // Example: picking 45 minutes with 30 available starts a 30-minute session.
        val minutes = selectedMinutes.coerceIn(1, availableMinutes)
        val sessionMs = minutes * 60_000L
        val cooldownMs = cfg.cooldownMinutes * 60_000L

        // Cooldown starts at the browse deadline: at time T, 10 minutes of browsing and 20 of
        // cooldown give browseUntil T+600000 and cooldownUntil T+1800000.
        val snapshot = TimerSnapshot(
            sessionStartedWallMs = nowWall,
            sessionStartedElapsedMs = nowElapsed,
            browseUntilWallMs = nowWall + sessionMs,
            browseUntilElapsedMs = nowElapsed + sessionMs,
            cooldownUntilWallMs = nowWall + sessionMs + cooldownMs,
            cooldownUntilElapsedMs = nowElapsed + sessionMs + cooldownMs,
            plannedMinutes = minutes,
            settled = false,
        )
        return snapshot to minutes
    }

    fun settleSession(
        rawConfig: ModuleConfig,
        snapshot: TimerSnapshot,
        nowWall: Long,
        nowElapsed: Long,
        endedEarly: Boolean,
    ): SessionSettlement {
        val cfg = rawConfig.sanitized()
        // The elapsed clock is used only when a start was recorded and now is not earlier than it;
        // otherwise the wall clock is used, and with neither clock the full planned length is
        // counted.
        val hasElapsed = snapshot.sessionStartedElapsedMs > 0L && nowElapsed >= snapshot.sessionStartedElapsedMs
        val consumedMs = when {
            hasElapsed -> (nowElapsed - snapshot.sessionStartedElapsedMs).coerceAtLeast(0L)
            snapshot.sessionStartedWallMs > 0L -> (nowWall - snapshot.sessionStartedWallMs).coerceAtLeast(0L)
            else -> snapshot.plannedMinutes * 60_000L
        }

        // Early ends under 15 s count 0 minutes; longer ones round to the nearest minute within
        // 1..planned, so 89 s gives 1 and 90 s gives 2. A normal end counts the planned minutes,
        // at least 1.
        val actualMinutes = if (endedEarly) {
            if (consumedMs < 15_000L) {
                0
            } else {
                ((consumedMs + 30_000L) / 60_000L).toInt().coerceIn(1, snapshot.plannedMinutes.coerceAtLeast(1))
            }
        } else {
            snapshot.plannedMinutes.coerceAtLeast(1)
        }

        val extraCooldownMs = cfg.cooldownMinutes * 60_000L
        // An early end restarts the full cooldown from now; elapsed deadlines become 0 when that
        // clock is unusable, and the remaining-time helpers then read only the wall clock.
        val updatedSnapshot = if (endedEarly) {
            snapshot.copy(
                browseUntilWallMs = nowWall,
                browseUntilElapsedMs = if (hasElapsed) nowElapsed else 0L,
                cooldownUntilWallMs = nowWall + extraCooldownMs,
                cooldownUntilElapsedMs = if (hasElapsed) nowElapsed + extraCooldownMs else 0L,
                settled = true,
            )
        } else {
            // A normal end keeps the deadlines, so cooldown still runs from the planned browse
            // end.
            snapshot.copy(settled = true)
        }

        return SessionSettlement(
            updatedSnapshot = updatedSnapshot,
            actualMinutes = actualMinutes,
            endedEarly = endedEarly,
        )
    }

    /**
     * Clamps now into the planned wall window and moves the elapsed end by the same wall duration.
     * Example: wall start 1000000, planned end 1600000, now 1900000 gives 1600000; elapsed start
     * 50000 gives 650000, capped at plannedEndElapsed.
     */
    fun anchorEarlyEndTime(
        snapshot: TimerSnapshot,
        nowWall: Long,
        plannedEndWall: Long,
        plannedEndElapsed: Long,
    ): Pair<Long, Long> {
        // A negative recorded start becomes 0.
        val start = snapshot.sessionStartedWallMs.coerceIn(0L, Long.MAX_VALUE)
        var effectiveEndWall = plannedEndWall
        var effectiveEndElapsed = plannedEndElapsed

        // Early end settles at the triggered time, clamped into the planned browse window.
        if (nowWall > 0L) {
            // coerceAtLeast keeps the range valid for coerceIn when the planned end lies before
            // the start; with nowWall 0 or less, the planned end is kept.
            effectiveEndWall = nowWall.coerceIn(start, plannedEndWall.coerceAtLeast(start))
        }

        // Without both starts, or with a planned elapsed end before the elapsed start,
        // plannedEndElapsed is returned unchanged.
        if (snapshot.sessionStartedElapsedMs > 0L &&
            plannedEndElapsed >= snapshot.sessionStartedElapsedMs &&
            snapshot.sessionStartedWallMs > 0L
        ) {
            val wallConsumed = (effectiveEndWall - snapshot.sessionStartedWallMs).coerceAtLeast(0L)
            effectiveEndElapsed = (snapshot.sessionStartedElapsedMs + wallConsumed)
                .coerceIn(snapshot.sessionStartedElapsedMs, plannedEndElapsed)
        }
        return effectiveEndWall to effectiveEndElapsed
    }

    fun browseRemainingMs(snapshot: TimerSnapshot, nowWall: Long, nowElapsed: Long): Long {
        // A snapshot with no browse deadline means no open window.
        if (snapshot.browseUntilWallMs <= 0L) return 0L
        var remaining = (snapshot.browseUntilWallMs - nowWall).coerceAtLeast(0L)
        // Example: wall says 120 s left and elapsed says 90 s, so 90 s is returned.
        if (snapshot.sessionStartedElapsedMs > 0L && nowElapsed >= snapshot.sessionStartedElapsedMs && snapshot.browseUntilElapsedMs > 0L) {
            val elapsedRemaining = (snapshot.browseUntilElapsedMs - nowElapsed).coerceAtLeast(0L)
            // Take the shorter of the wall-clock and elapsed-clock remainders.
            remaining = min(remaining, elapsedRemaining)
        }
        return remaining
    }

    fun cooldownRemainingMs(snapshot: TimerSnapshot, nowWall: Long, nowElapsed: Long): Long {
        if (snapshot.cooldownUntilWallMs <= 0L) return 0L
        // Cooldown is a penalty gate: if either clock reports a long remaining, keep blocking.
        val wallMs = (snapshot.cooldownUntilWallMs - nowWall).coerceAtLeast(0L)
        // Example: 5 minutes on the wall clock and 8 on the elapsed clock give 8, so moving the
        // wall clock forward does not shorten the wait.
        if (snapshot.sessionStartedElapsedMs > 0L && nowElapsed >= snapshot.sessionStartedElapsedMs && snapshot.cooldownUntilElapsedMs > 0L) {
            val elapsedMs = (snapshot.cooldownUntilElapsedMs - nowElapsed).coerceAtLeast(0L)
            return max(wallMs, elapsedMs)
        }
        return wallMs
    }

    /**
     * Returns minutes since local midnight, 0..1439, so 14:35 gives 875.
     */
    fun currentMinuteOfDay(nowWall: Long, timeZone: TimeZone = TimeZone.getDefault()): Int {
        val cal = Calendar.getInstance(timeZone)
        cal.timeInMillis = nowWall
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
    }

    fun computeDayKey(nowWall: Long, resetHour: Int, timeZone: TimeZone = TimeZone.getDefault()): String {
        val safeResetHour = resetHour.coerceIn(0, 23)
        val cal = Calendar.getInstance(timeZone)
        // Day usage is attributed to the date when the reset-hour boundary starts.
        cal.timeInMillis = nowWall - safeResetHour * 3_600_000L
        return "%04d-%02d-%02d".format(Locale.US, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Skips leading inactive days, then counts consecutive active days whose minutes are within
     * budget, stopping at the first inactive or over-budget day. With a budget of 30, records
     * [inactive, 20, 30, 40] give 2. This reads config unsanitized.
     */
    fun computeStreakDays(
        recordsNewestFirst: List<DailyUsageRecord>,
        config: ModuleConfig,
    ): Int {
        // With the daily limit off, a fixed 30-minute budget applies.
        val budgetMinutes = if (config.dailyLimitEnabled) config.dailyMaxMinutes else 30

        var streak = 0
        for (record in recordsNewestFirst) {
            val hasActivity = record.interceptedCount > 0 || record.sessionsCount > 0
            if (!hasActivity) {
                if (streak == 0) continue
                break
            }
            if (record.browsedMinutes <= budgetMinutes) {
                streak++
            } else {
                break
            }
        }
        return streak
    }

    /**
     * The start minute is inclusive and the end exclusive; equal values mean no curfew. For
     * 1320..420 (22:00 to 07:00), 1380 and 419 are inside and 420 is outside.
     */
    fun isInCurfew(minuteOfDay: Int, startMinute: Int, endMinute: Int): Boolean {
        // Folds out-of-range input into one day, so -30 becomes 1410.
        val current = ((minuteOfDay % 1440) + 1440) % 1440
        val start = startMinute.coerceIn(0, 1439)
        val end = endMinute.coerceIn(0, 1439)
        if (start == end) return false
        return if (start < end) {
            current in start until end
        } else {
            current >= start || current < end
        }
    }

    /**
     * actualMinutes is 0 for early ends under 15 s.
     */
    data class SessionSettlement(
        val updatedSnapshot: TimerSnapshot,
        val actualMinutes: Int,
        val endedEarly: Boolean,
    )
}
