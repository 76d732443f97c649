/*
 * Renders a workout session's results as Compose cards: one card for the session total, then one
 * card per exercise and one per routine. The two public data entry points wrap their input in a
 * remembered SessionResultsViewModel and hand it to the model overload. That overload stacks
 * TotalSum over SumByTypes, and both collect model.aggregated with lifecycle awareness, so they
 * recompose on each new value. Every summary card is an ItemSum whose expandable part lists each
 * ShortResults entry as a numbered row under a reps, weight and time header. Element names and
 * images come from DataService: per-type cards load them on Dispatchers.IO, while expanded rows
 * look them up directly during composition.
 */
package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.ui.utils.PreviewHelper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.AggregatedData
import com.solvoro.trainer.model.workout.result.AggregatedResults
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.ShortResults
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.ui.common.ExpandableCard
import com.solvoro.trainer.ui.widgets.feelings.FeelingsView
import com.solvoro.trainer.ui.widgets.muscles.MusclesView
import com.solvoro.trainer.ui.workout.elements.CompositeElementImage
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.TaskValues

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.rounds
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.total
import telmeto.shared.generated.resources.value_not_set
import telmeto.shared.generated.resources.weight_str

@Composable
@Preview
fun SessionResultsPreview() {
    Surface {
        SessionResultsView(
            PreviewHelper.getDataService(), AggregatedData(),
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
@Preview
fun SessionResultsWithElevationPreview() {
    Surface {
        SessionResultsView(
            PreviewHelper.getDataService(), AggregatedData(),
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            feelings = Feelings.Good
        )
    }
}

@Composable
fun SessionResultsView(
    dataService: DataService,
    aggregatedData: AggregatedData,
    modifier: Modifier = Modifier,
    elevation: Dp = 8.dp,
    feelings: Feelings = Feelings.NotSet
) {
    // Keyed on aggregatedData, so a new model is built only when that value changes; a different
    // dataService alone keeps the old model.
    val model = remember(aggregatedData) {
        SessionResultsViewModel(dataService, aggregatedData = aggregatedData)
    }
    SessionResultsView(model, modifier, elevation, feelings)
}

@Composable
fun SessionResultsView(
    dataService: DataService,
    results: List<ElementResult>,
    modifier: Modifier = Modifier,
    elevation: Dp = 8.dp,
    feelings: Feelings = Feelings.NotSet
) {
    // Keyed on results only, so a changed dataService with the same results reuses the existing
    // model.
    val model = remember(results) {
        SessionResultsViewModel(dataService, results)
    }
    SessionResultsView(model, modifier, elevation, feelings)
}

/**
 * Only this overload exposes showMuscles; the two data overloads leave it at its default of true.
 */
@Composable
fun SessionResultsView(
    model: SessionResultsViewModel,
    modifier: Modifier = Modifier,
    elevation: Dp = 8.dp,
    feelings: Feelings = Feelings.NotSet,
    showMuscles: Boolean = true
) {
    Column(modifier = modifier) {
        TotalSum(model, elevation, feelings, showMuscles)
        SumByTypes(model, elevation)
    }
}

@Composable
private fun TotalSum(
    model: SessionResultsViewModel,
    elevation: Dp,
    feelings: Feelings,
    showMuscles: Boolean
) {
    // Reading state.value inside the card content makes the total card recompose whenever the
    // aggregated flow emits.
    val state = model.aggregated.collectAsStateWithLifecycle()
    ItemSum(
        stringResource(Res.string.total),
        model.dataService,
        state.value.total,
        elevation,
        feelings
    ) {
        // The muscle map fills the icon slot only on the total card; per-type cards put the
        // element image there instead.
        if (showMuscles) {
            MusclesView(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(100.dp),
                state.value.total.muscles.normalized()
            )
        }
    }
}

@Composable
fun SumByTypes(
    model: SessionResultsViewModel,
    elevation: Dp
) {
    val state = model.aggregated.collectAsStateWithLifecycle()
    // Exercises are listed before routines, and a section with an empty map draws nothing.
    SumByType(state.value.exercises, ElementType.Exercise, model.dataService, elevation)
    SumByType(state.value.routines, ElementType.Routine, model.dataService, elevation)
}

@Composable
private fun SumByType(
    map: Map<Long, AggregatedResults>,
    type: ElementType,
    service: DataService,
    elevation: Dp
) {
    // Returning before any remember call keeps an empty section free of selection state and
    // loading effects.
    if (map.isEmpty()) return

    // One selection is shared by the whole section, so at most one info dialog per element type is
    // open.
    val selectedElement = remember {
        mutableStateOf<TrainingElement?>(null)
    }

    map.forEach { (_, value) ->
        val elementId = value.elementId
        // This state is remembered by the entry's position in the loop, not by its map key; the
        // LaunchedEffect below reloads when a different elementId reaches that position.
        val elementState = remember {
            mutableStateOf<TrainingElement?>(null)
        }

        // Load the element off the main thread for its name and image
        LaunchedEffect(elementId) {
            // Until the lookup finishes, or if it returns null, the element stays null and the
            // title and image use fallbacks.
            elementState.value = withContext(Dispatchers.IO) {
                service.getTrainingElementByLocalId(elementId.local, type)
            }
        }

        val element = elementState.value
        // Example: with no element loaded, a non-empty tag is shown as the title; with an empty
        // tag, the value_not_set string is shown.
        val title =
            element?.name?.value ?: value.elementId.tag.ifEmpty { stringResource(Res.string.value_not_set) }

        ItemSum(title, service, value, elevation, icon = {
            CompositeElementImage(
                element = elementState.value ?: Exercise.nonExistent,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        // Before the element has loaded this sets the selection to null, so
                        // clicking does not open a dialog yet.
                        selectedElement.value = elementState.value
                    }
            )
        })
    }
    val selectedElementValue = selectedElement.value
    // The dialog is drawn after all cards, and dismissing it clears the shared selection.
    if (selectedElementValue != null) {
        ElementInfoDialog(
            selectedElementValue,
            onDismiss = { selectedElement.value = null }
        )
    }
}

@Composable
@Preview
private fun ItemSumPreview() {
    Surface {
        ItemSum(
            "Total", PreviewHelper.getDataService(), AggregatedResults(ElementId.empty()),
            8.dp,
            Feelings.NotSet,
            {}
        )
    }
}

@Composable
fun ItemSum(
    title: String,
    dataService: DataService,
    data: AggregatedResults,
    elevation: Dp,
    feelings: Feelings = Feelings.NotSet,
    icon: @Composable () -> Unit
) {
    // Example: elevation 8.dp gives 4.dp padding at the sides and bottom, so the card's shadow has
    // room; top padding stays a fixed 4.dp.
    val halfCard = remember(elevation) {
        elevation / 2
    }
    ExpandableCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = halfCard, top = 4.dp, end = halfCard, bottom = halfCard),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        shape = RoundedCornerShape(8.dp),
        expandableContent = getAllItemsList(data.results, dataService),
        content = {
            Column(modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(4.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    icon()
                    Column(modifier = Modifier.padding(8.dp)) {
                        if (feelings != Feelings.NotSet) {
                            FeelingsView(
                                feelings = feelings,
                                modifier = Modifier
                                    .padding(bottom = 2.dp)
                            )
                        }
                        Text(
                            title,
                            fontWeight = FontWeight.Bold
                        )
                        // The round count is the number of ShortResults entries and is hidden when
                        // there are none.
                        if (data.results.isNotEmpty()) {
                            Text(stringResource(Res.string.rounds) + ": ${data.results.size}")
                        }
                    }
                }
                TaskValues(
                    data.sum,
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp)
                )
            }
        }
    )
}

@Composable
private fun getAllItemsList(
    list: List<ShortResults>,
    service: DataService
): @Composable (ColumnScope.() -> Unit)? {
    // Null is returned instead of an empty lambda so callers can tell there is nothing to expand.
    return if (list.isEmpty()) {
        null
    } else {
        {
            // The list is capped at 400.dp of height, and longer lists scroll inside the expanded
            // card.
            Column(
                modifier = Modifier
                    .heightIn(max = 400.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Results(list, service)
            }
        }
    }
}

@Composable
private fun Results(
    list: List<ShortResults>,
    service: DataService
) {
    ResultHeader()
    list.forEachIndexed { i, results ->
        val name = elementName(results.elementId, results.type, service)
        ResultView(i, results.values, name)
    }
}

@Composable
fun ResultHeader() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The 3f spacer matches the 3f title weight in ElementResultView so the header columns
        // line up with the row values; on a 300.dp row the title gets 150.dp and each of the three
        // value columns gets 50.dp, before padding.
        Spacer(Modifier.weight(3f))
        HeaderText(this, stringResource(Res.string.reps_str))
        HeaderText(this, stringResource(Res.string.weight_str))
        HeaderText(this, stringResource(Res.string.time_str))
    }
}

@Composable
private fun HeaderText(scope: RowScope, s: String) {
    Text(
        text = s,
        style = MaterialTheme.typography.labelSmall,
        modifier = with(scope) {
            Modifier.weight(1f)
        }
            .padding(start = 4.dp),
        fontWeight = FontWeight.Bold,
        maxLines = 1,
    )
}

@Composable
private fun ResultView(i: Int, values: Values, name: String) {
    // The index is zero-based, so the first entry is shown as "1. name".
    ElementResultView("${i + 1}. $name", values)
}

@Composable
fun ElementResultView(
    title: String,
    result: Values,
    modifier: Modifier = Modifier.padding(4.dp),
    containerColor: Color = Color.Unspecified
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier
                    .weight(3f)
                    .padding(start = 2.dp, end = 4.dp),
                maxLines = 1,
            )
            // Reps, weight and time must stay in the same order as the header in ResultHeader.
            ResultValue(this, result, MeasurementType.Reps)
            ResultValue(this, result, MeasurementType.Weight)
            ResultValue(this, result, MeasurementType.Time)
        }
    }
}

@Composable
private fun ResultValue(scope: RowScope, values: Values, reps: MeasurementType) {
    // The measurement type argument picks which of the three columns this text fills.
    Text(
        text = values.nonZeroValuesStr(reps),
        style = MaterialTheme.typography.labelLarge,
        modifier = with(scope) {
            Modifier.weight(1f)
        }
            .padding(start = 4.dp),
        maxLines = 1,
    )
}

@Composable
private fun elementName(id: ElementId, type: ElementType, service: DataService): String {
    val element = service.getTrainingElementByLocalId(id.local, type)
    // Falls back to the value_not_set string when the service finds no element for this id and
    // type.
    return element?.name?.value ?: stringResource(Res.string.value_not_set)
}
