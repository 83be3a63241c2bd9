/*
 * Enumerates bottom-tab categories, with OTHER as the catch-all, and getEntries hands out a Kotlin
 * EnumEntries list built once from values().
 */
package io.github.drasavan.instafocus.core.logic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 底栏 Tab 类型。 */
public enum BottomTabKind {
    HOME,
    SEARCH,
    REELS,
    CREATE,
    DIRECT,
    PROFILE,
    NEWS,
    OTHER;

    private static final EnumEntries<BottomTabKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BottomTabKind> getEntries() {
        return $ENTRIES;
    }
}
