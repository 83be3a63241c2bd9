package io.github.drasavan.instafocus.core.model

/**
 * What the settings app shows of the usage: today, the last seven days (oldest first, today last),
 * the recent sessions (newest first), the host's heartbeat and the streak.
 */
data class UsageSummary(
    val today: DailyUsageRecord,
    val last7Days: List<DailyUsageRecord>,
    val recentSessions: List<SessionLogEntry>,
    val heartbeat: HeartbeatInfo,
    val streakDays: Int,
)
