/*
 * Serves as both the module's settings screen and a headless control endpoint. On create or on a
 * new intent, a control intent's extras are merged into the stored config and written back, and
 * the activity finishes without building any UI. Otherwise a Compose tree holds the config, usage
 * summary, mirrored timer, launcher visibility and wall and monotonic clocks as state. That state
 * comes from LocalStore, is refreshed on every resume and by a one-second ticker, and is passed
 * through DisciplineEngine.evaluateGate into MainScreen. MainScreen callbacks write through the
 * store first, then copy the store's returned values back into that state.
 */
package io.github.drasavan.instafocus

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.github.drasavan.instafocus.core.logic.DisciplineEngine
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.ipc.LocalStore
import io.github.drasavan.instafocus.ui.MainScreen
import io.github.drasavan.instafocus.ui.theme.InstaFocusTheme
import kotlinx.coroutines.delay

class SettingsActivity : ComponentActivity() {
    /**
     * Lazy, so the store is built on first use once the Activity context exists; the control path
     * and all UI callbacks share this one instance.
     */
    private val store by lazy { LocalStore(this) }
    /** True when our LAUNCHER intent-filter alias is DISABLED (icon hidden). */
    private fun isLauncherIconHidden(): Boolean = try {
        // Only an explicit DISABLED counts as hidden; DEFAULT or ENABLED reads as visible, and any
        // exception during the query also yields false.
        packageManager.getComponentEnabledSetting(launcherAliasComponent()) ==
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    } catch (_: Throwable) { false }

    /**
     * Toggles the launcher alias entry and confirms via toast in the given language.
     */
    private fun setLauncherIconHidden(hidden: Boolean, lang: AppLanguage) {
        // Restoring sets an explicit ENABLED rather than DEFAULT, so after a restore the state no
        // longer follows the manifest default.
        val state = if (hidden) PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    else PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        try {
            // DONT_KILL_APP keeps this process, and so this activity, running while the component
            // state changes.
            packageManager.setComponentEnabledSetting(
                launcherAliasComponent(), state, PackageManager.DONT_KILL_APP
            )
            // The toast is reached only if the call above did not throw, so a failed toggle is
            // silent.
            val s = io.github.drasavan.instafocus.core.i18n.AppStrings.of(lang)
            android.widget.Toast.makeText(
                this,
                if (hidden) s.toastLauncherHidden else s.toastLauncherRestored,
                android.widget.Toast.LENGTH_SHORT
            ).show()
        } catch (_: Throwable) {
            // Best-effort; never crash a settings action.
        }
    }

    private fun launchHost(lang: AppLanguage) {
        // Null when the target package is not installed or exposes no launch activity; that case
        // falls to the toast branch.
        val hostIntent = packageManager.getLaunchIntentForPackage(ModuleConfig.TARGET_PACKAGE)
        if (hostIntent != null) {
            // NEW_TASK starts the host in its own task instead of stacking it on this activity's
            // task.
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(hostIntent)
        } else {
            android.widget.Toast.makeText(
                this,
                io.github.drasavan.instafocus.core.i18n.AppStrings.of(lang).toastHostNotFound,
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * The class name is the package name plus ".LauncherAlias", so it must match the alias
     * declared in the manifest.
     */
    private fun launcherAliasComponent(): ComponentName =
        ComponentName(this, "$packageName.LauncherAlias")

    private fun queryHostVersionName(): String? = try {
        // A missing package throws NameNotFoundException, which is caught and turned into null;
        // versionName itself may also be null.
        packageManager.getPackageInfo(ModuleConfig.TARGET_PACKAGE, 0).versionName
    } catch (_: Throwable) { null }

    /**
     * Returns true only when the intent targets this exact class and carries at least one
     * recognised key; both callers finish the activity on true.
     */
    private fun maybeHandleControlIntent(intent: Intent?): Boolean {
        // Only an intent addressed to this activity itself carries control: the manifest guards it
        // with WRITE_SECURE_SETTINGS, while its aliases are open to any app.
        if (intent?.component?.className != SettingsActivity::class.java.name) return false
        val extras = intent?.extras ?: return false
        // Starts from the stored config, so any key absent from the intent keeps its current value
        // and each key is applied on its own.
        var config = store.readConfig()
        var mutated = false

        if (extras.containsKey("master_enabled")) {
            config = config.copy(masterEnabled = extras.getBoolean("master_enabled")); mutated = true
        }
        if (extras.containsKey("mute_player")) {
            config = config.copy(mutePlayer = extras.getBoolean("mute_player")); mutated = true
        }
        if (extras.containsKey("hide_search_hint")) {
            config = config.copy(hideSearchHint = extras.getBoolean("hide_search_hint")); mutated = true
        }
        if (extras.containsKey("adaptive_overlay_theme")) {
            config = config.copy(adaptiveOverlayTheme = extras.getBoolean("adaptive_overlay_theme")); mutated = true
        }
        if (extras.containsKey("hide_reels_tab")) {
            config = config.copy(hideReelsTab = extras.getBoolean("hide_reels_tab")); mutated = true
        }
        if (extras.containsKey("hide_create_tab")) {
            config = config.copy(hideCreateTab = extras.getBoolean("hide_create_tab")); mutated = true
        }
        if (extras.containsKey("hide_stories_tray")) {
            config = config.copy(hideStoriesTray = extras.getBoolean("hide_stories_tray")); mutated = true
        }
        if (extras.containsKey("show_hint")) {
            config = config.copy(showHint = extras.getBoolean("show_hint")); mutated = true
        }
        if (extras.containsKey("diagnostic")) {
            config = config.copy(diagnosticEnabled = extras.getBoolean("diagnostic")); mutated = true
        }
        if (extras.containsKey("timer_enabled")) {
            config = config.copy(timerEnabled = extras.getBoolean("timer_enabled")); mutated = true
        }
        // Stored as the inverse of timerEnabled, and checked after timer_enabled, so it wins when
        // both are sent: timer_enabled=true with permanent_block_mode=true ends with
        // timerEnabled=false.
        if (extras.containsKey("permanent_block_mode")) {
            config = config.copy(timerEnabled = !extras.getBoolean("permanent_block_mode")); mutated = true
        }
        if (extras.containsKey("cooldown_minutes")) {
            // A key present with a non-Int value reads as Bundle's default 0.
            config = config.copy(cooldownMinutes = extras.getInt("cooldown_minutes")); mutated = true
        }
        if (extras.containsKey("default_session_minutes")) {
            config = config.copy(defaultSessionMinutes = extras.getInt("default_session_minutes")); mutated = true
        }
        if (extras.containsKey("app_language")) {
            // Null when the value is not a String; it is handed to fromId as is.
            val langId = extras.getString("app_language")
            config = config.copy(language = AppLanguage.fromId(langId)); mutated = true
        }

        // Extras with no recognised key write nothing, and the caller then shows the normal
        // screen.
        if (!mutated) return false

        // Both clocks are captured together so the store sees one instant in wall time and in
        // elapsed time.
        val nowWall = System.currentTimeMillis()
        val nowMono = SystemClock.elapsedRealtime()
        val settled = store.writeConfigAndSettleIfPermanent(config, nowWall, nowMono)
        // Only the first element, the config as the store left it, is used here; the second
        // element is used by the UI callback.
        val finalCfg = settled.first
        Log.i(ModuleConfig.LOG_TAG, "control intent applied ver=${finalCfg.configVersion} master=${finalCfg.masterEnabled} perm=${finalCfg.permanentBlockMode} hideBottom=${finalCfg.hideReelsTab}/${finalCfg.hideCreateTab} stories=${finalCfg.hideStoriesTray}")
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A handled control intent ends the activity before setContent, so no UI is composed.
        if (maybeHandleControlIntent(intent)) {
            finish()
            return
        }
        enableEdgeToEdge()
        setContent {
            // remember keeps these values across recompositions; the initial reads run
            // synchronously during the first composition.
            var config by remember { mutableStateOf(store.readConfig()) }
            var summary by remember { mutableStateOf(store.readUsageSummary()) }
            var mirroredTimer by remember { mutableStateOf(store.readMirroredTimer()) }
            // Read once per composition lifetime; unlike the other values it is not refreshed on
            // resume.
            val hostVer = remember { queryHostVersionName() }
            var launcherHidden by remember { mutableStateOf(isLauncherIconHidden()) }
            var nowWall by remember { mutableLongStateOf(System.currentTimeMillis()) }
            var nowMono by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }

            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the owner, so the observer is re-registered if the owner changes and
            // removed on dispose.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Everything is re-read on resume because the store, the host or system
                        // settings may have changed it while this screen was paused.
                        val wallNow = System.currentTimeMillis()
                        val monoNow = SystemClock.elapsedRealtime()
                        nowWall = wallNow
                        nowMono = monoNow
                        config = store.readConfig()
                        summary = store.readUsageSummary(wallNow)
                        mirroredTimer = store.readMirroredTimer()
                        launcherHidden = isLauncherIconHidden()
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }

            // Runs for the lifetime of the composition and is cancelled when it leaves; the clocks
            // advance every second.
            LaunchedEffect(Unit) {
                var tick = 0
                while (true) {
                    delay(1_000)
                    tick++
                    nowWall = System.currentTimeMillis()
                    nowMono = SystemClock.elapsedRealtime()
                    // The store is re-read only on ticks 3, 6, 9 and so on, roughly every three
                    // seconds, while the clocks alone drive the per-second updates.
                    if (tick % 3 == 0) {
                        summary = store.readUsageSummary(nowWall)
                        mirroredTimer = store.readMirroredTimer()
                    }
                }
            }

            // Recomputed on every recomposition, which the clock updates trigger at least once a
            // second. minuteOfDay comes from the same nowWall, so the gate judges one instant.
            val gateDecision = DisciplineEngine.evaluateGate(
                rawConfig = config,
                snapshot = mirroredTimer,
                todayUsage = summary.today,
                nowWall = nowWall,
                nowElapsed = nowMono,
                minuteOfDay = DisciplineEngine.currentMinuteOfDay(nowWall)
            )

            InstaFocusTheme {
                // The config and early-end callbacks adopt the pair the store returns, not the
                // value passed in, since the store may settle it. The icon toggle re-queries
                // PackageManager, so the switch shows the real outcome even if the setting call
                // failed.
                MainScreen(
                    config = config,
                    summary = summary,
                    decision = gateDecision,
                    installedHostVer = hostVer,
                    launcherHidden = launcherHidden,
                    nowWallMs = nowWall,
                    onConfigChange = { updated ->
                        val wallNow = System.currentTimeMillis()
                        val monoNow = SystemClock.elapsedRealtime()
                        val settled = store.writeConfigAndSettleIfPermanent(
                            updated, wallNow, monoNow
                        )
                        nowWall = wallNow
                        nowMono = monoNow
                        config = settled.first; mirroredTimer = settled.second
                        summary = store.readUsageSummary(wallNow)
                    },
                    onRequestEarlyEnd = {
                        val wallNow = System.currentTimeMillis()
                        val monoNow = SystemClock.elapsedRealtime()
                        val r = store.requestEarlyEndFromApp(
                            wallNow, monoNow
                        )
                        nowWall = wallNow
                        nowMono = monoNow
                        config = r.first; mirroredTimer = r.second
                        summary = store.readUsageSummary(wallNow)
                        android.widget.Toast.makeText(
                            this@SettingsActivity,
                            io.github.drasavan.instafocus.core.i18n.AppStrings.of(config.language).toastEarlyEndFromApp,
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    },
                    onLauncherIconToggle = { hide ->
                        setLauncherIconHidden(hide, config.language)
                        launcherHidden = isLauncherIconHidden()
                    },
                    onClearStats = {
                        store.clearStats()
                        summary = store.readUsageSummary()
                        val langClear = config.language
                        android.widget.Toast.makeText(
                            this@SettingsActivity,
                            io.github.drasavan.instafocus.core.i18n.AppStrings.of(langClear).toastStatsCleared,
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    },
                    onOpenHost = { launchHost(config.language) }
                )
            }
        }
    }

    /**
     * A control intent reaching an existing instance is applied and the screen is closed. Other
     * intents leave the screen as is, and setIntent is not called, so getIntent keeps the first
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (maybeHandleControlIntent(intent)) {
            finish()
        }
    }
}
