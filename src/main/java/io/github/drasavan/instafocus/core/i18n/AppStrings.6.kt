package io.github.drasavan.instafocus.core.i18n

/**
 * L10n contract for the app.
 *
 * Plain fields are fixed texts; function fields build a text from the values
 * passed in.
 */
data class AppStrings(
    val isChinese: Boolean,

    // ===== Shared top-bar titles + bottom nav =====
    val topBarTitles: List<String>,
    val navFocus: String,
    val navRules: String,
    val navInsights: String,

    // ===== Language picker =====
    val languageTitle: String,
    val languageSubtitle: String,
    val languageSystem: String,
    val languageZh: String,
    val languageEn: String,

    // ===== Module status =====
    val notDetected: String,
    val moduleActiveTitle: (String) -> String,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: (String) -> String,

    // ===== Master control card =====
    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,

    // ===== Live status badge =====
    val statePaused: String,
    val stateBrowsing: (Int) -> String,
    val stateCooldown: (Int) -> String,
    val stateCurfew: (String) -> String,
    val stateDailyQuotaExhausted: String,
    val stateHardcore: String,
    val stateDefaultRule: (Int, Int) -> String,
    val stateDefaultRuleNoCooldown: (Int) -> String,

    // ===== Hero card =====
    val endEarlyAction: String,

    // ===== Statistics =====
    val todayOverviewTitle: String,
    val streakChip: (Int) -> String,
    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: (Int) -> String,
    val unitMin: String,
    val unitMinOf: (Int) -> String,
    val dailyLimitProgressHint: (usedMin: Int, maxMin: Int, usedSess: Int, maxSess: Int) -> String,
    val openHostButton: String,
    val editRulesButton: String,

    // ===== Section headers + rule rows =====
    val sectionBrowseCooldownTitle: String,
    val sectionBrowseCooldownSubtitle: String,
    val togglePermanentBlockTitle: String,
    val togglePermanentBlockSubtitle: String,
    val defaultDurationTitle: String,
    val defaultDurationSubtitle: String,
    val minutesLabel: (Int) -> String,
    val maxCustomDurationLabel: String,
    val cooldownAfterBrowseLabel: String,
    val presetOff: String,

    // ===== Floating countdown pill =====
    val floatingPillTitle: String,
    val pillModeLabel: (Int) -> String,
    val pillModeSubtitle: (String) -> String,
    val toggleRemindTitle: String,
    val toggleRemindSubtitle: String,

    // ===== Daily quota =====
    val sectionDailyLimitTitle: String,
    val sectionDailyLimitSubtitle: String,
    val toggleDailyLimitTitle: String,
    val toggleDailyLimitSubtitle: String,
    val dailyMaxMinutesLabel: String,
    val dailyMaxSessionsLabel: String,
    val sessionsCountLabel: (Int) -> String,
    val dailyResetHourLabel: String,

    // ===== Curfew =====
    val sectionCurfewTitle: String,
    val sectionCurfewSubtitle: String,
    val toggleCurfewTitle: String,
    val toggleCurfewSubtitle: String,
    val curfewStartBtn: (String) -> String,
    val curfewEndBtn: (String) -> String,
    val curfewWindowHint: String,
    val curfewDialogStartTitle: String,
    val curfewDialogEndTitle: String,
    val hourLabel: (Int) -> String,
    val minuteLabel: (Int) -> String,

    // ===== Bottom bar hide toggles =====
    val sectionBottomBarTitle: String,
    val sectionBottomBarSubtitle: String,
    val toggleHideReelsTitle: String,
    val toggleHideReelsSubtitle: String,
    val toggleHideCreateTitle: String,
    val toggleHideCreateSubtitle: String,
    val toggleHideStoriesTitle: String,
    val toggleHideStoriesSubtitle: String,

    // ===== Overlay display =====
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

    // ===== Stats history =====
    val sectionWeeklyTrendTitle: String,
    val sectionWeeklyTrendSubtitle: (Int, Int) -> String,
    val todayShort: String,
    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: (Int, Int) -> String,
    val endedEarlyTag: String,

    // ===== App entry + diagnostics + about =====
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

    // ===== Toasts =====
    val toastEarlyEndFromApp: String,
    val toastLauncherHidden: String,
    val toastLauncherRestored: String,
    val toastStatsCleared: String,
    val toastHostNotFound: String,

    // ===== Mock Instagram =====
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
    val overlayBrowseCaptionWithCooldown: (Int, String) -> String,
    val overlayBrowseCaptionNoCooldown: (Int) -> String,
    val overlayCooldownButton: (Int) -> String,
    val overlayCooldownCaption: String,
    val overlayCurfewButton: (String) -> String,
    val overlayCurfewCaption: String,
    val overlayDailyMinButton: String,
    val overlayDailyMinCaption: (Int) -> String,
    val overlayDailySessButton: String,
    val overlayDailySessCaption: (Int, Int) -> String,
    val overlayStatIntercepted: (Int) -> String,
    val overlayStatBrowsedOf: (Int, Int) -> String,
    val overlayStatBrowsed: (String) -> String,
    val toastCooldownWait: (Int) -> String,
    val toastCurfewActive: (String) -> String,
    val toastDailyMinFull: String,
    val toastDailySessFull: String,
    val toastDialogFailed: String,

    // ===== Duration picker dialog =====
    val pickerTitle: String,
    val pickerSubtitle: (String, Int) -> String,
    val pickerQuickChip: (Int) -> String,
    val pickerCustomChip: String,
    val pickerCustomUnit: String,
    val pickerCancel: String,
    val pickerStart: String,

    // ===== Floating pill widget =====
    val pillFinalCountdown: (Int) -> String,
    val pillLastMinute: (Int) -> String,
    val pillBrowsing: (Int) -> String,

    // ===== End Early dialog =====
    val earlyEndDialogTitle: String,
    val earlyEndDialogBodyWithCooldown: (Int) -> String,
    val earlyEndDialogBodyNoCooldown: String,
    val earlyEndKeepBrowsing: String,
    val earlyEndLockNow: String,

    // ===== Browse service toasts =====
    val toastBrowseStartWithCooldown: (Int, String) -> String,
    val toastBrowseStartNoCooldown: (Int) -> String,
    val toastBrowseEndedEarly: String,
    val toastBrowseRemainingMin: (Int) -> String,

    // ===== Mock app search + bottom nav =====
    val mockSearchHint: String,
    val mockNavHome: String,
    val mockNavSearch: String,
    val mockNavReels: String,
    val mockNavDirect: String,
    val mockNavProfile: String,
)
