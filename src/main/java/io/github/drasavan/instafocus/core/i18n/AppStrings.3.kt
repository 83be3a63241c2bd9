package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.model.FloatingPillMode
import java.util.Locale

// English (en) and Chinese (zh) text builders for break, cooldown, curfew, streak and
// weekly-stats labels.
object AppStrings {

    @JvmStatic
    fun enStreakDays(days: Int): String = buildEnStreakDays(days)

    @JvmStatic
    fun zhCurfewActive(w: String): String = buildZhCurfewActive(w)

    @JvmStatic
    fun enCooldown(cd: String): String = buildEnCooldown(cd)

    @JvmStatic
    fun enSecondsLeft(seconds: Int): String = buildEnSecondsLeft(seconds)

    @JvmStatic
    fun enMinutesLeftInBreak(minutes: Int): String = buildEnMinutesLeftInBreak(minutes)

    @JvmStatic
    fun zhBrowsedToday(minutes: Int): String = buildZhBrowsedToday(minutes)

    @JvmStatic
    fun zhMinutePicker(minute: Int): String = buildZhMinutePicker(minute)

    @JvmStatic
    fun zhSecondsLeft(seconds: Int): String = buildZhSecondsLeft(seconds)

    @JvmStatic
    fun enMinutePicker(minute: Int): String = buildEnMinutePicker(minute)

    private fun buildEnActiveIn(ver: String): String = "Active in Instagram $ver"

    private fun buildEnEnableTarget(target: String): String =
        "Enable Instagram ($target) in LSPosed and open it once"

    /**
     * `cd` is an already formatted duration string and goes into the text verbatim. No unit is
     * added, so the caller's string has to carry its own unit.
     */
    private fun buildEnBrowsingLeft(cd: String): String = "Browsing: $cd left"

    private fun buildEnCooldownLockLeft(cd: String): String = "Cooldown lock: $cd left"

    private fun buildEnCurfewStatus(w: String): String = "Curfew active ($w)"

    private fun buildEnDefaultBreakThenLock(minutes: Int, cd: String): String =
        "Default $minutes min break, then $cd lock"

    private fun buildEnDefaultBreakAutoLock(minutes: Int): String =
        "Default $minutes min break, auto-lock when done"

    /**
     * For example, 3 gives "3-day streak" and 1 gives "1-day streak".
     */
    private fun buildEnStreakDays(days: Int): String =
        if (days == 1) "1-day streak" else "$days-day streak"

    private fun buildEnSlashCount(count: Int): String = "/ $count"

    /**
     * For example, 30 gives "/ 30m".
     */
    private fun buildEnSlashMinutes(minutes: Int): String = "/ ${minutes}m"

    /**
     * For example, 60, 3 and "04:00" give "Daily cap: up to 60 min or 3 breaks (resets at 04:00)".
     * `reset` is inserted exactly as passed.
     */
    private fun buildEnDailyCap(maxMinutes: Int, maxBreaks: Int, reset: String): String =
        "Daily cap: up to $maxMinutes min or $maxBreaks breaks (resets at $reset)"

    private fun buildEnMinutes(minutes: Int): String = "$minutes min"

    /**
     * This `when` has no else branch, so adding a FloatingPillMode constant stops the build until
     * this and the other three pill-mode `when`s (both languages, label and description) handle
     * it.
     */
    private fun buildEnPillModeLabel(mode: FloatingPillMode): String = when (mode) {
        FloatingPillMode.LAST_MINUTE -> "Last 1 min"
        FloatingPillMode.ALWAYS -> "Always"
        FloatingPillMode.OFF -> "Hidden"
    }

    /**
     * Same exhaustive `when` as the label builder. Text for a new mode has to be added here and in
     * the Chinese description too.
     */
    private fun buildEnPillModeDescription(mode: FloatingPillMode): String = when (mode) {
        FloatingPillMode.LAST_MINUTE -> "Unobstructed browsing until the final 60 seconds"
        FloatingPillMode.ALWAYS -> "Always show remaining time in top-right; tap to lock early"
        FloatingPillMode.OFF -> "Zero overlay while browsing; auto-locks when time expires"
    }

    private fun buildEnNumber(value: Int): String = value.toString()

    private fun buildEnStartTime(time: String): String = "Start $time"

    private fun buildEnEndTime(time: String): String = "End $time"

    private fun buildEnHourPicker(hour: Int): String = "Hour: $hour"

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. %02d pads to two places, so
     * 5 gives "Minute: 05". The hour picker is not padded: 7 gives "Hour: 7".
     */
    private fun buildEnMinutePicker(minute: Int): String =
        "Minute: " + String.format(Locale.US, "%02d", minute)

    private fun buildEnWeeklyStats(blocked: Int, minutes: Int): String =
        "$blocked feeds blocked, $minutes min browsed this week (local only)"

    private fun buildEnPlannedVsActual(planned: Int, actual: Int): String =
        "Planned $planned min, actual $actual min"

    private fun buildEnDefaultThenLock(minutes: Int, cd: String): String =
        "Default $minutes min, then $cd lock"

    private fun buildEnDefaultAutoLock(minutes: Int): String =
        "Default $minutes min, auto-lock when done"

    private fun buildEnCooldown(cd: String): String = "Cooldown $cd"

    private fun buildEnCurfewWindow(w: String): String = "Curfew ($w)"

    private fun buildEnResetsTomorrow(reset: String): String = "Resets tomorrow at $reset"

    private fun buildEnBreaksUsedToday(used: Int, max: Int): String =
        "Used $used / $max breaks today"

    private fun buildEnBlockedToday(count: Int): String = "$count blocked today"

    /**
     * No spaces around the slash here, so 12 and 30 give "12/30m browsed". The Chinese counterpart
     * does put spaces around the slash.
     */
    private fun buildEnBrowsedRatio(usedMinutes: Int, maxMinutes: Int): String =
        "$usedMinutes/${maxMinutes}m browsed"

    private fun buildEnBrowsedToday(minutes: Int): String = "${minutes}m browsed today"

    private fun buildEnCooldownActive(left: String): String =
        "Cooldown active ($left left). Stay focused!"

    private fun buildEnCurfewActive(w: String): String = "Curfew active ($w)"

    /**
     * A null argument drops its clause. Given "10m" and 30, this returns "Auto-locks when time
     * expires, followed by 10m lock\nRemaining today: 30 min". The lock clause always comes before
     * the newline line, so the view showing this must allow two lines.
     */
    private fun buildEnAutoLockHint(lockText: String?, remainingMinutes: Int?): String {
        val builder = StringBuilder("Auto-locks when time expires")
        if (lockText != null) {
            builder.append(", followed by $lockText lock")
        }
        if (remainingMinutes != null) {
            builder.append("\nRemaining today: $remainingMinutes min")
        }
        return builder.toString()
    }

    private fun buildEnMinutesShort(minutes: Int): String = "${minutes}m"

    private fun buildEnLockingIn(seconds: Int): String = "Locking ${seconds}s"

    private fun buildEnSecondsLeft(seconds: Int): String = "${seconds}s left"

    private fun buildEnBreak(cd: String): String = "Break $cd"

    private fun buildEnLockStartsCooldown(cd: String): String =
        "Locks passive feeds immediately, starting a $cd cooldown."

    private fun buildEnBreakStartedWithLock(minutes: Int, cd: String): String =
        "$minutes min break started ($cd lock after)"

    private fun buildEnBreakStarted(minutes: Int): String = "$minutes min break started"

    private fun buildEnMinutesLeftInBreak(minutes: Int): String =
        "$minutes min left in Instagram break"

    @JvmStatic
    fun zhBreakStarted(minutes: Int): String = buildZhBreakStarted(minutes)

    @JvmStatic
    fun enWeeklyStats(blocked: Int, minutes: Int): String = buildEnWeeklyStats(blocked, minutes)

    @JvmStatic
    fun zhDefaultThenLock(minutes: Int, cd: String): String = buildZhDefaultThenLock(minutes, cd)

    @JvmStatic
    fun zhPillModeDescription(mode: FloatingPillMode): String = buildZhPillModeDescription(mode)

    @JvmStatic
    fun enSlashCount(count: Int): String = buildEnSlashCount(count)

    @JvmStatic
    fun enAutoLockHint(lockText: String?, remainingMinutes: Int?): String =
        buildEnAutoLockHint(lockText, remainingMinutes)

    @JvmStatic
    fun zhCount(count: Int): String = buildZhCount(count)

    @JvmStatic
    fun zhLockingIn(seconds: Int): String = buildZhLockingIn(seconds)

    @JvmStatic
    fun zhCooldown(cd: String): String = buildZhCooldown(cd)

    @JvmStatic
    fun zhBreaksUsedToday(used: Int, max: Int): String = buildZhBreaksUsedToday(used, max)

    @JvmStatic
    fun zhHourPicker(hour: Int): String = buildZhHourPicker(hour)

    @JvmStatic
    fun zhBreakStartedWithLock(minutes: Int, cd: String): String =
        buildZhBreakStartedWithLock(minutes, cd)

    @JvmStatic
    fun zhDefaultBreakThenLock(minutes: Int, cd: String): String =
        buildZhDefaultBreakThenLock(minutes, cd)

    @JvmStatic
    fun enCurfewActive(w: String): String = buildEnCurfewActive(w)

    @JvmStatic
    fun enBreakStarted(minutes: Int): String = buildEnBreakStarted(minutes)

    @JvmStatic
    fun zhPlannedVsActual(planned: Int, actual: Int): String = buildZhPlannedVsActual(planned, actual)

    @JvmStatic
    fun zhCurfewWindow(w: String): String = buildZhCurfewWindow(w)

    @JvmStatic
    fun enStartTime(time: String): String = buildEnStartTime(time)

    @JvmStatic
    fun zhStartTime(time: String): String = buildZhStartTime(time)

    @JvmStatic
    fun enDefaultBreakAutoLock(minutes: Int): String = buildEnDefaultBreakAutoLock(minutes)

    @JvmStatic
    fun zhBrowsingLeft(cd: String): String = buildZhBrowsingLeft(cd)

    private fun buildZhActiveIn(ver: String): String =
        "\u6a21\u5757\u5df2\u6fc0\u6d3b\u5e76\u6ce8\u5165 Instagram ${ver}"

    private fun buildZhEnableTarget(target: String): String =
        "\u8bf7\u5728 LSPosed \u52fe\u9009 Instagram\uff08${target}\uff09\u5e76\u6253\u5f00\u4e00\u6b21"

    /**
     * The two literals are joined with `+` and no separator. The space before ${maxBreaks} sits at
     * the end of the first piece, so keep it there when reflowing.
     */
    private fun buildZhDailyCap(maxMinutes: Int, maxBreaks: Int, reset: String): String =
        "\u6bcf\u65e5\u9650\u989d\u5df2\u5f00\u542f\uff1a\u6bcf\u5929\u6700\u591a ${maxMinutes} \u5206\u949f\u6216 " +
            "${maxBreaks} \u6b21\uff08\u51cc\u6668 ${reset} \u91cd\u7f6e\uff09"

    private fun buildZhMinutes(minutes: Int): String = "${minutes} \u5206\u949f"

    /**
     * This `when` is exhaustive over FloatingPillMode like its English counterpart, so a new mode
     * needs a Chinese label here.
     */
    private fun buildZhPillModeLabel(mode: FloatingPillMode): String = when (mode) {
        FloatingPillMode.LAST_MINUTE -> "\u4ec5\u6700\u540e 1 \u5206\u949f"
        FloatingPillMode.ALWAYS -> "\u5168\u7a0b\u663e\u793a"
        FloatingPillMode.OFF -> "\u4e0d\u663e\u793a"
    }

    /**
     * A new FloatingPillMode constant also needs a Chinese description in this exhaustive `when`.
     */
    private fun buildZhPillModeDescription(mode: FloatingPillMode): String = when (mode) {
        FloatingPillMode.LAST_MINUTE ->
            "\u5e73\u65f6\u5b8c\u5168\u65e0\u906e\u6321\uff0c\u6700\u540e 60 \u79d2\u6d6e\u73b0\u6781\u5c0f\u5012\u8ba1\u65f6"
        FloatingPillMode.ALWAYS ->
            "\u653e\u98ce\u671f\u95f4\u59cb\u7ec8\u5728\u53f3\u4e0a\u89d2\u663e\u793a\u5269\u4f59\u65f6\u95f4\uff0c\u70b9\u51fb\u53ef\u63d0\u524d\u7ed3\u675f"
        FloatingPillMode.OFF ->
            "\u653e\u98ce\u671f\u95f4\u753b\u9762\u96f6\u60ac\u6d6e\uff0c\u5230\u70b9\u81ea\u52a8\u6062\u590d\u906e\u7f69"
    }

    private fun buildZhCount(count: Int): String = "${count} \u6b21"

    private fun buildZhStartTime(time: String): String = "\u5f00\u59cb ${time}"

    private fun buildZhEndTime(time: String): String = "\u7ed3\u675f ${time}"

    private fun buildZhHourPicker(hour: Int): String = "\u5c0f\u65f6\uff1a${hour}"

    /**
     * Uses the same Locale.US and %02d padding as the English minute picker, so both languages
     * show 5 as "05".
     */
    private fun buildZhMinutePicker(minute: Int): String =
        "\u5206\u949f\uff1a" + String.format(Locale.US, "%02d", minute)

    /**
     * The second literal starts with a space that separates ${minutes} from the text after it.
     * Dropping that space when rewrapping glues the number to the word.
     */
    private fun buildZhWeeklyStats(blocked: Int, minutes: Int): String =
        "\u672c\u5468\u7d2f\u8ba1\u62e6\u622a ${blocked} \u6b21\uff0c\u5171\u653e\u98ce ${minutes}" +
            " \u5206\u949f\uff08\u7eaf\u672c\u5730\u6570\u636e\uff09"

    private fun buildZhBrowsingLeft(cd: String): String = "\u6b63\u5728\u653e\u98ce\uff1a\u5269\u4f59 ${cd}"

    private fun buildZhPlannedVsActual(planned: Int, actual: Int): String =
        "\u8ba1\u5212 ${planned} \u5206\u949f\uff0c\u5b9e\u9645 ${actual} \u5206\u949f"

    private fun buildZhDefaultThenLock(minutes: Int, cd: String): String =
        "\u9ed8\u8ba4 ${minutes} \u5206\u949f\uff0c\u7ed3\u675f\u540e\u9501\u5b9a ${cd}"

    private fun buildZhDefaultAutoLock(minutes: Int): String =
        "\u9ed8\u8ba4 ${minutes} \u5206\u949f\uff0c\u5230\u70b9\u81ea\u52a8\u6062\u590d\u906e\u7f69"

    private fun buildZhCooldown(cd: String): String = "\u51b7\u9759\u671f ${cd}"

    private fun buildZhCurfewWindow(w: String): String = "\u5bb5\u7981\u4e2d\uff08${w}\uff09"

    private fun buildZhResetsTomorrow(reset: String): String =
        "\u6b21\u65e5 ${reset} \u81ea\u52a8\u91cd\u7f6e\u914d\u989d"

    private fun buildZhBreaksUsedToday(used: Int, max: Int): String =
        "\u4eca\u65e5\u5df2\u653e\u98ce ${used} / ${max} \u6b21"

    private fun buildZhBlockedToday(count: Int): String = "\u4eca\u65e5\u5df2\u62e6\u622a ${count} \u6b21"

    private fun buildZhBrowsedRatio(usedMinutes: Int, maxMinutes: Int): String =
        "\u4eca\u65e5\u5df2\u5237 ${usedMinutes} / ${maxMinutes} \u5206\u949f"

    private fun buildZhBrowsedToday(minutes: Int): String = "\u4eca\u65e5\u5df2\u5237 ${minutes} \u5206\u949f"

    private fun buildZhCooldownLockLeft(cd: String): String =
        "\u51b7\u9759\u671f\u9501\u5b9a\u4e2d\uff1a\u5269\u4f59 ${cd}"

    private fun buildZhCooldownActive(left: String): String =
        "\u51b7\u9759\u671f\u8fd8\u5269 ${left}\uff0c\u5148\u4e13\u6ce8\u4e00\u4f1a\u513f\u5427"

    private fun buildZhCurfewActive(w: String): String =
        "\u5f53\u524d\u5904\u4e8e\u5bb5\u7981\u65f6\u6bb5\uff08${w}\uff09"

    /**
     * This has the same structure as the English hint. Null arguments drop their clauses, and the
     * remaining-minutes line always comes after a newline.
     */
    private fun buildZhAutoLockHint(lockText: String?, remainingMinutes: Int?): String {
        val builder = StringBuilder("\u5230\u70b9\u81ea\u52a8\u6062\u590d\u5c4f\u853d")
        if (lockText != null) {
            builder.append("\uff0c\u7ed3\u675f\u540e\u5f3a\u5236\u9501\u5b9a ${lockText}")
        }
        if (remainingMinutes != null) {
            builder.append("\n\u4eca\u65e5\u5269\u4f59\u989d\u5ea6\uff1a${remainingMinutes} \u5206\u949f")
        }
        return builder.toString()
    }

    private fun buildZhMinutesShort(minutes: Int): String = "${minutes}\u5206"

    /**
     * The seconds unit stays a Latin "s" here, matching the English countdown strings.
     */
    private fun buildZhLockingIn(seconds: Int): String = "\u5373\u5c06\u9501\u5b9a ${seconds}s"

    private fun buildZhSecondsLeft(seconds: Int): String = "\u5269 ${seconds}s"

    private fun buildZhBreak(cd: String): String = "\u653e\u98ce ${cd}"

    /**
     * The leading space of the second literal separates ${cd} from the following text, as in the
     * weekly-stats string.
     */
    private fun buildZhLockStartsCooldown(cd: String): String =
        "\u786e\u8ba4\u540e\u7acb\u523b\u6062\u590d\u5c4f\u853d\uff0c\u5e76\u8fdb\u5165 ${cd}" +
            " \u51b7\u9759\u671f\u3002"

    private fun buildZhBreakStartedWithLock(minutes: Int, cd: String): String =
        "\u5f00\u59cb\u653e\u98ce ${minutes} \u5206\u949f\uff0c\u7ed3\u675f\u540e\u9501\u5b9a ${cd}"

    private fun buildZhCurfewStatus(w: String): String =
        "\u591c\u95f4/\u4e13\u6ce8\u5bb5\u7981\u4e2d\uff08${w}\uff09"

    private fun buildZhBreakStarted(minutes: Int): String = "\u5f00\u59cb\u653e\u98ce ${minutes} \u5206\u949f"

    /**
     * "Instagram" stays in Latin script inside the Chinese text.
     */
    private fun buildZhMinutesLeftInBreak(minutes: Int): String =
        "Instagram \u653e\u98ce\u5269\u4f59 ${minutes} \u5206\u949f"

    private fun buildZhDefaultBreakThenLock(minutes: Int, cd: String): String =
        "\u9ed8\u8ba4\u653e\u98ce ${minutes} \u5206\u949f\uff0c\u7ed3\u675f\u540e\u9501\u5b9a ${cd}"

    private fun buildZhDefaultBreakAutoLock(minutes: Int): String =
        "\u9ed8\u8ba4\u653e\u98ce ${minutes} \u5206\u949f\uff0c\u5230\u70b9\u81ea\u52a8\u6062\u590d\u906e\u7f69"

    private fun buildZhStreakDays(days: Int): String = "\u8fde\u7eed ${days} \u5929"

    private fun buildZhSlashCount(count: Int): String = "/ ${count} \u6b21"

    private fun buildZhSlashMinutes(minutes: Int): String = "/ ${minutes} \u5206"

    @JvmStatic
    fun enCurfewStatus(w: String): String = buildEnCurfewStatus(w)

    @JvmStatic
    fun enBreak(cd: String): String = buildEnBreak(cd)

    @JvmStatic
    fun enLockingIn(seconds: Int): String = buildEnLockingIn(seconds)

    @JvmStatic
    fun enLockStartsCooldown(cd: String): String = buildEnLockStartsCooldown(cd)

    @JvmStatic
    fun zhCurfewStatus(w: String): String = buildZhCurfewStatus(w)

    @JvmStatic
    fun zhCooldownActive(left: String): String = buildZhCooldownActive(left)
}
