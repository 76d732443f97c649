/*
 * Shows a column whose main content is always visible, with optional extra content behind an arrow
 * toggle. ExpandableColumn lays out the main slot, then hands the extra slot to ExpandableContent,
 * whose remembered flag both rotates the arrow and decides whether the extra slot is composed.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp

@Composable
fun ExpandableColumn(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
    expandableContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The 300 ms size animation smooths the height jump when the extra content appears or
    // disappears.
    Column(modifier.animateContentSize(tween(300, easing = LinearOutSlowInEasing))) {
        content()
        ExpandableContent(expandableContent)
    }
}

@Composable
fun ColumnScope.ExpandableContent(expandableContent: (@Composable ColumnScope.() -> Unit)? = null) {
    // With null content there is no arrow and no toggle state at all.
    if (expandableContent != null) {
        // Starts collapsed.
        var expanded by remember { mutableStateOf(false) }
        // Rotating from 0 to 180 degrees turns the arrow to point up while expanded.
        val rotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f)
        Row(Modifier.align(Alignment.CenterHorizontally).clickable { expanded = !expanded }) {
            Icon(
                Icons.Default.ArrowDropDown,
                "Drop-Down Arrow",
                Modifier.padding(4.dp).clip(CircleShape).rotate(rotation)
                    .clickable { expanded = !expanded }
            )
        }
        // The extra content is composed only while expanded, so any state inside it is dropped on
        // collapse.
        if (expanded) expandableContent()
    }
}
