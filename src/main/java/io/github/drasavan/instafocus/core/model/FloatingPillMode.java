/*
 * Display modes for the floating pill, each paired with a string id that Companion.fromId maps
 * back to a mode.
 */
package io.github.drasavan.instafocus.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** 悬浮胶囊显示模式。 */
public enum FloatingPillMode {
    LAST_MINUTE("last_minute"),
    ALWAYS("always"),
    OFF("off");

    private final String id;

    FloatingPillMode(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The marker is unused and only delegates to the private constructor. The Companion field
         * passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /** 按 id 查找模式，未匹配时回落到 LAST_MINUTE。 */
        public final FloatingPillMode fromId(String id) {
            // Linear scan with null-safe equality on ids. A null or unknown id such as "never"
            // falls through to LAST_MINUTE.
            for (FloatingPillMode m : FloatingPillMode.getEntries()) {
                if (Intrinsics.areEqual(m.getId(), id)) return m;
            }
            return LAST_MINUTE;
        }
    }

    private static final EnumEntries<FloatingPillMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FloatingPillMode> getEntries() {
        return $ENTRIES;
    }
}
