package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.workout.elements.CompositeTaskImage
import com.solvoro.trainer.ui.workout.elements.task.DoneTaskIconOverlay

// One card row: the element name (opens the element editor) and its reps, weight and time
// (opens the values editor).
@Composable
fun EditValues(
    index: Int,
    element: TrainingElement,
    values: Values,
    onElementClick: (Int) -> Unit,
    onValuesClick: (Int) -> Unit,
) {
    Card {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both halves of the card take weight 1f, so the name and the values split the width
            // equally.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 2.dp)
                    .clickable { onElementClick(index) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = element.name.value,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                )
                // The icon calls the same handler, so tapping it opens the element editor like the
                // rest of the row.
                IconEdit(onClick = { onElementClick(index) })
            }
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 2.dp)
                    .clickable { onValuesClick(index) },
            ) {
                // Each value takes an equal share, so reps, weight and time line up in columns
                // across cards.
                Text(values.valueStrOrEmpty(MeasurementType.Reps), Modifier.weight(1f))
                Text(values.valueStrOrEmpty(MeasurementType.Weight), Modifier.weight(1f))
                Text(values.valueStrOrEmpty(MeasurementType.Time), Modifier.weight(1f))
                // No handler here; the values editor is opened by the row's clickable.
                IconEdit()
            }
        }
    }
}

/**
 * Thumbnail of one element in a running workout, with a done mark on elements already passed.
 */
@Composable
fun RunningElementImage(
    task: ElementTask,
    elementIndex: Int,
    currentElementIndex: Int,
    boxSize: DpSize,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The image and the overlay share this modifier, so the overlay has the same size and clip and
    // passes taps to onClick too.
    val imageModifier = Modifier
        .size(boxSize)
        .clip(RoundedCornerShape(4.dp))
        .clickable {
            onClick()
        }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        CompositeTaskImage(
            task = task,
            modifier = imageModifier,
        )
        // Only elements before the current one get the done overlay; the current element itself is
        // not marked done yet.
        if (elementIndex < currentElementIndex) {
            DoneTaskIconOverlay(imageModifier)
        }
    }
}
