package com.solvoro.trainer.ui.workout.elements.filtering

import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Composable representing a filter chip for filtering items.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param onClick Callback when the chip is clicked.
 * @param selected Indicates whether the filter chip is selected.
 * @param leadingIcon Leading icon displayed on the filter chip.
 * @param filterLabel Label displayed on the filter chip.
 */
@Composable
fun ElementFilterChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selected: Boolean,
    leadingIcon: (@Composable () -> Unit)? = null,
    filterLabel: @Composable () -> Unit,
) {
    // Every other overload ends here. A null leadingIcon leaves the chip's leading slot empty.
    FilterChip(
        modifier = modifier,
        onClick = onClick,
        label = filterLabel,
        selected = selected,
        leadingIcon = leadingIcon,
    )
}

/**
 * Composable representing a filter chip for filtering items.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param onClick Callback when the chip is clicked.
 * @param filterLabel Text label displayed on the filter chip.
 * @param selected Indicates whether the filter chip is selected.
 * @param leadingIcon Leading icon displayed on the filter chip.
 */
@Composable
fun ElementFilterChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    filterLabel: String,
    selected: Boolean,
    leadingIcon: @Composable () -> Unit,
) {
    // The label is clipped to one line in labelSmall so chips keep a uniform height. leadingIcon
    // is required here, so this overload never yields an icon-free chip.
    ElementFilterChip(
        modifier = modifier,
        onClick = onClick,
        selected = selected,
        leadingIcon = leadingIcon,
        filterLabel = {
            Text(text = filterLabel, maxLines = 1, style = MaterialTheme.typography.labelSmall)
        },
    )
}

/**
 * Composable representing a filter chip for filtering items.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param onClick Callback when the chip is clicked.
 * @param selected Indicates whether the filter chip is selected.
 * @param imageVector Image vector used as icon for the filter chip.
 * @param contentDescription Accessibility description for the filter chip icon.
 */
@Composable
fun ElementFilterChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selected: Boolean,
    imageVector: ImageVector,
    contentDescription: String,
) {
    // The icon is passed as the label and leadingIcon keeps its null default, so the chip shows
    // only this icon. It is sized to FilterChipDefaults.IconSize to match the chip's standard icon
    // size.
    ElementFilterChip(
        modifier = modifier,
        onClick = onClick,
        selected = selected,
        filterLabel = {
            Icon(
                imageVector = imageVector,
                contentDescription = contentDescription,
                modifier = Modifier.size(FilterChipDefaults.IconSize),
            )
        },
    )
}

/**
 * Composable representing a filter chip whose label is an icon.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param onClick Callback when the chip is clicked.
 * @param selected Indicates whether the filter chip is selected.
 * @param filterLabel Image vector displayed as the label of the filter chip.
 */
@Composable
fun ElementFilterChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selected: Boolean,
    filterLabel: ImageVector,
) {
    // The content description is always the fixed string "Filter", whatever icon is passed. Use
    // the overload that takes contentDescription when chips must be announced differently.
    ElementFilterChip(
        modifier = modifier,
        onClick = onClick,
        selected = selected,
        filterLabel = {
            Icon(
                imageVector = filterLabel,
                contentDescription = "Filter",
                modifier = Modifier.size(FilterChipDefaults.IconSize),
            )
        },
    )
}

/**
 * Composable representing a filter chip for filtering items.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param onClick Callback when the chip is clicked.
 * @param filterLabel Label displayed on the filter chip.
 * @param selected Indicates whether the filter chip is selected.
 * @param leadingIcon Leading icon displayed on the filter chip.
 */
@Composable
fun ElementFilterChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    filterLabel: String,
    selected: Boolean,
    leadingIcon: ImageVector,
) {
    // The label text doubles as the icon's content description. Delegating with a String label
    // resolves to the text-label overload, so the chip shows both the icon and a single-line
    // label.
    ElementFilterChip(
        modifier = modifier,
        onClick = onClick,
        filterLabel = filterLabel,
        selected = selected,
        leadingIcon = {
            Icon(
                imageVector = leadingIcon,
                contentDescription = filterLabel,
                modifier = Modifier.size(FilterChipDefaults.IconSize),
            )
        },
    )
}

/**
 * Composable representing a filter chip for filtering items.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param onClick Callback when the chip is clicked.
 * @param filterLabel Label displayed on the filter chip.
 * @param selected Indicates whether the filter chip is selected.
 * @param leadingIcon Leading icon displayed on the filter chip.
 */
@Composable
fun ElementFilterChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    filterLabel: String,
    selected: Boolean,
    leadingIcon: Painter,
) {
    // Same as the ImageVector variant but drawn from a Painter. The icon's content description
    // reuses the label text.
    ElementFilterChip(
        modifier = modifier,
        onClick = onClick,
        filterLabel = filterLabel,
        selected = selected,
        leadingIcon = {
            Icon(
                painter = leadingIcon,
                contentDescription = filterLabel,
                modifier = Modifier.size(FilterChipDefaults.IconSize),
            )
        },
    )
}
