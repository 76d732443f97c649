package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.rest

/**
 * Card and text colors all come from ElementType.Rest, so the text color stays paired with its
 * card background.
 */
@Composable
private fun RestView(modifier: Modifier, requirements: Requirements?) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(ElementType.Rest),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 4f and 2f split the row 4:2, giving the label two thirds of the width and
            // the time one third, whatever the text lengths.
            Row(
                modifier = Modifier.weight(4f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        Res.string.rest
                    ),
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                    color = TrueColors.colorOnElement(ElementType.Rest),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            // With no requirements the time falls back to 0L, so the card still shows a time
            // string instead of leaving the slot empty.
            val requirementsTime = requirements?.let {
                Rest.restTime(requirements)
            } ?: 0L
            Row(
                modifier = Modifier.weight(2f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MeasurementsHelper.MeasurementIcon(
                    MeasurementType.Time,
                    Modifier.wrapContentSize(),
                    TrueColors.colorOnElement(ElementType.Rest)
                )
                Text(
                    text = DateTimeUtils.getMinutesAndSecondsString(requirementsTime),
                    modifier = Modifier.padding(start = 4.dp),
                    color = TrueColors.colorOnElement(ElementType.Rest),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Declared on ColumnScope so the items stack inside the caller's column rather than opening a new
 * layout.
 */
@Composable
fun ColumnScope.ContainerContent(
    element: ElementInfo,
    expandable: Boolean,
) {
    // Only an ExercisesSet has nested items to show; every other element type adds nothing to the
    // column.
    when (element) {
        is ExercisesSet -> ElementContent(
            element,
            element.content.items,
            expandable,
        )

        else -> {}
    }
}
