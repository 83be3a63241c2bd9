/*
 * Classifies a bottom-bar tab from its resource id, then its type string, then its visible label,
 * and the first match wins. The other functions answer per-kind questions: whether the config
 * hides that tab, and whether it always stays unmuted. A separate check recognizes the ids of the
 * bar container itself.
 */
package io.github.drasavan.instafocus.core.logic

import io.github.drasavan.instafocus.core.model.ModuleConfig

object InstaBottomBarMatcher {

    /**
     * Matched after trimming and lowercasing in isBottomBarContainerId.
     */
    private val BOTTOM_BAR_CONTAINER_IDS = setOf(
        "tab_bar",
        "bottom_navigation_bar",
        "ls_nav_bar",
    )

    /**
     * An id match overrides any type or label, and a type match overrides the label; anything
     * unmatched is OTHER.
     */
    fun classifyTab(id: String?, label: String? = null, type: String? = null): BottomTabKind {
        val rid = (id ?: "").trim().lowercase()
        when (rid) {
            "clips_tab" -> return BottomTabKind.REELS
            "share_tab", "creation_tab" -> return BottomTabKind.CREATE
            "search_tab" -> return BottomTabKind.SEARCH
            "feed_tab", "feed_switcher" -> return BottomTabKind.HOME
            "profile_tab", "producer_profile_tab" -> return BottomTabKind.PROFILE
            "direct_tab" -> return BottomTabKind.DIRECT
            "news_tab" -> return BottomTabKind.NEWS
        }

        val tabType = (type ?: "").trim().uppercase()
        when (tabType) {
            "CLIPS" -> return BottomTabKind.REELS
            "SHARE", "CREATION" -> return BottomTabKind.CREATE
            "SEARCH" -> return BottomTabKind.SEARCH
            "FEED_SWITCHER", "FEED" -> return BottomTabKind.HOME
            "PROFILE", "PRODUCER_PROFILE_PANEL" -> return BottomTabKind.PROFILE
            "DIRECT" -> return BottomTabKind.DIRECT
            "NEWS" -> return BottomTabKind.NEWS
        }

        // Home and create need exact labels, so "home feed" falls through to OTHER. The other
        // kinds match substrings in the order written, so "explore reels" becomes REELS, not
        // SEARCH.
        val text = (label ?: "").trim().lowercase()
        if (text.isNotEmpty()) {
            when {
                text == "home" || text == "首页" || text == "主页" -> return BottomTabKind.HOME
                text.contains("reels") || text.contains("clips") || text.contains("短视频") -> return BottomTabKind.REELS
                text == "create" || text == "post" || text == "new post" || text == "创建" || text == "发布" || text == "新帖子" -> return BottomTabKind.CREATE
                text.contains("search") || text.contains("explore") || text.contains("搜索") || text.contains("发现") || text.contains("探索") -> return BottomTabKind.SEARCH
                text.contains("direct") || text.contains("message") || text.contains("messaging") || text.contains("消息") || text.contains("私信") -> return BottomTabKind.DIRECT
                text.contains("profile") || text.contains("个人主页") -> return BottomTabKind.PROFILE
                text.contains("notification") || text.contains("activity") || text.contains("通知") -> return BottomTabKind.NEWS
            }
        }

        return BottomTabKind.OTHER
    }

    /**
     * Only REELS and CREATE can be hidden, and nothing is hidden while the master switch is off.
     * The when lists every kind with no else, so a new kind must be added here before this
     * compiles.
     */
    fun shouldHideTab(kind: BottomTabKind, config: ModuleConfig): Boolean {
        if (!config.masterEnabled) return false
        return when (kind) {
            BottomTabKind.REELS -> config.hideReelsTab
            BottomTabKind.CREATE -> config.hideCreateTab
            BottomTabKind.HOME,
            BottomTabKind.SEARCH,
            BottomTabKind.DIRECT,
            BottomTabKind.PROFILE,
            BottomTabKind.NEWS,
            BottomTabKind.OTHER -> false
        }
    }

    /**
     * Depends on the kind alone and ignores the config.
     */
    fun isAlwaysUnmutedTab(kind: BottomTabKind): Boolean = when (kind) {
        BottomTabKind.CREATE,
        BottomTabKind.DIRECT,
        BottomTabKind.PROFILE,
        BottomTabKind.NEWS -> true
        BottomTabKind.REELS,
        BottomTabKind.HOME,
        BottomTabKind.SEARCH,
        BottomTabKind.OTHER -> false
    }

    /**
     * Null or blank ids are never containers.
     */
    fun isBottomBarContainerId(id: String?): Boolean =
        !id.isNullOrBlank() && id.trim().lowercase() in BOTTOM_BAR_CONTAINER_IDS
}
