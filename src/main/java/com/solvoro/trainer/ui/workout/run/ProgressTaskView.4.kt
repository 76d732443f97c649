package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.task.DoneTaskIcon
import com.solvoro.trainer.ui.workout.elements.task.HorizontalTasksList

/**
 * Draws one task row: an image, title and optional text for normal elements, or a compact
 * half-size layout for Rest elements, with the task's values below in both cases.
 */
@Composable
fun TaskRowContent(
    task: ElementTask,
    requirements: Requirements,
    imageSize: Dp,
    collapsed: Boolean,
    index: Int,
    subIndex: Int,
    onClick: () -> Unit,
    editable: Boolean,
    text: String,
    name: String
) {
    Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
        if (task.element.type != ElementType.Rest) {
            Column(modifier = Modifier.padding(bottom = 4.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Collapsed rows drop the image entirely, so onClick is only reachable through
                    // the image when the row is expanded.
                    if (!collapsed) {
                        // size() comes before padding(), so the 4dp padding is taken out of
                        // imageSize; for example, 64dp leaves 56dp for the image itself. The
                        // requested DpSize matches the outer size, not the padded area.
                        RunningElementImage(
                            task = task,
                            elementIndex = index,
                            subIndex = subIndex,
                            imageSize = DpSize(imageSize, imageSize),
                            modifier = Modifier
                                .size(imageSize)
                                .align(Alignment.CenterVertically)
                                .padding(4.dp),
                            onClick = onClick
                        )
                    }
                    // weight(1f) gives this column whatever width is left after the image and the
                    // edit icon, which keeps the edit icon at the row's end.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The done marker appears only when the row is both collapsed and
                            // editable.
                            if (collapsed && editable) {
                                DoneTaskIcon(
                                    modifier = Modifier.padding(end = 4.dp)
                                )
                            }
                            // Collapsed rows get one line for the title and expanded rows get up
                            // to three; longer names end in an ellipsis.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = name,
                                maxLines = if (collapsed) 1 else 3,
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                color = TrueColors.colorOnElement(task.element.type)
                            )
                        }
                        // An empty text skips this line and its 4dp top padding.
                        if (text.isNotEmpty()) {
                            Text(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .fillMaxWidth(),
                                text = text,
                                style = MaterialTheme.typography.labelMedium,
                                color = TrueColors.colorOnElement(task.element.type),
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                    }
                    if (editable) {
                        IconEdit(
                            modifier =
                            Modifier
                                .padding(end = 2.dp, bottom = 2.dp)
                                .clip(shape = RoundedCornerShape(8.dp)),
                        )
                    }
                }
                // Nested exercises are drawn at 95% of imageSize; for example, 64dp gives 60.8dp.
                if (task.isExercisesSet()) {
                    HorizontalTasksList(
                        task = task,
                        compact = false,
                        imageSize = imageSize * 0.95f
                    )

                }
                // Within this branch the type is never Rest, so strictContext is always true.
                TaskValues(
                    task = task,
                    requirements = requirements,
                    strictContext = task.element.type != ElementType.Rest,
                )
            }
        } else {
            // Rest elements: half-size image next to the title
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rest images use half of imageSize for both the request and the drawn size; for
                // example, 64dp gives 32dp, of which 24dp remains after padding.
                RunningElementImage(
                    task = task,
                    elementIndex = index,
                    subIndex = subIndex,
                    imageSize = DpSize(imageSize * 0.5f, imageSize * 0.5f),
                    modifier = Modifier
                        .size(imageSize * 0.5f)
                        .padding(4.dp),
                    onClick = onClick
                )
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    color = TrueColors.colorOnElement(task.element.type)
                )
            }
            // Within this branch the type is always Rest, so strictContext is always false.
            TaskValues(
                task = task,
                requirements = requirements,
                strictContext = task.element.type != ElementType.Rest,
            )
        }
    }

}
