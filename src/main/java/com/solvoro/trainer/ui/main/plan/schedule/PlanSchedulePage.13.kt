package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.day

/**
 * Upcoming days get the plain medium label with a visible date; all other days get a bold,
 * struck-through large label and no date line. When the date is null, today's date is passed only
 * so the collapsed line always has text.
 */
@Composable
fun WorkoutDayLabel(day: ScheduledDay, isUpcoming: Boolean) {
    Column(modifier = Modifier.padding(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Label text is the localized day string, a space, then day.day.day.
        Text(
            stringResource(Res.string.day) + " " + day.day.day,
            fontWeight = if (isUpcoming) null else FontWeight.Bold,
            textDecoration = if (isUpcoming) null else TextDecoration.LineThrough,
            style = if (isUpcoming) MaterialTheme.typography.labelMedium else MaterialTheme.typography.labelLarge)
        // The date line is collapsed to zero height when there is no date or the day is not upcoming
        Text(DateTimeUtils.shortStr(day.date ?: DateTimeUtils.today()),
            if (day.date==null || !isUpcoming) Modifier.height(0.dp) else Modifier,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Unlike WorkoutDayLabel, this always shows its date under the icon.
 */
@Composable
private fun DoneChip(date: LocalDate) =
    SmallChip {
        Column(modifier = Modifier.padding(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            DoneWorkoutIcon(Modifier.size(16.dp))
            Text(DateTimeUtils.shortStr(date), style = MaterialTheme.typography.labelSmall)
        }
    }

@Composable
private fun SmallChip(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes first, so its size or padding sits outside the clip and border.
    // Clip and border share one 4 dp shape so the outline follows the clipped corners.
    Box(modifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .border(BorderStroke(1.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(4.dp))) {
        content()
    }
}
