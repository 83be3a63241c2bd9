/*
 * Builds a row with a single-line text field for a custom quote draft and an apply button that
 * writes the draft into the config. Typing only changes the quoteDraft state held by the caller;
 * the config changes only when apply is pressed, through onUpdateConfig with a copied config. The
 * context parameter restricts Content to AnimatedVisibility content.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

internal class CustomQuoteContent(
    private val quoteDraft: MutableState<String>,
    private val onUpdateConfig: (ModuleConfig) -> Unit,
    private val config: ModuleConfig,
    private val strings: AppStrings,
) {
    context(_: AnimatedVisibilityScope)
    @Composable
    fun Content() {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Read once so the field and the enabled check use the same value within one
            // composition.
            val draft = quoteDraft.value
            // weight(1f) comes from the Row scope and lets the field take the width left after the
            // spacer and button.
            OutlinedTextField(
                value = draft,
                onValueChange = { value: String -> quoteDraft.onQuoteDraftChange(value) },
                modifier = Modifier.weight(1f),
                label = { CustomQuoteLabel(strings).Content() },
                singleLine = true,
                shape = RoundedCornerShape(14.dp)
            )
            Spacer(Modifier.width(8.dp))
            // Only enabled while the trimmed draft differs from the quote currently in effect
            TextButton(
                onClick = { quoteDraft.applyCustomQuote(onUpdateConfig, config) },
                enabled = draft.trim() != strings.resolveQuote(config.customQuote)
            ) {
                ApplyButtonLabel(strings).Content()
            }
        }
    }

    /**
     * Stores the draft as it stands in state, with leading whitespace already removed by
     * onQuoteDraftChange; the draft is left in place after applying.
     */
    private fun MutableState<String>.applyCustomQuote(onUpdateConfig: (ModuleConfig) -> Unit, config: ModuleConfig) {
        val quote = value
        onUpdateConfig(config.copy(customQuote = quote))
    }

    /**
     * Every keystroke drops leading whitespace before it is stored, so the field shows that result
     * rather than the raw input.
     */
    private fun MutableState<String>.onQuoteDraftChange(text: String) {
        value = text.trimStart()
    }
}
