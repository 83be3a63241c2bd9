/*
 * Lists why browsing is blocked, where READY_TO_BROWSE is the one non-blocking value, and
 * getEntries returns a Kotlin EnumEntries list built once from values().
 */
package io.github.drasavan.instafocus.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 拦截原因。 */
public enum BlockReason {
    READY_TO_BROWSE,   // 非拦截态
    TIMER_DISABLED,    // 计时未启用
    COOLDOWN,          // 冷静期中
    CURFEW,            // 宵禁
    DAILY_MINUTES_EXCEEDED,   // 每日总时长超
    DAILY_SESSIONS_EXCEEDED;  // 每日次数超

    private static final EnumEntries<BlockReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BlockReason> getEntries() {
        return $ENTRIES;
    }
}
