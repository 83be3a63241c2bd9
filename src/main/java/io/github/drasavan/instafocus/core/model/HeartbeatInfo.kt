/*
 * Records the host's last heartbeat and checks it against a wall-clock recency threshold.
 */
package io.github.drasavan.instafocus.core.model

/**
 * 宿主状态心跳。
 */
data class HeartbeatInfo(
    val hostVersionName: String = "",
    val hostVersionCode: Long = 0L,
    val lastSeenWallMs: Long = 0L,
    val processPid: Int = 0
) {
    /**
     * 心跳是否在最近的活跃期内。
     *
     * @param nowMs 当前时间（系统时钟）
     * @param thresholdMs 阈值毫秒数，默认 24 小时
     */
    fun isActiveRecently(nowMs: Long, thresholdMs: Long = 24L * 60 * 60 * 1000): Boolean {
        // Zero or below counts as never seen.
        if (lastSeenWallMs <= 0L) return false
        // 允许最多 60 秒的负差值
        val delta = nowMs - lastSeenWallMs
        // A heartbeat more than 60 s ahead of now is rejected as inactive.
        if (delta < -60_000L) return false
        return delta <= thresholdMs
    }
}
