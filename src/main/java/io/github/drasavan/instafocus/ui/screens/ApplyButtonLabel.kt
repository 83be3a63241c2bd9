/*
 * Shows the apply action text from AppStrings as a composable label, used inside a button.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings

internal class ApplyButtonLabel(
    private val strings: AppStrings,
) {
    @Composable
    fun Content() {
        Text(strings.applyAction)
    }
}
