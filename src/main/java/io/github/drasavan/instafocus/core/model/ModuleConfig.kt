/*
 * Holds the user's focus settings as one immutable value, with each field defaulting to a
 * companion constant. The sanitized() method clamps the numeric fields into fixed ranges and also
 * normalizes the quote. Callers can build or copy() a config freely and call sanitized() to get
 * values that respect those bounds. The companion also holds shared identifiers: the preferences
 * name, the provider authority, the target package and the log tag.
 */
package io.github.drasavan.instafocus.core.model

import java.text.Normalizer

data class ModuleConfig(
    val masterEnabled: Boolean = DEFAULT_MASTER_ENABLED,
    val mutePlayer: Boolean = DEFAULT_MUTE_PLAYER,
    val hideSearchHint: Boolean = DEFAULT_HIDE_SEARCH_HINT,
    val adaptiveOverlayTheme: Boolean = DEFAULT_ADAPTIVE_OVERLAY_THEME,
    val hideReelsTab: Boolean = DEFAULT_HIDE_REELS_TAB,
    val hideCreateTab: Boolean = DEFAULT_HIDE_CREATE_TAB,
    val hideStoriesTray: Boolean = DEFAULT_HIDE_STORIES_TRAY,
    val showHint: Boolean = DEFAULT_SHOW_HINT,
    val customQuote: String = DEFAULT_QUOTE,
    val showQuotaOnOverlay: Boolean = DEFAULT_SHOW_QUOTA_ON_OVERLAY,
    val timerEnabled: Boolean = DEFAULT_TIMER_ENABLED,
    val defaultSessionMinutes: Int = DEFAULT_SESSION_MIN,
    val maxSessionMinutes: Int = DEFAULT_MAX_SESSION_MIN,
    val cooldownMinutes: Int = DEFAULT_COOLDOWN_MIN,
    val remindEnabled: Boolean = DEFAULT_REMIND_ENABLED,
    val floatingPillMode: FloatingPillMode = FloatingPillMode.LAST_MINUTE,
    val dailyLimitEnabled: Boolean = DEFAULT_DAILY_LIMIT_ENABLED,
    val dailyMaxMinutes: Int = DEFAULT_DAILY_MAX_MIN,
    val dailyMaxSessions: Int = DEFAULT_DAILY_MAX_SESSIONS,
    val dayResetHour: Int = DEFAULT_DAY_RESET_HOUR,
    val curfewEnabled: Boolean = DEFAULT_CURFEW_ENABLED,
    val curfewStartMinute: Int = DEFAULT_CURFEW_START_MIN,
    val curfewEndMinute: Int = DEFAULT_CURFEW_END_MIN,
    val language: AppLanguage = AppLanguage.SYSTEM,
    val diagnosticEnabled: Boolean = DEFAULT_DIAGNOSTIC,
    val forceLockRequestedAtMs: Long = 0L,
    val configVersion: Long = 1L,
) {
    // This is computed, not stored, so it always follows timerEnabled and needs no handling in
    // copy() or sanitized().
    val permanentBlockMode: Boolean
        get() = !timerEnabled

    fun sanitized(): ModuleConfig {
        // The max is clamped first because it bounds the default. For example, max 200 and default
        // 250 give 180 and 180, while max 2 with default 3 gives 5 and 3.
        val safeMax = maxSessionMinutes.coerceIn(5, 180)
        val safeDefault = defaultSessionMinutes.coerceIn(1, safeMax)
        // A blank or whitespace-only quote falls back to DEFAULT_QUOTE. NFC normalization gives
        // composed and decomposed forms of the same text identical strings.
        val safeQuote = Normalizer.normalize(customQuote.trim().ifEmpty { DEFAULT_QUOTE }, Normalizer.Form.NFC)
        // Fields not listed keep their values, including all flags, language,
        // forceLockRequestedAtMs and configVersion. The curfew bounds are clamped independently,
        // so start may exceed end.
        return copy(
            customQuote = safeQuote,
            defaultSessionMinutes = safeDefault,
            maxSessionMinutes = safeMax,
            cooldownMinutes = cooldownMinutes.coerceIn(0, 1440),
            dailyMaxMinutes = dailyMaxMinutes.coerceIn(5, 720),
            dailyMaxSessions = dailyMaxSessions.coerceIn(1, 30),
            dayResetHour = dayResetHour.coerceIn(0, 23),
            curfewStartMinute = curfewStartMinute.coerceIn(0, 1439),
            curfewEndMinute = curfewEndMinute.coerceIn(0, 1439),
        )
    }

    companion object {
        const val PREFS_NAME = "insta_focus_prefs"
        const val PROVIDER_AUTHORITY = "io.github.sampleuser.instafocus.config"
        const val TARGET_PACKAGE = "com.instagram.android"
        const val LOG_TAG = "InstaFocus"

        const val DEFAULT_QUOTE = "打开 Instagram，本来想联系谁或搜什么？"
        val QUICK_DURATIONS_MIN = listOf(5, 10, 15)
        val REMINDER_MINUTES = listOf(10, 5, 2)

        const val DEFAULT_HIDE_SEARCH_HINT = true
        const val DEFAULT_ADAPTIVE_OVERLAY_THEME = true
        const val DEFAULT_HIDE_REELS_TAB = false
        const val DEFAULT_HIDE_CREATE_TAB = false
        const val DEFAULT_HIDE_STORIES_TRAY = false

        const val DEFAULT_SHOW_HINT = false
        const val DEFAULT_MASTER_ENABLED = true
        const val DEFAULT_MUTE_PLAYER = true
        const val DEFAULT_SHOW_QUOTA_ON_OVERLAY = true

        const val DEFAULT_TIMER_ENABLED = true
        const val DEFAULT_SESSION_MIN = 15
        const val DEFAULT_MAX_SESSION_MIN = 30
        const val DEFAULT_COOLDOWN_MIN = 120
        const val DEFAULT_REMIND_ENABLED = true

        const val DEFAULT_DAILY_LIMIT_ENABLED = false
        const val DEFAULT_DAILY_MAX_MIN = 45
        const val DEFAULT_DAILY_MAX_SESSIONS = 3
        const val DEFAULT_DAY_RESET_HOUR = 4
        const val DEFAULT_CURFEW_ENABLED = false
        /**
         * Curfew times count minutes from midnight: 23*60 = 1380 and 7*60 = 420, both inside the
         * 0..1439 clamp, so the default window crosses midnight.
         */
        const val DEFAULT_CURFEW_START_MIN = 23 * 60
        const val DEFAULT_CURFEW_END_MIN = 7 * 60
        const val DEFAULT_DIAGNOSTIC = false

        const val LAST_MINUTE_PILL_SECONDS = 60
        const val FINAL_WARNING_SECONDS = 30
    }
}
