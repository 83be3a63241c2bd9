/*
 * Decides whether an Instagram fragment is a main feed surface (home, Reels tab, Explore), a child
 * shown inside one, a plain non-feed screen, or an explicitly excluded screen. classify normalizes
 * the simple name, the class name and the module, then tries its rules in a fixed order: shell
 * containers, exclusion patterns, hard-coded feed fragment names, a caller-supplied surface, and
 * finally module-name lookup. The fixed name and module sets are shared by classify and by the
 * helper predicates isReelsTabModuleName and isShellContainerName. The object holds no mutable
 * state, so its calls can be made in any order.
 */
package io.github.drasavan.instafocus.core.logic

object InstaFeedMatcher {

    /**
     * The three surfaces classify can report, each paired with a fixed feedKey string.
     */
    enum class FeedSurface(val feedKey: String) {
        HOME_FEED("feed_home"),
        REELS_TAB("feed_reels"),
        EXPLORE_FEED("feed_explore"),
    }

    /**
     * All entries are lowercase because classify compares them against the module after trimming
     * and lowercasing it.
     */
    private val HOME_FEED_MODULES: Set<String> = setOf(
        "feed_timeline",
        "feed_timeline_following",
        "feed_timeline_favorites",
        "feed_timeline_friends",
        "feed_timeline_all",
    )

    private val EXPLORE_FEED_MODULES: Set<String> = setOf(
        "explore_popular",
        "explore_popular_major_unit",
        "explore_popular_default_unit",
        "explore_interest_filtered",
        "explore_all:0",
    )

    /**
     * isReelsTabModuleName also accepts any name with the prefix "clips_viewer_clips_tab_", so the
     * homecoming entry matches by both rules.
     */
    private val REELS_TAB_MODULES: Set<String> = setOf(
        "clips_viewer_clips_tab",
        "clips_viewer_clips_tab_homecoming",
        "clips_tab",
    )

    // Host containers that wrap the real feed fragments; classified as non-feed.
    private val SHELL_CONTAINERS: Set<String> = setOf(
        "IgTabHostFragment",
        "MainFeedFeedSwitcherHostFragment",
        "MainFeedFeedSwitcherPageHostFragment",
        "TabHostFragment",
    )

    /**
     * Matched case-sensitively against the simple name. The exclusion check runs before the feed
     * rules, so a listed name yields Excluded even when the caller passes a surface.
     */
    private val EXCLUDED_EXACT_NAMES: Set<String> = setOf(
        "DirectInboxFragment",
        "DirectThreadFragment",
        "DirectThreadToggleFragment",
        "DirectThreadSharedMediaFragment",
        "DirectThreadSharedPostsFragment",
        "DirectThreadSharedLinksFragment",
        "DirectVisualMessageViewerFragment",
        "DirectVisualReplyFragment",
        "DirectSearchInboxFragment",
        "DirectSearchInboxEditHistoryFragment",
        "DirectSearchInboxSeeAllFragment",
        "DirectClipsPreviewFragment",
        "DirectShareSheetFragment",
        "SearchFragment",
        "SingleSearchTypeaheadTabFragment",
        "CompositeSerpTabbedFragment",
        "BaseSerpGridFragment",
        "ForYouSerpGridFragment",
        "AudioSerpGridFragment",
        "HashtagSerpGridFragment",
        "UserSerpGridFragment",
        "NonProfiledSerpGridFragment",
        "ProductsSerpGridFragment",
        "LongformSerpFragment",
        "LiveSerpFragment",
        "AiSearchFragment",
        "EditSearchHistoryFragment",
        "DiscoverPeopleSearchFragment",
        "SingleMediaFeedFragment",
        "ContextualFeedFragment",
        "DiscoveryChainingFeedFragment",
        "CommentListBottomsheetFragment",
        "CommentListBottomsheetComposeFragment",
        "UserDetailFragment",
        "ProfileMediaTabFragment",
        "ClipsProfileTabFragment",
        "ProfileTabbedExplorerFragment",
        "SavedTabbedFeedFragment",
        "SavedClipsFragment",
        "ArchiveHomeFragment",
        "ArchiveFeedFragment",
        "NewsfeedFragment",
        "NewsfeedYouComposeFragment",
        "NewsfeedFollowRollupFragment",
        "ReelViewerFragment",
    )

    /**
     * Full, case-sensitive activity class names; only exact matches count.
     */
    private val MAIN_HOST_ACTIVITIES: Set<String> = setOf(
        "com.instagram.mainactivity.InstagramMainActivity",
        "com.instagram.android.activity.MainTabActivity",
    )

    /**
     * Feed carries the surface and its display label, and FeedDescendant carries the surface it
     * sits under.
     */
    sealed interface MatchResult {
        data class Feed(val surface: FeedSurface, val label: String) : MatchResult
        data class FeedDescendant(val parentSurface: FeedSurface) : MatchResult
        data object NonFeed : MatchResult
        data object Excluded : MatchResult
    }

    /**
     * Rule order decides the result; for example, a shell container is NonFeed even if its module
     * is a home-feed module, because that check comes first.
     */
    fun classify(
        fragmentClassName: String,
        declaredName: String? = null,
        moduleName: String? = null,
        surface: FeedSurface? = null,
    ): MatchResult {
        val simpleName = extractSimpleName(declaredName, fragmentClassName)
        val lowerClassName = fragmentClassName.lowercase()
        val lowerSimpleName = simpleName.lowercase()
        // A null module becomes the empty string, which turns off every module-based rule below.
        val lowerModule = moduleName?.trim()?.lowercase().orEmpty()

        // Shell containers are tested before exclusions, so they report NonFeed rather than
        // Excluded.
        if (simpleName in SHELL_CONTAINERS) return MatchResult.NonFeed
        if (isExplicitlyExcluded(simpleName, lowerSimpleName, lowerClassName, lowerModule)) {
            return MatchResult.Excluded
        }

        if (simpleName == "MainFeedFragment") {
            return MatchResult.Feed(FeedSurface.HOME_FEED, "首页")
        }
        if (simpleName == "ClipsTabFragment") {
            return MatchResult.Feed(FeedSurface.REELS_TAB, "Reels")
        }
        if (simpleName == "ExploreFragment") {
            return MatchResult.Feed(FeedSurface.EXPLORE_FEED, "发现")
        }
        // With surface REELS_TAB this is a child of the Reels tab. Otherwise, module "clips_tab"
        // makes it the Reels feed itself, and any other module, for example "explore_popular",
        // makes it Excluded.
        if (simpleName == "ClipsViewerFragment") {
            return if (surface == FeedSurface.REELS_TAB) {
                MatchResult.FeedDescendant(FeedSurface.REELS_TAB)
            } else if (isReelsTabModuleName(lowerModule)) {
                MatchResult.Feed(FeedSurface.REELS_TAB, "Reels")
            } else {
                MatchResult.Excluded
            }
        }

        // Any fragment that passed the checks above, under a known surface, counts as that
        // surface's descendant.
        if (surface != null) return MatchResult.FeedDescendant(surface)

        // Module fallback, used when no declared fragment name is given.
        if (declaredName.isNullOrBlank() && lowerModule.isNotEmpty()) {
            when {
                lowerModule in HOME_FEED_MODULES ->
                    return MatchResult.Feed(FeedSurface.HOME_FEED, "首页")
                isReelsTabModuleName(lowerModule) ->
                    return MatchResult.Feed(FeedSurface.REELS_TAB, "Reels")
                lowerModule in EXPLORE_FEED_MODULES ->
                    return MatchResult.Feed(FeedSurface.EXPLORE_FEED, "发现")
            }
        }

        return MatchResult.NonFeed
    }

    /** True when [name] is one of the Instagram main-host activities. */
    fun isMainHostActivityName(name: String?): Boolean {
        if (name.isNullOrBlank()) return false
        return name in MAIN_HOST_ACTIVITIES
    }

    /**
     * The name is normalized again here, so outside callers may pass raw, untrimmed module names.
     */
    fun isReelsTabModuleName(name: String?): Boolean {
        if (name.isNullOrBlank()) return false
        val normalized = name.trim().lowercase()
        return normalized in REELS_TAB_MODULES || normalized.startsWith("clips_viewer_clips_tab_")
    }

    fun isShellContainerName(fragmentClassName: String, declaredName: String? = null): Boolean {
        val simpleName = extractSimpleName(declaredName, fragmentClassName)
        return simpleName in SHELL_CONTAINERS
    }

    /**
     * A blank declared name falls back to the class name. Example: "com.x.Foo$Inner" becomes
     * "Foo", since text after '$' is dropped before the package prefix is stripped.
     */
    private fun extractSimpleName(declaredName: String?, fragmentClassName: String): String {
        val preferred = declaredName?.trim()?.takeIf(String::isNotEmpty) ?: fragmentClassName
        return preferred.substringBefore('$').substringAfterLast('.')
    }

    /**
     * Most tests are lowercase substring checks, so "UserDetailV2Fragment" is caught by
     * "userdetail" without an exact entry. A class in a ".direct." package is excluded unless its
     * simple name contains "mainfeed".
     */
    private fun isExplicitlyExcluded(
        simpleName: String,
        lowerSimpleName: String,
        lowerClassName: String,
        lowerModule: String,
    ): Boolean {
        return simpleName in EXCLUDED_EXACT_NAMES
            || lowerSimpleName.contains("directinbox")
            || lowerSimpleName.contains("directthread")
            || lowerSimpleName.contains("directvisual")
            || lowerSimpleName.contains("directsearch")
            || lowerSimpleName.contains("typeahead")
            || lowerSimpleName.contains("serp")
            || lowerSimpleName.contains("searchresult")
            || lowerSimpleName.contains("newsfeed")
            || lowerSimpleName.contains("userdetail")
            || lowerSimpleName.contains("singlemediafeed")
            || lowerSimpleName.contains("contextualfeed")
            || lowerSimpleName.contains("commentlist")
            || lowerSimpleName.contains("reelviewer")
            || lowerSimpleName.contains("storyviewer")
            || lowerSimpleName.contains("cameracreation")
            || lowerSimpleName.contains("followersshare")
            || (".direct." in lowerClassName && !lowerSimpleName.contains("mainfeed"))
            || (lowerModule.isNotEmpty() && (
                lowerModule.startsWith("direct_")
                || lowerModule == "direct"
                || lowerModule == "shared_reels_inbox"
                || lowerModule.startsWith("newsfeed")
                || lowerModule == "profile"
                || lowerModule == "self_profile"
                || lowerModule == "clips_profile"
                || lowerModule == "self_clips_profile"
                || lowerModule.contains("serp")
                || lowerModule.contains("typeahead")
                || lowerModule.contains("search_result")
                || lowerModule.contains("blended_search")
                || lowerModule.contains("universal_search")
                || lowerModule.startsWith("stories_viewer")
                || lowerModule.startsWith("reel_viewer")
                || lowerModule.startsWith("comments_")
                || lowerModule.startsWith("feed_contextual_")
                || lowerModule.startsWith("tabbed_gallery_camera")
            ))
    }
}
