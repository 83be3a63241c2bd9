/*
 * Shows the localized text that AppStrings.pillModeLabel gives for a floating pill mode.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.FloatingPillMode

@Composable
internal fun PillModeLabel(
    s: AppStrings,
    mode: FloatingPillMode,
) {
    Text(s.pillModeLabel(mode))
}
