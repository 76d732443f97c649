/*
 * Builds tappable rows that pair a Material checkbox or switch with a label. In each, the whole
 * row is the click target, clipped to the theme's small shape, and a tap reports the negated
 * current value through the caller's callback while the control itself has no handler. The text
 * overload just wraps its string in a Text slot.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Passes the string to the slot overload below as a Text, which leaves enabled at its default of
 * true.
 */
@Composable
fun LabelledCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) =
    LabelledCheckBox(checked, onCheckedChange, modifier) {
        Text(label)
    }

@Composable
fun LabelledCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(color = MaterialTheme.colorScheme.primary)
    // Rebuilt only when checked or the callback changes; a tap with checked false calls
    // onCheckedChange(true), so the caller must feed the new value back for the box to change.
    val onClick = remember(checked, onCheckedChange) { { onCheckedChange(!checked) } }
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null handler leaves the box without a click handler of its own, and passing enabled
        // makes it grey out along with the row.
        Checkbox(checked, null, enabled = enabled)
        Spacer(Modifier.size(4.dp))
        label()
    }
}

/**
 * A switch with a label; the label comes after the switch, or before it with [labelFirst]. A tap
 * anywhere on the row toggles it once.
 */
@Composable
fun LabelledSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    labelFirst: Boolean = false,
    label: @Composable RowScope.() -> Unit,
) {
    // Same toggle as the checkbox, but this row has no enabled flag and is always clickable with
    // the default ripple.
    val onClick = remember(checked, onCheckedChange) { { onCheckedChange(!checked) } }
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (labelFirst) {
            label()
            Spacer(Modifier.size(4.dp))
        }
        // As with the checkbox, the switch gets no handler of its own, so the row is the only
        // touch target.
        Switch(checked, null)
        if (!labelFirst) {
            Spacer(Modifier.size(4.dp))
            label()
        }
    }
}
