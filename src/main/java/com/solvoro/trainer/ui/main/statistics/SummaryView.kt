/*
 * Renders the statistics summary screen in Compose from a view model's data. The model-bound entry
 * point collects two flows, aggregate stats and top elements, and passes their current values to a
 * stateless overload. That overload lays out two cards side by side, general numbers and muscle
 * focus, above animated cards listing top exercises and top workouts. Each top list keeps its own
 * remembered TaskInfo selection: tapping a row sets it, and ShowInfo, composed after the list
 * card, receives that state along with the navigator. Durations go through
 * MeasurementsHelper.getHoursMinutesStr, and counts are printed with toString.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.statistics.ElementsWithStats
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.widgets.muscles.MusclesView
import com.solvoro.trainer.ui.workout.elements.CompositeElementImage
import com.solvoro.trainer.ui.workout.elements.ElementImage
import com.solvoro.trainer.ui.workout.elements.ShowInfo
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_average
import telmeto.shared.generated.resources.ic_counter
import telmeto.shared.generated.resources.ic_done_24
import telmeto.shared.generated.resources.ic_duration
import telmeto.shared.generated.resources.ic_time_24
import telmeto.shared.generated.resources.ic_total_duration
import telmeto.shared.generated.resources.average_duration
import telmeto.shared.generated.resources.average_reps_per_session
import telmeto.shared.generated.resources.muscles_focus
import telmeto.shared.generated.resources.reps_average
import telmeto.shared.generated.resources.reps_best
import telmeto.shared.generated.resources.sessions_count
import telmeto.shared.generated.resources.summary
import telmeto.shared.generated.resources.top_exercises
import telmeto.shared.generated.resources.top_workouts
import telmeto.shared.generated.resources.total
import telmeto.shared.generated.resources.total_reps
import telmeto.shared.generated.resources.total_sets
import telmeto.shared.generated.resources.total_time
import telmeto.shared.generated.resources.workouts_duration
import telmeto.shared.generated.resources.workouts_total

/**
 * Collecting both flows with collectAsStateWithLifecycle means each new value triggers
 * recomposition, and collection pauses while the lifecycle is below STARTED.
 */
@Composable
fun StatisticsSummary(model: StatisticsViewModel) {
    val top = model.data.topElements.collectAsStateWithLifecycle()
    val stats = model.data.stats.collectAsStateWithLifecycle()
    // The scroll is applied here rather than in the stateless overload, so the two side cards and
    // both top lists scroll together as one block.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        StatisticsSummary(stats.value, top.value, Modifier.fillMaxSize(), model.navigator)
    }
}

/**
 * Stateless overload that reads only its arguments, so it can be composed from any source of
 * StatisticsData and TopElements.
 */
@Composable
fun StatisticsSummary(stats: StatisticsData, topElements: TopElements, modifier: Modifier, navigator: IWorkoutNavigator) {
    Column(modifier) {
        // IntrinsicSize.Min sets the row height to the taller card, and each card's fillMaxHeight
        // then stretches to that height, keeping both cards the same size.
        Row(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both cards use weight 1f, so each gets half the width. Only this card has end
            // padding, which leaves a 4dp gap between them.
            GeneralNumbers(
                stats,
                Modifier
                    .padding(end = 4.dp)
                    .weight(1f)
                    .fillMaxHeight()
            )
            MusclesFocus(
                stats,
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
        // One modifier shared by both top-list cards keeps their width and spacing identical.
        val childModifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
        // The check is on the raw list, so an empty list removes the whole card, header included,
        // and the card animates in once data arrives.
        AnimatedVisibility(topElements.exercises.isNotEmpty()) {
            TopExercises(navigator, topElements.exercises, childModifier)
        }
        AnimatedVisibility(topElements.workouts.isNotEmpty()) {
            TopWorkouts(navigator, topElements.workouts, childModifier)
        }
    }
}

/**
 * Six label/value rows in a fixed order under a bold centred title. The three time values are
 * formatted as hours and minutes, and the reps values are plain numbers.
 */
@Composable
fun GeneralNumbers(stats: StatisticsData, modifier: Modifier = Modifier) {
    Card(modifier, shape = RoundedCornerShape(8.dp)) {
        Text(
            stringResource(Res.string.summary),
            Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.Bold
        )
        SummaryItem(Res.drawable.ic_done_24, stringResource(Res.string.workouts_total), stats.sessions.toString())
        // Total session duration comes from stats.total.duration. It is separate from the results
        // time shown in the last row.
        val time = MeasurementsHelper.getHoursMinutesStr(stats.total.duration)
        SummaryItem(Res.drawable.ic_total_duration, stringResource(Res.string.workouts_duration), time)
        val avgTime = MeasurementsHelper.getHoursMinutesStr(stats.avg.duration)
        SummaryItem(Res.drawable.ic_duration, stringResource(Res.string.average_duration), avgTime)
        // Both reps rows come from the repsOrZero property of the results, one from the total and
        // one from the average.
        SummaryItem(Res.drawable.ic_counter, stringResource(Res.string.total_reps), stats.total.results.repsOrZero.toString())
        SummaryItem(Res.drawable.ic_average, stringResource(Res.string.average_reps_per_session), stats.avg.results.repsOrZero.toString())
        // This time comes from the results (timeOrZero), not from the session duration used above,
        // so the two rows can differ.
        val totalTime = stats.total.results.timeOrZero
        val totalTimeStr = MeasurementsHelper.getHoursMinutesStr(totalTime)
        SummaryItem(Res.drawable.ic_time_24, stringResource(Res.string.total_time), totalTimeStr)
    }
}

/**
 * One summary line: an icon, a label whose weight(1f) takes all the spare width, and the value
 * pushed to the end.
 */
@Composable
fun SummaryItem(icon: DrawableResource, text: String, value: String) {
    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text doubles as the icon's contentDescription. Because size comes before
        // padding, the 24dp box includes the 4dp start padding, which leaves 20dp of width for the
        // icon itself.
        Icon(painter = painterResource(icon), contentDescription = text, Modifier.size(24.dp).padding(start = 4.dp))
        Text(text, Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp).weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
        Text(value, Modifier.padding(end = 8.dp))
    }
}

@Composable
fun MusclesFocus(stats: StatisticsData, modifier: Modifier = Modifier) {
    Card(modifier, shape = RoundedCornerShape(8.dp)) {
        Text(
            stringResource(Res.string.muscles_focus),
            Modifier
                .padding(4.dp)
                .align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.Bold
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This is the row's only weighted child, so it takes the full width whatever the
            // factor is.
            MusclesView(Modifier.weight(2f), stats.muscles.rate)
        }
    }
}

@Composable
fun TopExercisesPreview() {
    Surface {
    }
}

/**
 * Lists exercises with four numeric columns. Tapping a row records that exercise in the local
 * selection state.
 */
@Composable
fun TopExercises(navigator: IWorkoutNavigator, top: List<ElementsWithStats<Exercise>>, modifier: Modifier = Modifier) {
    // Null means nothing is selected. The state survives recomposition but is local to this list.
    val showing = remember { mutableStateOf<TaskInfo?>(null) }
    Card(modifier, shape = RoundedCornerShape(8.dp)) {
        Row(Modifier.fillMaxWidth()
            .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(Res.string.top_exercises),
                Modifier
                    .padding(4.dp)
                    .weight(3f),
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            // Header weights of 3:1:1:1:1 match the data row below, so the columns line up. On a
            // 700dp row, for example, the name gets 300dp and each number 100dp.
            Text(stringResource(Res.string.total_sets), Modifier.weight(1f),
                maxLines = 1, style = MaterialTheme.typography.labelMedium)
            Text(stringResource(Res.string.reps_best), Modifier.weight(1f),
                maxLines = 1, style = MaterialTheme.typography.labelMedium)
            Text(stringResource(Res.string.reps_average), Modifier.weight(1f),
                maxLines = 1, style = MaterialTheme.typography.labelMedium)
            Text(stringResource(Res.string.total), Modifier.weight(1f),
                maxLines = 1, style = MaterialTheme.typography.labelMedium)
        }
        // Rows appear in the order of the incoming list. No sorting or filtering happens here.
        for (stats in top) {
            val elevation = CardDefaults.cardElevation(8.dp)
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(4.dp), shape = RoundedCornerShape(8.dp), elevation = elevation
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(4.dp).clickable {
                            // The TaskInfo is built with a default Requirements and a default
                            // MultiLangString, so the only real content is the tapped element.
                            showing.value = TaskInfo(stats.element, Requirements(), MultiLangString())
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The name column groups a 50dp rounded image with the bold name, and its
                    // weight of 3 matches the header title.
                    Row(Modifier.weight(3f), verticalAlignment = Alignment.CenterVertically) {
                        ElementImage(
                            stats.element,
                            Modifier
                                .size(50.dp)
                                .clip(RoundedCornerShape(4.dp))
                        )
                        Text(
                            stats.element.name.value,
                            Modifier.padding(start = 4.dp, end = 4.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // Values in column order: total sets, best reps, average reps and total, each
                    // read from this element's results.
                    Text(stats.stats.results.sets.toString(), Modifier.weight(1f))
                    Text(stats.stats.results.max.reps.toString(), Modifier.weight(1f))
                    Text(stats.stats.results.averageReps().toString(), Modifier.weight(1f))
                    Text(stats.stats.results.sum.toString(), Modifier.weight(1f))
                }
            }
        }
    }
    // ShowInfo sits outside the card and is composed on every pass, taking the current selection
    // and the navigator.
    ShowInfo(showing, navigator)
}

/**
 * Same structure as TopExercises but for workouts, with a single sessions column and a composite
 * image.
 */
@Composable
fun TopWorkouts(navigator: IWorkoutNavigator, top: List<ElementsWithStats<Workout>>, modifier: Modifier = Modifier) {
    val showing = remember { mutableStateOf<TaskInfo?>(null) }
    Card(modifier, shape = RoundedCornerShape(8.dp)) {
        Row(Modifier.fillMaxWidth()
            .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(Res.string.top_workouts),
                Modifier
                    .padding(4.dp)
                    .weight(3f),
                fontWeight = FontWeight.Bold
            )
            // Weights of 3:1 mirror the data rows, so the sessions count sits under this header.
            Text(stringResource(Res.string.sessions_count), Modifier.weight(1f), maxLines = 1,
                style = MaterialTheme.typography.labelMedium)
        }
        for (stats in top) {
            // Elements whose id.exists() is false are skipped. Visibility was decided on the
            // unfiltered list, so if every item is skipped, the header card still shows with no
            // rows.
            if (!stats.element.id.exists()) continue
            val elevation = CardDefaults.cardElevation(8.dp)
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(4.dp), shape = RoundedCornerShape(8.dp), elevation = elevation
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(4.dp).clickable {
                            // Unlike the exercise list, this TaskInfo is built with only the
                            // element and a default Requirements.
                            showing.value = TaskInfo(stats.element, Requirements())
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(Modifier.weight(3f), verticalAlignment = Alignment.CenterVertically) {
                        CompositeElementImage(
                            stats.element,
                            Modifier
                                .size(50.dp)
                                .clip(RoundedCornerShape(4.dp))
                        )
                        Text(
                            stats.element.name.value,
                            Modifier.padding(start = 4.dp, end = 4.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // The only numeric column is the session count for this workout.
                    Text(stats.stats.sessions.toString(), Modifier.weight(1f))
                }
            }
        }
    }
    // ShowInfo receives this list's own selection state, so a tap here does not affect the
    // exercise list's state.
    ShowInfo(showing, navigator)
}
