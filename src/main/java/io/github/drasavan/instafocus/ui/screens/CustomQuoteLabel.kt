/*
 * Shows the custom quote label text from AppStrings, used as the label of the quote text field.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings

internal class CustomQuoteLabel(
    private val strings: AppStrings,
) {
    @Composable
    fun Content() {
        Text(strings.customQuoteLabel)
    }
}
