/*
 * Renders the clock picker's confirm button, which reports the chosen time as minutes from
 * midnight.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import io.github.drasavan.instafocus.core.i18n.AppStrings

@Composable
internal fun ClockTimePickerContent(
    onConfirm: (minutesFromMidnight: Int) -> Unit,
    hourState: MutableState<Int>,
    minuteState: MutableState<Int>,
    s: AppStrings,
) {
    TextButton(
        onClick =
        remember(onConfirm) {
            {
                // Both states are read when the button is clicked, not when the lambda is
                // remembered, so the latest selection is sent; 23:45 gives 1425.
                onConfirm(
                    hourState.value * 60 + minuteState.value,
                )
            }
        },
    ) {
        Text(s.confirmAction)
    }
}
