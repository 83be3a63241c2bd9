package io.github.drasavan.instafocus.core.i18n

/** Localized UI strings used across the app, the overlay and the mock host UI. */
class AppStrings(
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

    val moduleActiveTitle: D1.c_2,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: D1.c_2,

    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,

    val statePaused: String,
    val stateBrowsing: D1.c_2,

    val stateCooldown: D1.c_2,

    val stateCurfew: D1.c_2,
    val stateDailyQuotaExhausted: String,

    val stateHardcore: String,

    val stateDefaultRule: D1.e_2,
    val stateDefaultRuleNoCooldown: D1.c_2,

    val endEarlyAction: String,

    val todayOverviewTitle: String,

    val streakChip: D1.c_2,

    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: D1.c_2,
    val unitMin: String,
    val unitMinOf: D1.c_2,

    val dailyLimitProgressHint: D1.f_2,
    val openHostButton: String,
    val editRulesButton: String,

    val sectionBrowseCooldownTitle: String,
    val sectionBrowseCooldownSubtitle: String,

    val togglePermanentBlockTitle: String,
    val togglePermanentBlockSubtitle: String,
    val defaultDurationTitle: String,
    val defaultDurationSubtitle: String,
    val minutesLabel: D1.c_2,
    val maxCustomDurationLabel: String,
    val cooldownAfterBrowseLabel: String,
    val presetOff: String,

    val floatingPillTitle: String,
    val pillModeLabel: D1.c_2,

    val pillModeSubtitle: D1.c_2,
    val toggleRemindTitle: String,
    val toggleRemindSubtitle: String,

    val sectionDailyLimitTitle: String,
    val sectionDailyLimitSubtitle: String,
    val toggleDailyLimitTitle: String,
    val toggleDailyLimitSubtitle: String,
    val dailyMaxMinutesLabel: String,
    val dailyMaxSessionsLabel: String,
    val sessionsCountLabel: D1.c_2,
    val dailyResetHourLabel: String,

    val sectionCurfewTitle: String,
    val sectionCurfewSubtitle: String,
    val toggleCurfewTitle: String,
    val toggleCurfewSubtitle: String,
    val curfewStartBtn: D1.c_2,

    val curfewEndBtn: D1.c_2,
    val curfewWindowHint: String,

    val curfewDialogStartTitle: String,
    val curfewDialogEndTitle: String,
    val hourLabel: D1.c_2,
    val minuteLabel: D1.c_2,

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
    val sectionWeeklyTrendSubtitle: D1.e_2,
    val todayShort: String,

    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: D1.e_2,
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

    val toastEarlyEndFromApp: String,
    val toastLauncherHidden: String,
    val toastLauncherRestored: String,
    val toastStatsCleared: String,
    val toastHostNotFound: String,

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
    val overlayBrowseCaptionWithCooldown: D1.e_2,
    val overlayBrowseCaptionNoCooldown: D1.c_2,
    val overlayCooldownButton: D1.c_2,
    val overlayCooldownCaption: String,

    val overlayCurfewButton: D1.c_2,
    val overlayCurfewCaption: String,
    val overlayDailyMinButton: String,
    val overlayDailyMinCaption: D1.c_2,
    val overlayDailySessButton: String,
    val overlayDailySessCaption: D1.e_2,
    val overlayStatIntercepted: D1.c_2,
    val overlayStatBrowsedOf: D1.e_2,
    val overlayStatBrowsed: D1.c_2,
    val toastCooldownWait: D1.c_2,
    val toastCurfewActive: D1.c_2,
    val toastDailyMinFull: String,
    val toastDailySessFull: String,
    val toastDialogFailed: String,

    val pickerTitle: String,
    val pickerSubtitle: D1.e_2,
    val pickerQuickChip: D1.c_2,
    val pickerCustomChip: String,
    val pickerCustomUnit: String,
    val pickerCancel: String,

    val pickerStart: String,

    val pillFinalCountdown: D1.c_2,
    val pillLastMinute: D1.c_2,
    val pillBrowsing: D1.c_2,
    val earlyEndDialogTitle: String,
    val earlyEndDialogBodyWithCooldown: D1.c_2,

    val earlyEndDialogBodyNoCooldown: String,
    val earlyEndKeepBrowsing: String,
    val earlyEndLockNow: String,
    val toastBrowseStartWithCooldown: D1.e_2,
    val toastBrowseStartNoCooldown: D1.c_2,
    val toastBrowseEndedEarly: String,
    val toastBrowseRemainingMin: D1.c_2,

    val mockSearchHint: String,
    val mockNavHome: String,
    val mockNavSearch: String,
    val mockNavReels: String,
    val mockNavDirect: String,
    val mockNavProfile: String,
) {
}
