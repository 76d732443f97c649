/*
 * Composable tiles that show one workout task on a page of the given size. The ElementTask
 * overload takes the element and requirements out of the task and passes a slot that adds a
 * round-count badge. The general overload stacks three layers in one rounded box: the element
 * media, a green check overlay when a result exists, and a translucent text layer with the title
 * plus measured values or requirements. A separate small view draws Rest tasks as media with a
 * duration, and draws nothing for other types.
 */
package com.solvoro.trainer.ui.workout.elements.task

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.BaseTask
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.OutlinedText
import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.common.toPixels
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.CompositeElementMedia
import com.solvoro.trainer.ui.workout.elements.ElementMedia
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import org.jetbrains.compose.resources.painterResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_done_24

@Composable
fun TaskView(task: ElementTask, result: Values?, taskIndex: Int, pageSize: DpSize, playVideo: Boolean) {
    val element = task.element
    val requirements = task.requirements
    // The trailing lambda fills the additionalInfo slot; the badge appears only above one round,
    // so a task with three rounds shows "x3" in the bottom end corner.
    TaskView(element, requirements, result, taskIndex, pageSize, playVideo) {
        if (task.rounds.count > 1) {
            Text(
                "x${task.rounds.count}", Modifier.align(Alignment.BottomEnd).padding(2.dp),
                Color.White,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun RestSmallView(task: BaseTask, pageSize: DpSize) {
    // Any non-Rest task leaves this composable empty, so callers can pass every task type.
    if (task.element.type == ElementType.Rest) {
        Box(Modifier.size(pageSize).padding(4.dp), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Media takes half the page in each dimension, leaving room below for the time
                // label.
                ElementMedia(task.element, MediaQuality.low, Modifier.size(pageSize / 2), false)
                // timeOrZero gives a duration even when the requirements set no time, so the label
                // is always produced.
                val timeString = DateTimeUtils.getMinutesAndSecondsString(task.requirements.timeOrZero)
                Text(
                    timeString,
                    Modifier.padding(2.dp),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

@Composable
fun TaskView(
    taskElement: ElementInfo, requirements: Requirements, result: Values?, taskIndex: Int, pageSize: DpSize,
    playVideo: Boolean,
    additionalInfo: @Composable BoxScope.() -> Unit = {}
) {
    // The clip rounds the corners of every child, and children are drawn in order, so each later
    // layer sits above the earlier ones.
    Box(
        Modifier.size(pageSize).padding(4.dp).clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        TaskMedia(taskElement, pageSize, playVideo)
        // A non-null result marks the task as done, and the check overlay covers the whole tile
        // above the media.
        if (result != null) {
            DoneTaskIconOverlay(Modifier.size(pageSize))
        }
        ViewOnBackground(TrueColors.transparentBackgroundForOutlined, 4.dp, Modifier.size(pageSize)) {
            val labelStyle = MaterialTheme.typography.labelSmall
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rest tasks show their plain name; other tasks get a one-based number, so
                // taskIndex 0 gives "1. " followed by the display name.
                val text = if (taskElement.type == ElementType.Rest) taskElement.name.value
                else "${taskIndex + 1}. ${taskElement.displayName()}"
                // The title may take six lines only when no requirements text competes for space;
                // minLines 2 keeps title heights matched across tiles.
                val maxLines = if (!requirements.isEmpty()) 2 else 6
                OutlinedText(
                    text, Modifier.padding(2.dp).fillMaxWidth(),
                    Color.White, Color.Black, fontWeight = FontWeight.Bold,
                    maxLines = maxLines,
                    minLines = 2,
                    style = MaterialTheme.typography.labelMedium,
                    strokeStyle = Stroke(width = 1.dp.toPixels())
                )
                // Recorded values win when a result exists; if valuesStr returns null, the short
                // requirements text is used instead, one entry per line.
                val valuesText = (if (result == null) null
                else MeasurementsHelper.valuesStr(result, separator = "\n"))
                    ?: MeasurementsHelper.requirementsStr(requirements, separator = "\n", short = true)
                // An empty string means there is nothing to show, so the second label is skipped.
                if (valuesText.isNotEmpty()) {
                    OutlinedText(
                        valuesText, Modifier.padding(2.dp),
                        Color.White, Color.Black,
                        style = labelStyle,
                        strokeStyle = Stroke(width = 1.dp.toPixels())
                    )
                }
            }
            // The slot content is composed last, so it draws above the title and values.
            additionalInfo()
        }
    }
}

@Composable
fun DoneTaskIconOverlay(modifier: Modifier = Modifier) {
    // The same modifier sizes both the translucent background and the icon, so the check is
    // centred over the full area.
    ViewOnBackground(TrueColors.transparentBackground, modifier = modifier) {
        DoneTaskIcon(modifier)
    }
}

@Composable
fun DoneTaskIcon(modifier: Modifier = Modifier) {
    Image(
        painterResource(Res.drawable.ic_done_24), "done", colorFilter = ColorFilter.tint(TrueColors.green),
        modifier = modifier
    )

}

@Composable
private fun TaskMedia(element: ElementInfo, pageSize: DpSize, playVideo: Boolean) {
    // Composite media is limited to five elements at low quality, so the tile shows at most five
    // pieces of media.
    CompositeElementMedia(element, MediaQuality.low, Modifier.size(pageSize), maxElements = 5, playVideo = playVideo)
}
