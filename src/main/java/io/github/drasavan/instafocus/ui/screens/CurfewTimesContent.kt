/*
 * Shows the curfew time controls inside an animated visibility block: a faint divider, two
 * equal-width buttons labelled with the current start and end times, and a hint text below them.
 * Neither button changes the config. Each button only writes the caller's editing flag, and the
 * time picking is left to whatever reads that flag.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

/**
 * One shared flag picks which curfew time is being edited: true means start, false means end and
 * null means neither.
 * The caller owns and reads the flag.
 */
@Composable
fun AnimatedVisibilityScope.CurfewTimesContent(strings: AppStrings, editingCurfewStart: MutableState<Boolean?>, config: ModuleConfig) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
        // Both buttons use weight(1f), so they split the row width evenly after the 10 dp gap.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Writing true into the MutableState selects the start time and recomposes anything
            // that reads the flag.
            OutlinedButton(onClick = { openCurfewStartEditor(editingCurfewStart) }, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp)) { CurfewStartButtonLabel(strings, config) }
            // The end button writes false rather than null, so it selects the end time for editing
            // instead of clearing the selection.
            OutlinedButton(onClick = { closeCurfewStartEditor(editingCurfewStart) }, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp)) { CurfewEndButtonLabel(strings, config) }
        }
        // The hint sits below both buttons and uses the smaller, muted body style.
        Text(strings.curfewWindowHint, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

private fun openCurfewStartEditor(editingCurfewStart: MutableState<Boolean?>) {
    editingCurfewStart.value = true
}

/**
 * Sets false, the value the shared flag uses for the end time.
 */
private fun closeCurfewStartEditor(editingCurfewStart: MutableState<Boolean?>) {
    editingCurfewStart.value = false
}
