package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.BaseTask
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Equipment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun ElementEquipment(modifier: Modifier, element: ElementInfo) {
    // Keyed on element, so a new element starts again from its own equipment instead of showing
    // the last element's loaded list.
    val currentEquipment = remember(element) { mutableStateOf(element.equipment) }
    // Starts with the element's own equipment and replaces it once the background load finishes.
    LaunchedEffect(element) {
        // Keyed on element, so switching elements cancels a pending load and its result never
        // lands on the new element's state. The load runs on Dispatchers.Default, off the main
        // thread.
        currentEquipment.value = withContext(Dispatchers.Default) {
            loadElementEquipment(element)
        }
    }
    EnumsView<Equipment>(
        modifier,
        currentEquipment.value.toList(),
        view = trainingElementEquipmentLambda
    )
}

@Composable
private fun <T> EnumsView(
    modifier: Modifier,
    enums: List<T>,
    title: String? = null,
    view: @Composable (T) -> Unit
) {
    // An empty list still emits a Spacer with the caller's modifier, so the caller's size and
    // padding are still applied.
    if (enums.isEmpty()) {
        Spacer(modifier)
        return
    }
    Column(
        modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // A null or empty title shows no label row.
        if (title != null && title.isNotEmpty()) {
            Text(
                title,
                modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // Scrolls sideways so a long list stays reachable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            enums.forEach {
                view(it)
            }
        }
    }
}

@Composable
private fun RestTaskView(task: BaseTask, modifier: Modifier) {
    RestView(modifier = modifier, task.requirements)
}

/**
 * Held at top level so each recomposition passes the same lambda instance.
 */
private val trainingElementEquipmentLambda =
    @Composable { e: Equipment ->
        Icon(
            painterResource(
                e.icon
            ),
            contentDescription = stringResource(e.textId),
            modifier = Modifier.size(styleIconSize),
            tint = MaterialTheme.colorScheme.secondary
        )
    }
