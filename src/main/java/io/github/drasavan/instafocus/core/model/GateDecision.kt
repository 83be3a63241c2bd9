/*
 * Represents a launch gate result: Allow carries remaining browse time and its timer origin, while
 * Block carries a reason with optional cooldown, curfew and daily usage figures.
 */
package io.github.drasavan.instafocus.core.model

/**
 * A Block is not always final: canStartBrowse is true only for READY_TO_BROWSE with
 * allowedMaxMinutes above 0.
 */
sealed interface GateDecision {

    /** 允许放行 */
    data class Allow(
        val browseRemainingMs: Long,
        val isFromTimer: Boolean
    ) : GateDecision

    /** 阻止启动 */
    data class Block(
        val reason: BlockReason,
        val cooldownRemainingMs: Long = 0,
        val allowedMaxMinutes: Int = 0,
        val curfewWindowText: String? = null,
        /** 当日已刷分钟数。 */
        val dailyUsedMinutes: Int = 0,
        /** 当日上限分钟数。 */
        val dailyMaxMinutes: Int = 0,
        /** 当日已进入次数。 */
        val dailySessionsUsed: Int = 0,
        /** 当日场次上限。 */
        val dailyMaxSessions: Int = 0,
        /** 当日累计拦截次数。 */
        val interceptedToday: Int = 0
    ) : GateDecision {
        /** 仅在 READY_TO_BROWSE 且允许的分钟数大于 0 时可开始浏览 */
        val canStartBrowse: Boolean
            get() = reason == BlockReason.READY_TO_BROWSE && allowedMaxMinutes > 0
    }
}
