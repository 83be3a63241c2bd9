/*
 * Logs one session's start, planned and actual minutes, and early ending.
 */
package io.github.drasavan.instafocus.core.model

data class SessionLogEntry(
    val startedAtMs: Long,
    val plannedMinutes: Int,
    val actualMinutes: Int,
    val endedEarly: Boolean
)
