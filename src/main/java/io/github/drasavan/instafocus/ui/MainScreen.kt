/*
 * Top-level settings screen that owns only the selected tab and passes everything else down. The
 * caller supplies the config, usage summary, gate decision and clock, and receives every change
 * through callbacks. Each tab edits the config by copying it with one field changed and handing
 * the copy to onConfigChange, so the caller remains the single owner of the stored config. The
 * strings for config.language are provided through LocalAppStrings to all content, and the tab
 * index picks both the top-bar title and the body.
 */
package io.github.drasavan.instafocus.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.UsageSummary
import io.github.drasavan.instafocus.ui.components.AppIcons
import io.github.drasavan.instafocus.ui.screens.HomeTab
import io.github.drasavan.instafocus.ui.screens.InsightsTab
import io.github.drasavan.instafocus.ui.screens.RulesTab

/** The strings of the language the settings app shows, for composables that take no strings. */
val LocalAppStrings = staticCompositionLocalOf { AppStrings.of(AppLanguage.SYSTEM) }

/** The settings app: top bar, the Focus / Rules / Insights tabs and the bottom navigation. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    config: ModuleConfig,
    summary: UsageSummary,
    decision: GateDecision,
    installedHostVer: String?,
    launcherHidden: Boolean,
    nowWallMs: Long,
    onConfigChange: (ModuleConfig) -> Unit,
    onRequestEarlyEnd: () -> Unit,
    onLauncherIconToggle: (Boolean) -> Unit,
    onClearStats: () -> Unit,
    onOpenHost: () -> Unit,
    initialTab: Int = 0,
) {
    // Recomputed on each recomposition, so a language change from the Insights tab takes effect as
    // soon as the caller passes the new config back in.
    val strings = AppStrings.of(config.language)
    // rememberSaveable keeps the tab across recreation such as rotation. initialTab only sets the
    // first value and is ignored after that.
    var selectedTab by rememberSaveable { mutableIntStateOf(initialTab) }
    CompositionLocalProvider(LocalAppStrings provides strings) {
        Scaffold(
            topBar = { TopAppBar(title = { Text(strings.topBarTitles[selectedTab]) }) },
            bottomBar = {
                NavigationBar {
                    // The three items set selectedTab to 0, 1 and 2, the indexes that topBarTitles
                    // and the when below rely on.
                    NavigationBarItem(
                        selected = selectedTab == 0,
                        onClick = { selectedTab = 0 },
                        icon = { Icon(AppIcons.Focus, contentDescription = null) },
                        label = { Text(strings.navFocus) },
                    )
                    NavigationBarItem(
                        selected = selectedTab == 1,
                        onClick = { selectedTab = 1 },
                        icon = { Icon(AppIcons.Rules, contentDescription = null) },
                        label = { Text(strings.navRules) },
                    )
                    NavigationBarItem(
                        selected = selectedTab == 2,
                        onClick = { selectedTab = 2 },
                        icon = { Icon(AppIcons.Insights, contentDescription = null) },
                        label = { Text(strings.navInsights) },
                    )
                }
            },
        ) { padding ->
            val modifier = Modifier.padding(padding)
            // Any index other than 0 or 1 falls through to Insights.
            when (selectedTab) {
                // onPermanentBlockToggle stores the inverse: switching permanent block on writes
                // timerEnabled = false, and switching it off writes true. onEditRules switches to
                // the Rules tab inside this screen instead of calling out.
                0 -> HomeTab(
                    config = config,
                    summary = summary,
                    decision = decision,
                    installedHostVer = installedHostVer,
                    nowWallMs = nowWallMs,
                    onMasterToggle = { onConfigChange(config.copy(masterEnabled = it)) },
                    onPermanentBlockToggle = { onConfigChange(config.copy(timerEnabled = !it)) },
                    onRequestEarlyEnd = onRequestEarlyEnd,
                    onOpenHost = onOpenHost,
                    onEditRules = { selectedTab = 1 },
                    modifier = modifier,
                )
                // Rules edits reach onConfigChange unchanged, as whole configs built by RulesTab.
                1 -> RulesTab(config, onConfigChange, modifier)
                else -> InsightsTab(
                    config = config,
                    summary = summary,
                    installedHostVer = installedHostVer,
                    launcherHidden = launcherHidden,
                    onLanguageChange = { onConfigChange(config.copy(language = it)) },
                    onLauncherIconToggle = onLauncherIconToggle,
                    onDiagnosticToggle = { onConfigChange(config.copy(diagnosticEnabled = it)) },
                    onClearStats = onClearStats,
                    modifier = modifier,
                )
            }
        }
    }
}
