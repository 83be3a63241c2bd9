package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher

/**
 * Per-language string table. Parameterized entries are formatter lambdas.
 */
data class AppStrings internal constructor(
    val isEnglish: Boolean,

    val topBarTitles: List<String>,

    val navFocus: String,
    val navRules: String,
    val navInsights: String,

    val languageTitle: String,
    val languageSubtitle: String,
    val languageSystem: String,
    val languageZh: String,
    val languageEn: String,

    val notDetected: String,
    val moduleActiveTitle: (version: String) -> String,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: (date: String) -> String,

    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,

    val statePaused: String,
    val stateBrowsing: (mins: Int) -> String,
    val stateCooldown: (mins: Int) -> String,
    val stateCurfew: (hhmm: String) -> String,
    val stateDailyQuotaExhausted: String,
    val stateHardcore: String,
    val stateDefaultRule: (def: Int, cd: Int) -> String,
    val stateDefaultRuleNoCooldown: (def: Int) -> String,
    val endEarlyAction: String,

    val todayOverviewTitle: String,
    val streakChip: (days: Int) -> String,
    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: (n: Int) -> String,
    val unitMin: String,
    val unitMinOf: (m: Int) -> String,
    val dailyLimitProgressHint: (used: Int, limit: Int, unit: String) -> String,
    val openHostButton: String,
    val editRulesButton: String,

    val sectionBrowseCooldownTitle: String,
    val sectionBrowseCooldownSubtitle: String,
    val togglePermanentBlockTitle: String,
    val togglePermanentBlockSubtitle: String,
    val defaultDurationTitle: String,
    val defaultDurationSubtitle: String,
    val minutesLabel: (m: Int) -> String,
    val maxCustomDurationLabel: String,
    val cooldownAfterBrowseLabel: String,
    val presetOff: String,
    val floatingPillTitle: String,
    val pillModeLabel: (opacity: Int) -> String,
    val pillModeSubtitle: (seconds: Int) -> String,
    val toggleRemindTitle: String,
    val toggleRemindSubtitle: String,

    val sectionDailyLimitTitle: String,
    val sectionDailyLimitSubtitle: String,
    val toggleDailyLimitTitle: String,
    val toggleDailyLimitSubtitle: String,
    val dailyMaxMinutesLabel: String,
    val dailyMaxSessionsLabel: String,
    val sessionsCountLabel: (n: Int) -> String,
    val dailyResetHourLabel: String,

    val sectionCurfewTitle: String,
    val sectionCurfewSubtitle: String,
    val toggleCurfewTitle: String,
    val toggleCurfewSubtitle: String,
    val curfewStartBtn: (hhmm: String) -> String,
    val curfewEndBtn: (hhmm: String) -> String,
    val curfewWindowHint: String,
    val curfewDialogStartTitle: String,
    val curfewDialogEndTitle: String,
    val hourLabel: (h: Int) -> String,
    val minuteLabel: (m: Int) -> String,

    val sectionBottomBarTitle: String,
    val sectionBottomBarSubtitle: String,
    val toggleHideReelsTitle: String,
    val toggleHideReelsSubtitle: String,
    val toggleHideCreateTitle: String,
    val toggleHideCreateSubtitle: String,
    val toggleHideStoriesTitle: String,
    val toggleHideStoriesSubtitle: String,

    val sectionOverlayTitle: String,
    val sectionOverlaySubtitle: String,
    val toggleAdaptiveThemeTitle: String,
    val toggleAdaptiveThemeSubtitle: String,
    val toggleMuteTitle: String,
    val toggleMuteSubtitle: String,
    val toggleHideSearchHintTitle: String,
    val toggleHideSearchHintSubtitle: String,
    val toggleShowHintTitle: String,
    val toggleShowHintSubtitle: String,
    val customQuoteLabel: String,
    val applyAction: String,
    val toggleShowQuotaTitle: String,
    val toggleShowQuotaSubtitle: String,
    val defaultQuote: String,

    val sectionWeeklyTrendTitle: String,
    val sectionWeeklyTrendSubtitle: (avg: Int, total: Int) -> String,
    val todayShort: String,

    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: (time: String, minutes: Int) -> String,
    val endedEarlyTag: String,

    val sectionAppEntryTitle: String,
    val sectionAppEntrySubtitle: String,
    val toggleHideLauncherTitle: String,
    val toggleHideLauncherSubtitle: String,
    val toggleDiagnosticTitle: String,
    val toggleDiagnosticSubtitle: String,
    val diagnosticCmdHint: String,

    val infoModuleVersion: String,
    val infoConfigSyncVersion: String,
    val infoHostVersion: String,

    val clearStatsButton: String,
    val clearStatsDialogTitle: String,
    val clearStatsDialogBody: String,
    val clearStatsConfirm: String,
    val confirmAction: String,
    val cancelAction: String,

    // Toasts
    val toastEarlyEndFromApp: String,
    val toastLauncherHidden: String,
    val toastLauncherRestored: String,
    val toastStatsCleared: String,
    val toastHostNotFound: String,

    // Overlay surface labels
    val searchBarPlaceholder: String,
    val overlayTitleHome: String,
    val overlayTitleReels: String,
    val overlayTitleExplore: String,
    val overlayFooterHint: String,

    // Overlay status badges
    val badgeFocus: String,
    val badgeHardcore: String,
    val badgeCooldown: String,
    val badgeCurfew: String,
    val badgeQuotaFull: String,

    // Overlay interaction
    val overlayBrowseButton: String,
    val overlayBrowseCaptionWithCooldown: (mins: Int, cdMins: Int) -> String,
    val overlayBrowseCaptionNoCooldown: (mins: Int) -> String,
    val overlayCooldownButton: (mins: Int) -> String,
    val overlayCooldownCaption: String,
    val overlayCurfewButton: (hhmm: String) -> String,
    val overlayCurfewCaption: String,
    val overlayDailyMinButton: String,
    val overlayDailyMinCaption: (mins: Int) -> String,
    val overlayDailySessButton: String,
    val overlayDailySessCaption: (used: Int, total: Int) -> String,
    val overlayStatIntercepted: (n: Int) -> String,
    val overlayStatBrowsedOf: (used: Int, total: Int) -> String,
    val overlayStatBrowsed: (mins: Int) -> String,

    // Toast messages
    val toastCooldownWait: (mins: Int) -> String,
    val toastCurfewActive: (hhmm: String) -> String,
    val toastDailyMinFull: String,
    val toastDailySessFull: String,
    val toastDialogFailed: String,

    // Duration picker (custom browse time)
    val pickerTitle: String,
    val pickerSubtitle: (with: Int, without: Int) -> String,
    val pickerQuickChip: (min: Int) -> String,
    val pickerCustomChip: String,
    val pickerCustomUnit: String,
    val pickerCancel: String,
    val pickerStart: String,

    // Floating timer pill
    val pillFinalCountdown: (s: Int) -> String,
    val pillLastMinute: (m: Int) -> String,
    val pillBrowsing: (time: String) -> String,

    // Early-end dialog
    val earlyEndDialogTitle: String,
    val earlyEndDialogBodyWithCooldown: (mins: Int) -> String,
    val earlyEndDialogBodyNoCooldown: String,
    val earlyEndKeepBrowsing: String,
    val earlyEndLockNow: String,

    // Toast messages — browse session lifecycle
    val toastBrowseStartWithCooldown: (mins: Int, cdMins: Int) -> String,
    val toastBrowseStartNoCooldown: (mins: Int) -> String,
    val toastBrowseEndedEarly: String,
    val toastBrowseRemainingMin: (mins: Int) -> String,

    // Mock host UI
    val mockSearchHint: String,
    val mockNavHome: String,
    val mockNavSearch: String,
    val mockNavReels: String,
    val mockNavDirect: String,
    val mockNavProfile: String
) {
    /** Top-bar title shown on the focus/home page. */
    val homeTopBarTitle: String get() = topBarTitles[0]

    // A new map is built on each read, so callers that need it repeatedly should hold on to one
    // copy. mapOf keeps insertion order, so iterating yields FOCUS, RULES, INSIGHTS, the order a
    // caller looping over it would show.
    val navLabels: Map<BottomTab, String>
        get() = mapOf(
            BottomTab.FOCUS to navFocus,
            BottomTab.RULES to navRules,
            BottomTab.INSIGHTS to navInsights
        )

    // Like navLabels, this map is rebuilt on each read and keeps insertion order: SYSTEM, ZH, EN.
    // The labels come straight from the language fields of this table.
    val languageModeLabels: Map<AppLanguage, String>
        get() = mapOf(
            AppLanguage.SYSTEM to languageSystem,
            AppLanguage.ZH to languageZh,
            AppLanguage.EN to languageEn
        )

    /** Overlay title for the intercepted feed surface. */
    fun overlayTitleFor(surface: InstaFeedMatcher.FeedSurface): String =
        when (surface) {
            // This when is used as an expression with no else branch, so it must cover every
            // FeedSurface value. Adding a new surface will not compile until it is given a title
            // here.
            InstaFeedMatcher.FeedSurface.HOME_FEED -> overlayTitleHome
            InstaFeedMatcher.FeedSurface.REELS_TAB -> overlayTitleReels
            InstaFeedMatcher.FeedSurface.EXPLORE_FEED -> overlayTitleExplore
        }

    /**
     * Resolves the user-typed overlay quote — a blank / whitespace-only save, or one equal to the
     * built-in prompt below, falls back to [defaultQuote].
     */
    fun resolveQuote(rawQuote: String): String {
        // Kotlin's trim() drops leading and trailing characters for which isWhitespace() is true,
        // Unicode spaces included. For example, "  stay focused  " becomes "stay focused", and an
        // input of only spaces or newlines becomes empty.
        val trimmed = rawQuote.trim()
        // The comparison runs on the trimmed text, so the built-in prompt with stray leading or
        // trailing spaces also falls back. It is an exact, case-sensitive match against one fixed
        // literal. A stored copy of that prompt is therefore shown as this table's own
        // defaultQuote, not verbatim. Any other text is returned trimmed, never raw.
        return if (trimmed.isEmpty() ||
            trimmed == "\u6253\u5f00 Instagram\uff0c\u672c\u6765\u60f3\u8054\u7cfb\u8c01\u6216\u641c\u4ec0\u4e48\uff1f"
        ) defaultQuote else trimmed
    }

    /** Labels of the mock host's bottom nav, in tab order. */
    val mockNavLabels: List<String>
        get() = listOf(mockNavHome, mockNavSearch, mockNavReels, mockNavDirect, mockNavProfile)
}
