package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.model.FloatingPillMode

data class AppStrings(
    val isEnglish: Boolean,

    // Top bar / nav
    val topBarTitles: List<String>,
    val navFocus: String,
    val navRules: String,
    val navInsights: String,

    // Language picker
    val languageTitle: String,
    val languageSubtitle: String,
    val languageSystem: String,
    val languageZh: String,
    val languageEn: String,

    // Master card
    val notDetected: String,
    val moduleActiveTitle: (version: String) -> String,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: (hook: String) -> String,
    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,
    val statePaused: String,
    val stateBrowsing: (minutes: Int) -> String,
    val stateCooldown: (minutes: Int) -> String,
    val stateCurfew: (time: String) -> String,
    val stateDailyQuotaExhausted: String,
    val stateHardcore: String,
    val stateDefaultRule: (minutes: Int, cooldown: Int) -> String,
    val stateDefaultRuleNoCooldown: (minutes: Int) -> String,
    val endEarlyAction: String,

    // Today overview
    val todayOverviewTitle: String,
    val streakChip: (days: Int) -> String,
    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: (value: Int) -> String,
    val unitMin: String,
    val unitMinOf: (value: Int) -> String,

    // Daily-limits progress caption
    val dailyLimitProgressHint: (used: Int, limit: Int, reset: String) -> String,

    // Detail cards
    val openHostButton: String,
    val editRulesButton: String,
    val sectionBrowseCooldownTitle: String,
    val sectionBrowseCooldownSubtitle: String,
    val togglePermanentBlockTitle: String,
    val togglePermanentBlockSubtitle: String,
    val defaultDurationTitle: String,
    val defaultDurationSubtitle: String,
    val minutesLabel: (value: Int) -> String,
    val maxCustomDurationLabel: String,
    val cooldownAfterBrowseLabel: String,
    val presetOff: String,
    val floatingPillTitle: String,
    val pillModeLabel: (mode: FloatingPillMode?) -> String,
    val pillModeSubtitle: (mode: FloatingPillMode?) -> String,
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

    // Weekly trend
    val sectionWeeklyTrendTitle: String,
    val sectionWeeklyTrendSubtitle: (days: Int, minutes: Int) -> String,
    val todayShort: String,

    // Recent sessions
    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: (time: String, minutes: Int?) -> String,
    val endedEarlyTag: String,

    // App entry card
    val sectionAppEntryTitle: String,
    val sectionAppEntrySubtitle: String,
    val toggleHideLauncherTitle: String,
    val toggleHideLauncherSubtitle: String,

    // Diagnostic
    val toggleDiagnosticTitle: String,
    val toggleDiagnosticSubtitle: String,
    val diagnosticCmdHint: String,

    // Module info
    val infoModuleVersion: String,
    val infoConfigSyncVersion: String,
    val infoHostVersion: String,

    // Clear stats
    val clearStatsButton: String,
    val clearStatsDialogTitle: String,
    val clearStatsDialogBody: String,
    val clearStatsConfirm: String,

    // Generic dialog actions
    val confirmAction: String,
    val cancelAction: String,

    // Toasts
    val toastEarlyEndFromApp: String,
    val toastLauncherHidden: String,
    val toastLauncherRestored: String,
    val toastStatsCleared: String,
    val toastHostNotFound: String,

    // ===== Mock IG preview =====
    val searchBarPlaceholder: String,
    val overlayTitleHome: String,
    val overlayTitleReels: String,
    val overlayTitleExplore: String,
    val overlayFooterHint: String,
    val badgeFocus: String,
    val badgeHardcore: String,
    val badgeCooldown: String,
    val badgeCurfew: String,
    val badgeQuotaFull: String,
    val overlayBrowseButton: String,
    val overlayBrowseCaptionWithCooldown: (minutes: Int, cooldown: Int) -> String,
    val overlayBrowseCaptionNoCooldown: (minutes: Int) -> String,
    val overlayCooldownButton: (minutes: Int) -> String,
    val overlayCooldownCaption: String,
    val overlayCurfewButton: (time: String) -> String,
    val overlayCurfewCaption: String,
    val overlayDailyMinButton: String,
    val overlayDailyMinCaption: (left: Int) -> String,
    val overlayDailySessButton: String,
    val overlayDailySessCaption: (left: Int, total: Int) -> String,
    val overlayStatIntercepted: (count: Int) -> String,
    val overlayStatBrowsedOf: (minutes: Int, limit: Int) -> String,
    val overlayStatBrowsed: (minutes: Int) -> String,

    val toastCooldownWait: (minutes: Int) -> String,
    val toastCurfewActive: (time: String) -> String,
    val toastDailyMinFull: String,
    val toastDailySessFull: String,
    val toastDialogFailed: String,

    // Picker
    val pickerTitle: String,
    val pickerSubtitle: (minutes: Int, cooldown: Int) -> String,
    val pickerQuickChip: (min: Int) -> String,
    val pickerCustomChip: String,
    val pickerCustomUnit: String,
    val pickerCancel: String,
    val pickerStart: String,

    // Pill
    val pillFinalCountdown: (seconds: Int) -> String,
    val pillLastMinute: (seconds: Int) -> String,
    val pillBrowsing: (minutes: Int) -> String,

    // Early end dialog
    val earlyEndDialogTitle: String,
    val earlyEndDialogBodyWithCooldown: (cooldown: Int) -> String,
    val earlyEndDialogBodyNoCooldown: String,
    val earlyEndKeepBrowsing: String,
    val earlyEndLockNow: String,

    // Toasts (browse start/end)
    val toastBrowseStartWithCooldown: (min: Int, cd: Int) -> String,
    val toastBrowseStartNoCooldown: (min: Int) -> String,
    val toastBrowseEndedEarly: String,
    val toastBrowseRemainingMin: (min: Int) -> String,

    // Mock IG miscellaneous strings
    val mockSearchHint: String,
    val mockNavHome: String,
    val mockNavSearch: String,
    val mockNavReels: String,
    val mockNavDirect: String,
    val mockNavProfile: String,
)
