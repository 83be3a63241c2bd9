/*
 * Turns minute-of-day, remaining milliseconds and minute counts into display strings. The clock
 * and countdown forms format with Locale.US so digits stay ASCII.
 */
package io.github.drasavan.instafocus.core.logic;

import kotlin.ranges.RangesKt;

import java.util.Locale;

/** 时分钟 / 毫秒 → 展示文案（纯函数）。 */
public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    private TimeFormatter() {}

    public static String formatClockMinute(int minuteOfDay) {
        // The double modulo wraps any int into 0..1439, so -30 becomes 1410 and prints 23:30.
        int m = ((minuteOfDay % 1440) + 1440) % 1440;
        return String.format(java.util.Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    public static String formatCountdown(long remainMs) {
        // Negative input clamps to 0 and partial seconds round up: 1 ms shows 00:01, and 3600000
        // ms shows 1:00:00.
        int totalSec = (int) ((RangesKt.coerceAtLeast(remainMs, 0L) + 999L) / 1000L);
        int h = totalSec / 3600;
        int m = (totalSec % 3600) / 60;
        int s = totalSec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDurationZh(int minutes) {
        if (minutes <= 0) return "无冷静期";
        int h = minutes / 60;
        int mm = minutes % 60;
        if (mm == 0) return h + " 小时";
        // Reached only when minutes is not a whole number of hours. For example, 90 gives 1 小时 30
        // 分钟, while 45 falls through to 45 分钟.
        if (minutes > 60) return h + " 小时 " + mm + " 分钟";
        return minutes + " 分钟";
    }

    public static final int $stable = 0;
}
