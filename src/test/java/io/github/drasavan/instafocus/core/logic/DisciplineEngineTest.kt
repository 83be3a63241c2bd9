/*
 * Tests DisciplineEngine as pure functions. Each call takes the config, a timer snapshot, today's
 * usage, a wall-clock time, a monotonic elapsed time and, for the gate, the minute of day, and
 * returns a GateDecision or a new snapshot. The tests move both clocks by the same delta to
 * simulate time passing. ModuleConfig.sanitized and TimeFormatter are covered too.
 */
package io.github.drasavan.instafocus.core.logic

import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.DailyUsageRecord
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DisciplineEngineTest {
    private val now = 1_800_000_000_000L
    private val elapsed = 5_000_000L
    /**
     * Today already holds 10 browsed minutes, one session and four intercepts, which the cap and
     * limit cases below count against.
     */
    private val today = DailyUsageRecord("2027-01-15", interceptedCount = 4, sessionsCount = 1, browsedMinutes = 10)

    /**
     * Noon, minute 720, lies outside the curfew window used below unless a test passes its own
     * minute.
     */
    private fun gate(config: ModuleConfig, timer: TimerSnapshot = TimerSnapshot(), usage: DailyUsageRecord = today, minute: Int = 12 * 60) =
        DisciplineEngine.evaluateGate(config, timer, usage, now, elapsed, minute)

    @Test
    fun readyToBrowseOffersTheSessionMaximumCappedByTheDailyRemainder() {
        val ready = gate(ModuleConfig()) as GateDecision.Block
        assertEquals(BlockReason.READY_TO_BROWSE, ready.reason)
        assertEquals(30, ready.allowedMaxMinutes)
        assertEquals(4, ready.interceptedToday)
        assertTrue(ready.canStartBrowse)

        // With a daily cap of 20 and 10 minutes already used, the offer drops from 30 to 20 - 10 =
        // 10.
        val capped = gate(ModuleConfig(dailyLimitEnabled = true, dailyMaxMinutes = 20)) as GateDecision.Block
        assertEquals(10, capped.allowedMaxMinutes)
        assertEquals(20, capped.dailyMaxMinutes)
    }

    @Test
    fun aStartedSessionAllowsUntilItsEndThenCooldownBlocks() {
        val (timer, minutes) = DisciplineEngine.startSession(ModuleConfig(cooldownMinutes = 60), 15, today, now, elapsed)
        assertEquals(15, minutes)
        assertFalse(timer.settled)

        val browsing = DisciplineEngine.evaluateGate(ModuleConfig(), timer, today, now + 60_000, elapsed + 60_000, 720)
        assertEquals(GateDecision.Allow(14 * 60_000L, true), browsing)

        // The 15-minute session ended at minute 15, and the 60-minute cooldown runs from that end,
        // so at minute 16 there are 60 - 1 = 59 minutes left.
        val after = DisciplineEngine.evaluateGate(ModuleConfig(), timer, today, now + 16 * 60_000, elapsed + 16 * 60_000, 736)
        val cooldown = after as GateDecision.Block
        assertEquals(BlockReason.COOLDOWN, cooldown.reason)
        assertEquals(59 * 60_000L, cooldown.cooldownRemainingMs)
    }

    @Test
    fun curfewAcrossMidnightBlocksInsideTheWindowOnly() {
        val config = ModuleConfig(curfewEnabled = true, curfewStartMinute = 23 * 60, curfewEndMinute = 7 * 60)
        val late = gate(config, minute = 23 * 60 + 30) as GateDecision.Block
        assertEquals(BlockReason.CURFEW, late.reason)
        assertEquals("23:00 - 07:00", late.curfewWindowText)
        assertEquals(BlockReason.CURFEW, (gate(config, minute = 6 * 60 + 59) as GateDecision.Block).reason)
        // The end minute is exclusive: 06:59 is still in curfew, but 07:00 is not.
        assertEquals(BlockReason.READY_TO_BROWSE, (gate(config, minute = 7 * 60) as GateDecision.Block).reason)
    }

    @Test
    fun dailyLimitsBlockSessionsBeforeMinutes() {
        val config = ModuleConfig(dailyLimitEnabled = true, dailyMaxMinutes = 10, dailyMaxSessions = 3)
        assertEquals(BlockReason.DAILY_MINUTES_EXCEEDED, (gate(config) as GateDecision.Block).reason)
        val both = today.copy(sessionsCount = 3)
        // With both limits hit, 3 of 3 sessions and 10 of 10 minutes, the sessions reason wins, so
        // sessions are checked before minutes.
        assertEquals(BlockReason.DAILY_SESSIONS_EXCEEDED, (gate(config, usage = both) as GateDecision.Block).reason)
    }

    @Test
    fun permanentBlockAndMasterOff() {
        val hard = gate(ModuleConfig(timerEnabled = false)) as GateDecision.Block
        assertEquals(BlockReason.TIMER_DISABLED, hard.reason)
        assertFalse(hard.canStartBrowse)
        // With the master switch off, the gate gives Allow(0, false) even though the timer is
        // disabled too.
        assertEquals(GateDecision.Allow(0L, false), gate(ModuleConfig(masterEnabled = false, timerEnabled = false)))
    }

    @Test
    fun settlingChargesPlannedMinutesOrRoundedEarlyTimeAndRestartsCooldown() {
        val (timer, _) = DisciplineEngine.startSession(ModuleConfig(cooldownMinutes = 30), 10, today, now, elapsed)
        // Settling after the planned end charges the planned 10 minutes, not the 11 that passed,
        // and keeps the cooldown set at start.
        val full = DisciplineEngine.settleSession(ModuleConfig(cooldownMinutes = 30), timer, now + 11 * 60_000, elapsed + 11 * 60_000, false)
        assertEquals(10, full.actualMinutes)
        assertTrue(full.updatedSnapshot.settled)
        assertEquals(timer.cooldownUntilWallMs, full.updatedSnapshot.cooldownUntilWallMs)

        // Ending early charges rounded minutes: 90 s gives 2 and 10 s gives 0. The cooldown is
        // moved to start at the settle time.
        val early = DisciplineEngine.settleSession(ModuleConfig(cooldownMinutes = 30), timer, now + 90_000, elapsed + 90_000, true)
        assertEquals(2, early.actualMinutes)
        assertEquals(now + 90_000 + 30 * 60_000, early.updatedSnapshot.cooldownUntilWallMs)
        assertEquals(0, DisciplineEngine.settleSession(ModuleConfig(), timer, now + 10_000, elapsed + 10_000, true).actualMinutes)
    }

    @Test
    fun sanitizedClampsLimitsAndKeepsAQuote() {
        // A 3-minute maximum is raised to 5, and the default of 15 is clamped to that maximum. A
        // blank quote becomes the default, hour 30 becomes 23, and sanitizing twice changes
        // nothing.
        val clean = ModuleConfig(maxSessionMinutes = 3, defaultSessionMinutes = 15, customQuote = "  ", dayResetHour = 30).sanitized()
        assertEquals(5, clean.maxSessionMinutes)
        assertEquals(5, clean.defaultSessionMinutes)
        assertEquals(ModuleConfig.DEFAULT_QUOTE, clean.customQuote)
        assertEquals(23, clean.dayResetHour)
        assertEquals(clean, clean.sanitized())
    }

    @Test
    fun formatsCountdownsAndClockMinutes() {
        // Countdowns round up to whole seconds, so 1001 ms shows 2 s. They switch to h:mm:ss past
        // an hour and clamp negatives to zero. Clock minutes wrap, so -1 is 23:59.
        assertEquals("00:02", TimeFormatter.formatCountdown(1001))
        assertEquals("1:02:05", TimeFormatter.formatCountdown(3_725_000))
        assertEquals("00:00", TimeFormatter.formatCountdown(-5))
        assertEquals("23:59", TimeFormatter.formatClockMinute(-1))
    }
}
