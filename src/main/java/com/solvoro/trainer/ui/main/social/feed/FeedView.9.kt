package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.result.AggregatedResults
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.widgets.muscles.MusclesView
import com.solvoro.trainer.ui.workout.elements.TaskValues
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.total

/**
 * Shows a muscle figure next to the session title and summed task values; precise goes to both the
 * title and the values.
 */
@Composable
fun TotalValuesSum(
    session: WorkoutSession, data: AggregatedResults, precise: Boolean, dataService: DataService
) {
    Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The figure receives normalized muscle results, not the raw ones.
            MusclesView(
                modifier = Modifier.size(80.dp),
                results = data.muscles.normalized(),
            )
            // weight(1f) gives this column only the width left beside the fixed 80dp figure, so
            // long titles or values wrap instead of squeezing the muscle view.
            Column(modifier = Modifier.padding(8.dp).weight(1f)) {
                SessionWorkoutTitle(
                    session,
                    precise,
                    dataService,
                )
                // The colon is appended here, so the total resource holds only the label.
                Text(text = stringResource(Res.string.total) + ":", fontWeight = FontWeight.Bold)
                TaskValues(
                    results = data.sum, modifier = Modifier, precise = precise,
                )
            }
        }
    }
}
