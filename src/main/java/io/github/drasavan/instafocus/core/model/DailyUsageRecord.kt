package io.github.drasavan.instafocus.core.model

/**
 * 每一天的累计使用数据。
 *
 * @property dayKey 日期键，用作按日索引
 * @property interceptedCount 当天启动门禁被拦的次数
 * @property sessionsCount 当天成功进入浏览的次数
 * @property browsedMinutes 当天累计浏览分钟数
 * @property earlyEndedCount 当天主动提前结束本场的次数
 */
data class DailyUsageRecord(
    val dayKey: String,
    val interceptedCount: Int = 0,
    val sessionsCount: Int = 0,
    val browsedMinutes: Int = 0,
    val earlyEndedCount: Int = 0
)
