/*
 * Shared constants for the hooks: target class names, the fragment base class list, the overlay
 * tag, and integer keys for View.setTag. The keys share one high prefix and must stay pairwise
 * distinct. Two features using the same key would overwrite each other's tag on a view.
 */
package io.github.drasavan.instafocus.hook;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class HookAnchors {
    public static final HookAnchors INSTANCE = new HookAnchors();

    private HookAnchors() {}

    public static final String MAIN_ACTIVITY_CLASS = "com.instagram.mainactivity.InstagramMainActivity";
    public static final List<String> FRAGMENT_BASE_CLASSES = CollectionsKt.listOf("androidx.fragment.app.Fragment");

    public static final String OVERLAY_TAG = "INSTA_FOCUS_SHIELD_OVERLAY";

    // View.setTag 使用的键
    public static final int KEY_KEEPER = 0x5EED0001;
    /**
     * View.setTag(int, Object) throws for keys whose top byte is below 0x02. Keys starting 0x5E
     * pass that check.
     */
    public static final int KEY_OVERLAY_REF = 0x5EED0002;
    public static final int KEY_OVERLAY_VERSION = 0x5EED0003;
    public static final int KEY_FEED_SURFACE = 0x5EED0004;
    public static final int KEY_HIDDEN_BY_MODULE = 0x5EED0005;
    public static final int KEY_DISABLED_REFRESH = 0x5EED0006;
    /**
     * Declaration order does not follow value order here: KEY_TAB_KIND holds 8 and
     * KEY_BOTTOM_BAR_GUARDED holds 7. Only uniqueness matters.
     */
    public static final int KEY_TAB_KIND = 0x5EED0008;
    public static final int KEY_BOTTOM_BAR_GUARDED = 0x5EED0007;

    public static final int KEY_STORIES_HIDDEN = 0x5EED0009;
    public static final int KEY_STORIES_SAVED_HEIGHT = 0x5EED000A;
    public static final int KEY_STORIES_RV_WATCHED = 0x5EED000B;

    public static final int KEY_SEARCH_ORIGINAL_HINTS = 0x5EED000C;
    public static final int KEY_SEARCH_CLEANED = 0x5EED000D;

    public static final int KEY_STORIES_ACTIVE = 0x5EED000E;

    public static final String SWIPE_NAV_CONTAINER_CLASS =
        "com.instagram.ui.swipenavigation.container.SwipeNavigationContainer";

    public static final int MAX_TREE_DEPTH = 14;

    public static final String EXPLORE_ACTION_BAR_CLASS = "com.instagram.discovery.actionbar.ExploreActionBar";
    public static final String ANIMATED_HINTS_LAYOUT_CLASS = "com.instagram.ui.widget.edittext.AnimatedHintsTextLayout";
    public static final String SEARCH_EDIT_TEXT_CLASS = "com.instagram.ui.widget.searchedittext.SearchEditText";

    public static final int $stable = 8;

    /**
     * Instance getter returning the same list object as the static field.
     */
    public final List<String> getFRAGMENT_BASE_CLASSES() {
        return FRAGMENT_BASE_CLASSES;
    }
}
