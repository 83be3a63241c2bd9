package io.github.drasavan.instafocus.core.model

/**
 * Timing of one browse session, each instant on both the wall clock and elapsedRealtime.
 * [settled] is false while a started session has not been charged yet.
 */
data class TimerSnapshot(
    val sessionStartedWallMs: Long = 0L,
    val sessionStartedElapsedMs: Long = 0L,
    val browseUntilWallMs: Long = 0L,
    val browseUntilElapsedMs: Long = 0L,
    val cooldownUntilWallMs: Long = 0L,
    val cooldownUntilElapsedMs: Long = 0L,
    val plannedMinutes: Int = 0,
    val settled: Boolean = true,
)
