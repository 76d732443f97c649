package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.serialize.JsonElementInfo
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.feelings.FeelingsView
import com.solvoro.trainer.ui.workout.elements.ElementTypeImage
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.feed_session_duration

@Composable
private fun SessionWorkoutTitle(session: WorkoutSession, exact: Boolean, service: DataService) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight makes the column take the leftover width, so the feelings view keeps its own
        // size at the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Keyed on session, so the lookup runs again only when the session changes. If the tag
            // is not found, an empty workout for the same user supplies the title.
            val workout = remember(session) {
                service.getWorkoutByTag(session.workoutId.tag) ?: Workout.emptyWorkout(session.id.userId)
            }

            Text(
                text = workout.name.value,
                style = MaterialTheme.typography.titleSmall
            )

            // The non-exact form is rounded and prefixed with "~" so readers can tell it is
            // approximate.
            val s = if (exact) {
                DateTimeUtils.formatDuration(session.duration)
            } else {
                // Round the duration up to the next half hour
                val period = 30 * 60
                // Worked example: 3601 + 1799 = 5400, and 5400 / 1800 * 1800 = 5400, so it shows
                // as 1.5 hours. An exact 1800 stays 1800. Zero or negative durations show as 0
                // rather than being rounded.
                val duration = if (session.duration > 0) {
                    (((session.duration + (period - 1)) / period) * period).toLong()
                } else {
                    0L
                }
                "~" + DateTimeUtils.formatDuration(duration)
            }
            Text(
                text = stringResource(Res.string.feed_session_duration, s),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // When feelings are NotSet, no view is shown at all, not even an empty slot.
        if (session.feelings != Feelings.NotSet) {
            FeelingsView(
                session.feelings,
                modifier = Modifier.padding(start = 8.dp),
                isExercise = false,
            )
        }
    }
}

@Composable
private fun ElementInfoDataView(
    info: JsonElementInfo,
    isSaved: Boolean,
    onSaveClick: () -> Unit,
) {
    // The conversion runs again only when info changes, not on every recomposition.
    val elementInfo = remember(info) { info.convert() }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ElementTypeImage(
            type = elementInfo.type,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            primaryColor = TrueColors.trueRed
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The weight lets the name fill the middle and pushes the save button to the end.
        Text(
            text = elementInfo.name.value,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The save button is shown only while the element is not yet saved.
        if (!isSaved) {
            IconButton(
                onClick = onSaveClick
            ) {
            }
        }
    }
}
