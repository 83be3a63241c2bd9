/*
 * Shows only the localized cancel text; it takes no click callback, so any dismissal must be wired
 * by its caller.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings

@Composable
internal fun ClockTimePickerCancelButton(
    s: AppStrings,
) {
    Text(s.cancelAction)
}
