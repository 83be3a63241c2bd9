/*
 * Defines the shared contract of a ContentProvider-based config bridge: the authority URI, the
 * method-name strings, the Bundle key strings, and static mappers that turn ModuleConfig,
 * TimerSnapshot and DailyUsageRecord into Bundles and back. Each to-Bundle mapper writes its keys,
 * and the matching from-Bundle mapper reads the same keys with the same Bundle types. Decoders
 * supply a literal default for every absent key, so a partial or empty Bundle still yields a
 * complete object. Config passes through sanitized() both when encoding and when decoding, so
 * neither side acts on unnormalized values.
 */
package io.github.drasavan.instafocus.ipc;

import android.net.Uri;
import android.os.Bundle;

import io.github.drasavan.instafocus.core.model.AppLanguage;
import io.github.drasavan.instafocus.core.model.DailyUsageRecord;
import io.github.drasavan.instafocus.core.model.FloatingPillMode;
import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.core.model.TimerSnapshot;

/**
 * Authority, method names, Bundle keys and Bundle mappers of the config bridge.
 */
public final class BridgeContract {

    /**
     * Single shared instance. The constructor is private; the mappers are static.
     */
    public static final BridgeContract INSTANCE = new BridgeContract();
    private BridgeContract() {}

    // ── ContentProvider authority + URI ────────────────────────────────
    public static final Uri AUTHORITY_URI =
            Uri.parse("content://io.github.sampleuser.instafocus.config");

    /**
     * Instance accessor that returns the same static URI, so callers holding INSTANCE can reach it
     * without a static reference.
     */
    public final Uri getAUTHORITY_URI() { return AUTHORITY_URI; }

    // ── Method names ───────────────────────────────────────────────────
    public static final String METHOD_GET_CONFIG          = "getConfig";
    /**
     * Both ends of the bridge compare these exact strings, so renaming a value breaks any peer
     * that still sends or expects the old one.
     */
    public static final String METHOD_GET_TODAY_USAGE     = "getTodayUsage";

    public static final String METHOD_REPORT_INTERCEPT    = "reportIntercept";
    public static final String METHOD_REPORT_SESSION_START = "reportSessionStart";

    public static final String METHOD_REPORT_HEARTBEAT     = "reportHeartbeat";
    public static final String METHOD_REPORT_SESSION_SETTLE       = "reportSessionSettle";
    public static final String METHOD_GET_VERSION         = "getVersion";

    // ── Bundle keys: config ────────────────────────────────────────────
    public static final String KEY_MASTER_ENABLED         = "master_enabled";
    public static final String KEY_MUTE_PLAYER            = "mute_player";
    public static final String KEY_HIDE_SEARCH_HINT       = "hide_search_hint";
    public static final String KEY_ADAPTIVE_OVERLAY_THEME = "adaptive_overlay_theme";
    public static final String KEY_HIDE_REELS_TAB         = "hide_reels_tab";
    public static final String KEY_HIDE_CREATE_TAB        = "hide_create_tab";
    public static final String KEY_HIDE_STORIES_TRAY      = "hide_stories_tray";
    public static final String KEY_SHOW_HINT              = "show_hint";
    public static final String KEY_CUSTOM_QUOTE           = "custom_quote";
    public static final String KEY_SHOW_QUOTA_ON_OVERLAY  = "show_quota_on_overlay";
    public static final String KEY_TIMER_ENABLED          = "timer_enabled";
    public static final String KEY_DEFAULT_SESSION_MIN    = "default_session_minutes";
    public static final String KEY_MAX_SESSION_MIN        = "max_session_minutes";
    public static final String KEY_COOLDOWN_MIN           = "cooldown_minutes";
    public static final String KEY_REMIND_ENABLED         = "remind_enabled";
    public static final String KEY_FLOATING_PILL_MODE      = "floating_pill_mode";
    public static final String KEY_DAILY_LIMIT_ENABLED    = "daily_limit_enabled";
    public static final String KEY_DAILY_MAX_MIN          = "daily_max_minutes";
    public static final String KEY_DAILY_MAX_SESSIONS     = "daily_max_sessions";
    public static final String KEY_DAY_RESET_HOUR         = "day_reset_hour";
    public static final String KEY_CURFEW_ENABLED         = "curfew_enabled";
    public static final String KEY_CURFEW_START_MIN       = "curfew_start_minute";
    public static final String KEY_CURFEW_END_MIN         = "curfew_end_minute";
    public static final String KEY_APP_LANGUAGE           = "app_language";
    public static final String KEY_SYSTEM_IS_ENGLISH      = "system_is_english";
    public static final String KEY_DIAGNOSTIC             = "diagnostic";
    public static final String KEY_FORCE_LOCK_AT_MS       = "force_lock_at_ms";
    public static final String KEY_CONFIG_VERSION         = "config_version";

    // ── Bundle keys: timer snapshot ────────────────────────────────────
    public static final String KEY_STARTED_WALL_MS         = "started_wall_ms";
    public static final String KEY_STARTED_ELAPSED_MS      = "started_elapsed_ms";
    public static final String KEY_BROWSE_UNTIL_WALL_MS    = "browse_until_wall_ms";
    public static final String KEY_BROWSE_UNTIL_ELAPSED_MS = "browse_until_elapsed_ms";
    public static final String KEY_COOLDOWN_UNTIL_WALL_MS  = "cooldown_until_wall_ms";
    public static final String KEY_COOLDOWN_UNTIL_ELAPSED_MS = "cooldown_until_elapsed_ms";
    public static final String KEY_PLANNED_MIN             = "planned_minutes";
    public static final String KEY_SETTLED                 = "settled";

    // ── Bundle keys: usage ─────────────────────────────────────────────
    public static final String KEY_DAY_KEY              = "day_key";
    public static final String KEY_INTERCEPTED_COUNT    = "intercepted_count";
    public static final String KEY_SESSIONS_COUNT       = "sessions_count";
    public static final String KEY_BROWSED_MINUTES      = "browsed_minutes";
    public static final String KEY_EARLY_ENDED_COUNT    = "early_ended_count";


    // ── Bundle keys: host version + settle ────────────────────────────
    public static final String KEY_TIMESTAMP_MS    = "timestamp_ms";
    public static final String KEY_HOST_PID        = "host_pid";
    public static final String KEY_HOST_VERSION_CODE = "host_version_code";
    public static final String KEY_HOST_VERSION_NAME = "host_version_name";
    public static final String KEY_ENDED_EARLY     = "ended_early";
    public static final String KEY_ACTUAL_MIN      = "actual_minutes";

    // ── Mappers ────────────────────────────────────────────────────────

    public static Bundle configToBundle(ModuleConfig config) {
        // Copies every field of the sanitized config into a fresh Bundle, using the put type that
        // the matching get in bundleToConfig expects.
        Bundle b = new Bundle();
        // Reads from the sanitized copy c rather than from the argument, so the receiver only ever
        // sees normalized values.
        ModuleConfig c = config.sanitized();
        b.putBoolean(KEY_MASTER_ENABLED,         c.getMasterEnabled());
        b.putBoolean(KEY_MUTE_PLAYER,            c.getMutePlayer());
        b.putBoolean(KEY_HIDE_SEARCH_HINT,       c.getHideSearchHint());
        b.putBoolean(KEY_ADAPTIVE_OVERLAY_THEME, c.getAdaptiveOverlayTheme());
        b.putBoolean(KEY_HIDE_REELS_TAB,         c.getHideReelsTab());
        b.putBoolean(KEY_HIDE_CREATE_TAB,        c.getHideCreateTab());
        b.putBoolean(KEY_HIDE_STORIES_TRAY,      c.getHideStoriesTray());
        b.putBoolean(KEY_SHOW_HINT,              c.getShowHint());
        b.putString (KEY_CUSTOM_QUOTE,           c.getCustomQuote());
        b.putBoolean(KEY_SHOW_QUOTA_ON_OVERLAY,  c.getShowQuotaOnOverlay());
        b.putBoolean(KEY_TIMER_ENABLED,          c.getTimerEnabled());
        b.putInt    (KEY_DEFAULT_SESSION_MIN,    c.getDefaultSessionMinutes());
        b.putInt    (KEY_MAX_SESSION_MIN,        c.getMaxSessionMinutes());
        b.putInt    (KEY_COOLDOWN_MIN,           c.getCooldownMinutes());
        b.putBoolean(KEY_REMIND_ENABLED,         c.getRemindEnabled());
        // Enums are sent as their id strings and turned back into values by fromId in
        // bundleToConfig, which keeps the Bundle free of enum objects.
        b.putString (KEY_FLOATING_PILL_MODE,    c.getFloatingPillMode().getId());
        b.putBoolean(KEY_DAILY_LIMIT_ENABLED,    c.getDailyLimitEnabled());
        b.putInt    (KEY_DAILY_MAX_MIN,          c.getDailyMaxMinutes());
        b.putInt    (KEY_DAILY_MAX_SESSIONS,     c.getDailyMaxSessions());
        b.putInt    (KEY_DAY_RESET_HOUR,         c.getDayResetHour());
        b.putBoolean(KEY_CURFEW_ENABLED,         c.getCurfewEnabled());
        b.putInt    (KEY_CURFEW_START_MIN,       c.getCurfewStartMinute());
        b.putInt    (KEY_CURFEW_END_MIN,         c.getCurfewEndMinute());
        b.putString (KEY_APP_LANGUAGE,           c.getLanguage().getId());
        b.putBoolean(KEY_DIAGNOSTIC,             c.getDiagnosticEnabled());
        // Both values are longs and must stay putLong here, because bundleToConfig reads them with
        // getLong.
        b.putLong   (KEY_FORCE_LOCK_AT_MS,       c.getForceLockRequestedAtMs());
        b.putLong   (KEY_CONFIG_VERSION,         c.getConfigVersion());
        return b;
    }

    /**
     * Builds a config from the Bundle in constructor order and substitutes the literal default for
     * each absent key. For example, an empty Bundle gives master enabled, a 15-minute default
     * session, a 30-minute maximum, a 120-minute cooldown, curfew from 23*60 = 1380 to 7*60 = 420
     * minutes, reset hour 4 and config version 1.
     */
    public static ModuleConfig bundleToConfig(Bundle b) {
        // Holds the quote read from the Bundle so the ternary below can check it for null and pass
        // a non-null string with the same default text to the constructor.
        String customQuote;
        ModuleConfig c = new ModuleConfig(
                b.getBoolean(KEY_MASTER_ENABLED,         true),
                b.getBoolean(KEY_MUTE_PLAYER,            true),
                b.getBoolean(KEY_HIDE_SEARCH_HINT,       true),
                b.getBoolean(KEY_ADAPTIVE_OVERLAY_THEME, true),
                b.getBoolean(KEY_HIDE_REELS_TAB,         false),
                b.getBoolean(KEY_HIDE_CREATE_TAB,        false),
                b.getBoolean(KEY_HIDE_STORIES_TRAY,      false),
                b.getBoolean(KEY_SHOW_HINT,              false),
                (customQuote = b.getString(KEY_CUSTOM_QUOTE, "打开 Instagram，本来想联系谁或搜什么？")) != null
                        ? customQuote
                        : "打开 Instagram，本来想联系谁或搜什么？",
                b.getBoolean(KEY_SHOW_QUOTA_ON_OVERLAY,  true),
                b.getBoolean(KEY_TIMER_ENABLED,          true),
                b.getInt    (KEY_DEFAULT_SESSION_MIN,    15),
                b.getInt    (KEY_MAX_SESSION_MIN,        30),
                b.getInt    (KEY_COOLDOWN_MIN,           120),
                b.getBoolean(KEY_REMIND_ENABLED,         true),
                FloatingPillMode.Companion.fromId(b.getString(KEY_FLOATING_PILL_MODE)),
                b.getBoolean(KEY_DAILY_LIMIT_ENABLED,    false),
                b.getInt    (KEY_DAILY_MAX_MIN,          45),
                b.getInt    (KEY_DAILY_MAX_SESSIONS,     3),
                b.getInt    (KEY_DAY_RESET_HOUR,         4),
                b.getBoolean(KEY_CURFEW_ENABLED,         false),
                b.getInt    (KEY_CURFEW_START_MIN,        23 * 60),
                b.getInt    (KEY_CURFEW_END_MIN,          7 * 60),
                AppLanguage.Companion.fromId(b.getString(KEY_APP_LANGUAGE)),
                b.getBoolean(KEY_DIAGNOSTIC,             false),
                b.getLong   (KEY_FORCE_LOCK_AT_MS,       0L),
                b.getLong   (KEY_CONFIG_VERSION,         1L));
        // Runs the decoded values through sanitized(), so out-of-range numbers in the incoming
        // Bundle are normalized before the caller sees them.
        return c.sanitized();
    }

    /**
     * Writes all eight snapshot fields; the two-part deadlines keep their wall and elapsed halves
     * under separate keys.
     */
    public static Bundle timerToBundle(TimerSnapshot s) {
        Bundle b = new Bundle();
        b.putLong   (KEY_STARTED_WALL_MS,          s.getSessionStartedWallMs());
        b.putLong   (KEY_STARTED_ELAPSED_MS,       s.getSessionStartedElapsedMs());
        b.putLong   (KEY_BROWSE_UNTIL_WALL_MS,     s.getBrowseUntilWallMs());
        b.putLong   (KEY_BROWSE_UNTIL_ELAPSED_MS,  s.getBrowseUntilElapsedMs());
        b.putLong   (KEY_COOLDOWN_UNTIL_WALL_MS,   s.getCooldownUntilWallMs());
        b.putLong   (KEY_COOLDOWN_UNTIL_ELAPSED_MS, s.getCooldownUntilElapsedMs());
        b.putInt    (KEY_PLANNED_MIN,              s.getPlannedMinutes());
        b.putBoolean(KEY_SETTLED,                  s.getSettled());
        return b;
    }

    /**
     * A Bundle with no timer keys decodes to all-zero times, zero planned minutes and settled set
     * to true.
     */
    public static TimerSnapshot bundleToTimer(Bundle b) {
        return new TimerSnapshot(
                b.getLong   (KEY_STARTED_WALL_MS,          0L),
                b.getLong   (KEY_STARTED_ELAPSED_MS,       0L),
                b.getLong   (KEY_BROWSE_UNTIL_WALL_MS,     0L),
                b.getLong   (KEY_BROWSE_UNTIL_ELAPSED_MS,  0L),
                b.getLong   (KEY_COOLDOWN_UNTIL_WALL_MS,   0L),
                b.getLong   (KEY_COOLDOWN_UNTIL_ELAPSED_MS, 0L),
                b.getInt    (KEY_PLANNED_MIN,              0),
                b.getBoolean(KEY_SETTLED,                  true));
    }

    /**
     * Writes the day key and the four counters of one daily record.
     */
    public static Bundle usageToBundle(DailyUsageRecord r) {
        Bundle b = new Bundle();
        b.putString(KEY_DAY_KEY,           r.getDayKey());
        b.putInt   (KEY_INTERCEPTED_COUNT, r.getInterceptedCount());
        b.putInt   (KEY_SESSIONS_COUNT,    r.getSessionsCount());
        b.putInt   (KEY_BROWSED_MINUTES,   r.getBrowsedMinutes());
        b.putInt   (KEY_EARLY_ENDED_COUNT, r.getEarlyEndedCount());
        return b;
    }

    /**
     * Uses fallbackDayKey when the Bundle has no day key, and every counter defaults to 0. For
     * example, an empty Bundle yields a record with fallbackDayKey and all counts at zero.
     */
    public static DailyUsageRecord bundleToUsage(Bundle b, String fallbackDayKey) {
        String dayKey;
        return new DailyUsageRecord(
                (dayKey = b.getString(KEY_DAY_KEY)) == null ? fallbackDayKey : dayKey,
                b.getInt   (KEY_INTERCEPTED_COUNT, 0),
                b.getInt   (KEY_SESSIONS_COUNT,    0),
                b.getInt   (KEY_BROWSED_MINUTES,   0),
                b.getInt   (KEY_EARLY_ENDED_COUNT, 0));
    }


}
