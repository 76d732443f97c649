/*
 * Holds two preview composables that show sample use of RadioGroup and ActionMenu. The first pairs
 * ElementType values with row content and keeps the chosen value in remembered state, which both
 * the group and a label read. The second builds four ActionItem entries with no-op actions and
 * places them in a TopAppBar's actions slot through ActionMenu.
 */
package com.solvoro.trainer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.common.RadioGroup

/**
 * Preview of a radio group over four ElementType values, with a label that shows the current
 * choice.
 */
@Preview
@Composable
fun RadioGroupUsage() {
    // Remembered factory that pairs a type with a RowScope content lambda showing that type's
    // name, so the same factory is kept across recompositions; for example,
    // options(ElementType.Rest) gives a pair of Rest and a row that draws "Rest".
    val options =
        remember {
            { typ: ElementType ->
                Pair<ElementType, @Composable RowScope.() -> Unit>(typ) {
                    // The 8dp start padding sets the label apart from the start of its row.
                    Text(text = typ.name, modifier = Modifier.padding(start = 8.dp))
                }
            }
        }
    // Rebuilt on every recomposition, since only the factory is remembered; the list order is the
    // order handed to RadioGroup.
    val radioOptions =
        listOf(
            options(ElementType.Exercise),
            options(ElementType.Rest),
            options(ElementType.Routine),
            options(ElementType.Workout)
        )
    // Starts on Routine, the third entry; remember keeps the choice across recompositions but not
    // across configuration changes.
    val selectedState = remember { mutableStateOf(ElementType.Routine) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Writing selectedState from setSelected recomposes both the group and the label
        // below, which read the same value.
        RadioGroup(
            itemsWithNames = radioOptions,
            selected = selectedState.value,
            setSelected = { selectedState.value = it }
        )

        // The template uses the value's toString, so choosing Rest shows "Selected Option : Rest".
        Text(
            text = "Selected Option : ${selectedState.value}",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Preview of an ActionMenu inside a TopAppBar whose title and navigation icon are left empty.
 */
@Preview
@Composable
fun PreviewActionItemsUsage() {
    // Each doAction is a remembered no-op, so recomposition passes the same lambda instances; the
    // remember calls run in a fixed order inside listOf.
    val actionItems =
        listOf(
            ActionItem(
                "Call",
                Icons.Default.Call,
                doAction = remember { {} },
                overflowMode = OverflowMode.ALWAYS_OVERFLOW
            ),
            ActionItem(
                "Send",
                Icons.AutoMirrored.Filled.Send,
                doAction = remember { {} },
                overflowMode = OverflowMode.IF_NECESSARY
            ),
            ActionItem(
                "Email",
                Icons.Default.Email,
                doAction = remember { {} },
                overflowMode = OverflowMode.IF_NECESSARY
            ),
            ActionItem(
                "Delete",
                Icons.Default.Delete,
                doAction = remember { {} },
                overflowMode = OverflowMode.IF_NECESSARY
            )
        )

    // Four items against numIcons = 3, with Call set to ALWAYS_OVERFLOW, give the menu more
    // actions than slots.
    TopAppBar(
        title = { }, // Empty title lambda
        navigationIcon = { /* No navigation icon */ },
        actions = {
            ActionMenu(actionItems, numIcons = 3)
        }
    )
}
