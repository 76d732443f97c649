/*
 * Draws the statistics screen: a row of plot options, a row of chips for the chart's elements, and
 * a pannable, zoomable KoalaPlot XY graph of their values over time. ResultsPlot reads PlotOptions
 * from the StatisticsViewModel and hands every change back through updatePlotOptions, so the
 * option widgets hold no state of their own. The chips and the graph each collect the same items
 * and topItems flows from model.data.chartElements. Adding an element runs through a two-step
 * dialog (type first, then exercise or routine), gated by the current user's chart element limit.
 * RepsPlot picks the value range for the mode, and Plot turns each enabled element into points and
 * trend lines.
 */
@file:OptIn(ExperimentalKoalaPlotApi::class)

package com.solvoro.trainer.ui.main.statistics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.common.LabelledSwitch
import com.solvoro.trainer.ui.common.HorizontalRadioGroup
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import com.solvoro.trainer.ui.workout.select.RoutinesSelectDialog
import com.solvoro.trainer.ui.workout.view.edit.TypeSelector
import io.github.koalaplot.core.ChartLayout
import io.github.koalaplot.core.Symbol
import io.github.koalaplot.core.gestures.GestureConfig
import io.github.koalaplot.core.line.AreaBaseline
import io.github.koalaplot.core.line.AreaPlot
import io.github.koalaplot.core.line.LinePlot
import io.github.koalaplot.core.style.AreaStyle
import io.github.koalaplot.core.style.LineStyle
import io.github.koalaplot.core.util.ExperimentalKoalaPlotApi
import io.github.koalaplot.core.xygraph.AxisStyle
import io.github.koalaplot.core.xygraph.FloatLinearAxisModel
import io.github.koalaplot.core.xygraph.Point
import io.github.koalaplot.core.xygraph.XYGraph
import io.github.koalaplot.core.xygraph.XYGraphScope
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.plot_mode_average
import telmeto.shared.generated.resources.plot_mode_max
import telmeto.shared.generated.resources.plot_mode_sum
import telmeto.shared.generated.resources.show_total_reps

@Composable
fun DateLabel(date: LocalDate, modifier: Modifier = Modifier) {
    // Shows only the day and month; the year is dropped, so the same day in different years gets
    // the same label.
    Text(
        modifier = modifier, text = DateTimeUtils.dayAndMonthStr(date),
        color = MaterialTheme.colorScheme.onBackground,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Draws a y-axis tick value as one line of small text, ellipsized if it does not fit.
 */
@Composable
fun AxisLabel(label: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier, text = label,
        color = MaterialTheme.colorScheme.onBackground,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
fun ResultsPlot(model: StatisticsViewModel) {
    // Collected with the lifecycle, so option updates stop reaching the UI while the screen is not
    // at least started.
    val plotOptions by model.plotOptions.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each change arrives as a whole new PlotOptions value and replaces the old one in the
        // model.
        PlotOptionsView(plotOptions) {
            model.updatePlotOptions(it)
        }
        ItemsSelection(model)
        // The mode is passed separately, but Plot still reads options.mode to choose which values
        // to compute.
        RepsPlot(model, plotOptions.mode)
    }
}

@Composable
fun PlotOptionsView(
    plotOptions: PlotOptions,
    onOptionChange: (PlotOptions) -> Unit
) {
    Surface(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Column (
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Scrolls horizontally so the mode radio group and both switches stay reachable on
            // narrow screens.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PlotModeSelection(plotOptions.mode) {
                    // changeMode, changeTrend and changePoints each return a new PlotOptions,
                    // which is then given to the callback instead of being changed here.
                    onOptionChange(plotOptions.changeMode(it))
                }
                LabelledSwitch(plotOptions.showTrend, onCheckedChange = {
                    onOptionChange(plotOptions.changeTrend(it))
                }, modifier = Modifier.padding(start = 8.dp)) {
                    Text("Trend", style = MaterialTheme.typography.labelMedium)
                }
                LabelledSwitch(plotOptions.showPoints, onCheckedChange = {
                    onOptionChange(plotOptions.changePoints(it))
                }, modifier = Modifier.padding(start = 8.dp)) {
                    Text("Points", style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }
}

@Composable
private fun ItemsSelection(model: StatisticsViewModel) {
    val elements = model.data.chartElements
    val items by elements.items.collectAsStateWithLifecycle()
    val topItems by elements.topItems.collectAsStateWithLifecycle()

    // chart elements selection
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // User items come first, then top items, and the add chip last; RepsPlot concatenates the
        // lists in the same order.
        for (i in items.indices) {
            StatisticsItem(model, i)
        }
        for (i in topItems.indices) {
            TopItem(model, i)
        }
        // The add chip appears while the count is below the pro limit; AddElement then checks the
        // current user's own limit before opening the picker.
        if (items.size < AppState.proUserLimits.chartElements) {
            AddElement(model)
        }
    }
}

@Composable
fun PlotModeSelection(mode: PlotMode, onModeChange: (PlotMode) -> Unit) {
    // Shared label builder, so each radio option only names its string resource.
    val label: @Composable RowScope.(StringResource) -> Unit = { Text(stringResource(it)) }
    HorizontalRadioGroup(
        modifier = Modifier.padding(end = 4.dp),
        itemsWithNames = listOf<Pair<PlotMode, @Composable RowScope.() -> Unit>>(
            Pair(PlotMode.MaxReps) { label(Res.string.plot_mode_max) },
            Pair(PlotMode.Average) { label(Res.string.plot_mode_average) },
            Pair(PlotMode.SumReps) { label(Res.string.plot_mode_sum) },
        ),
        selected = mode,
        setSelected = onModeChange,
    )
}

@Composable
private fun StatisticsItem(
    model: StatisticsViewModel,
    index: Int,
) {
    val elements = model.data.chartElements
    val items by elements.items.collectAsStateWithLifecycle()
    // Indexed directly, so index must be inside the list collected in this composition.
    val element = items[index]

    InputChip(
        selected = element.enabled,
        onClick = {
            elements.items.value.getOrNull(index)?.toggleEnabled()
        },
        label = {
            Text(elements.items.value[index].element.name.value, style = MaterialTheme.typography.labelSmall)
        },
        modifier = Modifier.padding(2.dp),
        avatar = {
            ElementLabel(items[index].color)
        },
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.Close, contentDescription = "Remove item",
                modifier = Modifier.size(InputChipDefaults.AvatarSize).clickable {
                    // Removes by position, so the index must still match the element this chip
                    // shows when the icon is clicked.
                    model.removeElement(index)
                }
            )
        })
}

@Composable
private fun TopItem(
    model: StatisticsViewModel,
    index: Int,
) {
    val elements = model.data.chartElements
    val items by elements.topItems.collectAsStateWithLifecycle()
    // If the top items shrank before this recomposition, the chip is simply not drawn.
    val element = items.getOrNull(index) ?: return

    InputChip(
        selected = element.enabled,
        onClick = {
            elements.topItems.value.getOrNull(index)?.toggleEnabled()
        },
        label = {
            Text(element.element.name.value, style = MaterialTheme.typography.labelSmall)
        },
        modifier = Modifier.padding(2.dp),
        avatar = {
            ElementLabel(element.color)
        },
    )
}

@Composable
private fun AddElement(model: StatisticsViewModel) {
    val update by AppState.customerUpdate.collectAsStateWithLifecycle()
    // Keyed on the customer update, so the user mode is recomputed whenever a new update is
    // emitted.
    val mode = remember(update) { AppState.userMode() }

    // Kept in remember, so the open or closed state survives recomposition of the chip row.
    val showDialog = remember { mutableStateOf(false) }
    InputChip(
        selected = false,
        onClick = { showDialog.value = true },
        label = {
            Text("+")
        },
        modifier = Modifier.padding(2.dp),
        avatar = {
            Icon(
                imageVector = Icons.Default.Add, contentDescription = null,
                modifier = Modifier.size(InputChipDefaults.AvatarSize)
            )
        }
    )

    val elements by model.data.chartElements.items.collectAsStateWithLifecycle()
    // When the dialog is closed, SelectElement returns at once. When it is open, the picker is
    // shown only below the current limit; otherwise the pro offer appears, and dismissing it
    // closes the dialog.
    if (!showDialog.value || elements.size < AppState.currentLimits().chartElements) {
        SelectElement(showDialog, model)
    } else {
        OfferProFeature(mode, ProFeature.AdvancedAnalysis, null) { showDialog.value = false }
    }
}

@Composable
private fun SelectElement(showDialog: MutableState<Boolean>, model: StatisticsViewModel) {
    // Returns early when closed, so neither the type picker nor the element dialogs are composed.
    if (!showDialog.value) return

    // Unknown means no type has been chosen yet, so the type selector comes first.
    var elementType by remember { mutableStateOf(ElementType.Unknown) }
    if (elementType == ElementType.Unknown) {
        // Only exercises and routines can be charted, so the selector offers just these two types.
        TypeSelector(onTypeSelected = { elementType = it }, null, onDismiss = {
            showDialog.value = false
        }, availableTypes = setOf(ElementType.Exercise, ElementType.Routine))
    } else {
        // Every exit path sets the type back to Unknown and closes the dialog, so the next opening
        // starts again at the type selector.
        when (elementType) {
            ElementType.Exercise -> ExerciseSelectDialog(onDismiss = {
                elementType = ElementType.Unknown
                showDialog.value = false
            }, model.data.allUsedExercises) { selected ->
                model.addElement(selected)
                // Resetting the type after adding keeps a later opening from going straight to the
                // exercise list.
                elementType = ElementType.Unknown
                showDialog.value = false
            }

            ElementType.Routine -> RoutinesSelectDialog(onDismiss = {
                showDialog.value = false
                elementType = ElementType.Unknown
            }, model.data.allUsedRoutines, null,
                onRoutineSelected = { selected ->
                    model.addElement(selected)
                    elementType = ElementType.Unknown
                    showDialog.value = false
                })

            else -> {
                // Any other type cannot be added, so the dialog just closes.
                showDialog.value = false
            }
        }
    }
}

@Composable
fun RepsPlot(model: StatisticsViewModel, mode: PlotMode) {
    val elements = model.data.chartElements
    val items by elements.items.collectAsStateWithLifecycle()
    val topItems by elements.topItems.collectAsStateWithLifecycle()
    // The order here sets the index each element's plot values get in Plot.
    val chartElements = items + topItems
    val plotOptions by model.plotOptions.collectAsStateWithLifecycle()
    when (mode) {
        // Max and average modes scale the y axis to valuesRange.
        PlotMode.MaxReps -> MaxRepsPlot(chartElements, plotOptions, elements.valuesRange.value)
        PlotMode.Average -> AverageRepsPlot(model = model, chartElements = chartElements, elements.valuesRange.value)
        PlotMode.SumReps -> {
            val showTotalSum by model.showTotalSum.collectAsStateWithLifecycle()
            // With the total shown, the wider totalSumRange is used so the filled session total
            // fits on the y axis.
            SumRepsPlot(model = model, chartElements = chartElements, range = if (showTotalSum) elements.totalSumRange.value else elements.sumRange.value)
        }
    }
}

/**
 * Like AverageRepsPlot, but the optional filled area is the per-session sum instead of the
 * per-session average.
 */
@Composable
fun SumRepsPlot(model: StatisticsViewModel, chartElements: List<ChartElementData>, range: ClosedFloatingPointRange<Float>) {
    val showTotalSum by model.showTotalSum.collectAsStateWithLifecycle()
    val plotOptions by model.plotOptions.collectAsStateWithLifecycle()
    // The checkbox writes through the model, and showTotalSum is read back from its flow rather
    // than held here.
    LabelledCheckBox(showTotalSum, { model.applyShowTotalSum(it) }, Modifier.padding(start = 8.dp)) {
        Text(
            stringResource(Res.string.show_total_reps),
            modifier = Modifier.padding(end = 4.dp),
            style = MaterialTheme.typography.labelMedium
        )
        // A swatch in sumColor, the colour of the total area, next to the checkbox label.
        ElementLabel(plotOptions.sumColor)
    }
    // The total area is passed as additionalChart, so it is composed inside the same graph and
    // axes as the element plots.
    Plot(chartElements, plotOptions, range) {
        if (showTotalSum) {
            TotalChart(this, model.data.chartElements.sessionSumPoints(plotOptions.sumColor))
        }
    }
}

/**
 * Shares the showTotalSum flag with the sum mode, but fills the area with the per-session average
 * points.
 */
@Composable
fun AverageRepsPlot(model: StatisticsViewModel, chartElements: List<ChartElementData>, range: ClosedFloatingPointRange<Float>) {
    val showTotalSum by model.showTotalSum.collectAsStateWithLifecycle()
    val plotOptions by model.plotOptions.collectAsStateWithLifecycle()
    LabelledCheckBox(showTotalSum, { model.applyShowTotalSum(it) }, Modifier.padding(start = 8.dp)) {
        Text(
            stringResource(Res.string.show_total_reps),
            modifier = Modifier.padding(end = 4.dp),
            style = MaterialTheme.typography.labelMedium
        )
        ElementLabel(plotOptions.sumColor)
    }
    Plot(chartElements, plotOptions, range) {
        if (showTotalSum) {
            TotalChart(this, model.data.chartElements.sessionAveragePoints(plotOptions.sumColor))
        }
    }
}

/**
 * Max mode has no total overlay, so Plot gets no additional chart.
 */
@Composable
fun MaxRepsPlot(chartElements: List<ChartElementData>, options: PlotOptions, range: ClosedFloatingPointRange<Float>) {
    Plot(chartElements, options, range)
}

@Composable
fun Plot(
    chartElements: List<ChartElementData>,
    options: PlotOptions,
    range: ClosedFloatingPointRange<Float>,
    additionalChart: @Composable XYGraphScope<Float, Float>.() -> Unit = {}
) {
    // Recomputed only when the element list or the options change, not on every recomposition; for
    // example, switching mode from MaxReps to SumReps swaps every element's values for getSum.
    val plotValues = remember(chartElements, options) {
        when (options.mode) {
            PlotMode.MaxReps -> chartElements.map { it.getMaxReps() }
            PlotMode.Average -> chartElements.map { it.getAverage() }
            PlotMode.SumReps -> chartElements.map { it.getSum() }
        }
    }
    ChartLayout(modifier = Modifier
        .padding(8.dp)) {
        // The x axis spans the options' date range in seconds, with major ticks at least 20 dp
        // apart; y ticks need at least 50 dp.
        val horizontalAxisModel = FloatLinearAxisModel(options.datesRangeSeconds, minimumMajorTickSpacing = 20.dp)
        val verticalAxisModel = FloatLinearAxisModel(range, minimumMajorTickSpacing = 50.dp)
        // x axis values are seconds, shown as the day they fall on
        val xAxisLabels: @Composable (Float) -> Unit = { DateLabel(LocalDate.fromEpochDays((it / MinutesSeconds.SecondsInDay).toInt())) }
        // Tick values are truncated to whole numbers, so a tick at 12.7 reads 12.
        val yAxisLabels: @Composable (Float) -> Unit = { AxisLabel(it.toInt().toString()) }
        XYGraph(xAxisModel = horizontalAxisModel, yAxisModel = verticalAxisModel,
            xAxisStyle = AxisStyle(), xAxisLabels = { xAxisLabels(it) }, xAxisTitle = {},
            yAxisStyle = AxisStyle(), yAxisLabels = { yAxisLabels(it) }, yAxisTitle = {},
            gestureConfig = GestureConfig(panXEnabled = true, panYEnabled = true, zoomXEnabled = true, zoomYEnabled = true),
        ) {
            // Composed before the element plots, so the total area sits beneath their lines.
            additionalChart()
            for (i in plotValues.indices) {
                // Disabled elements keep their index in plotValues but draw nothing.
                if (chartElements[i].enabled) {
                    // Points or a plain connecting line are drawn unless only the trend is
                    // requested. Trend off with points off gives a thin line, points on gives
                    // dots, and trend on with points off gives just the smooth trend.
                    if (!options.showTrend || options.showPoints) {
                        ChartPoints(this, plotValues[i].points, plotValues[i].color, options.showPoints)
                    }
                    if (options.showTrend) {
                        SmoothLineChart(this, plotValues[i].trend, plotValues[i].color)
                    }
                }
            }
        }
    }
}

@Composable
private fun TotalChart(graphScope: XYGraphScope<Float, Float>, points: Points) {
    // The area is filled from the constant baseline at 0 up to the points, with a 2 dp outline in
    // the same colour.
    graphScope.AreaPlot(
        points.points,
        AreaBaseline.ConstantLine(0f),
        AreaStyle(SolidColor(points.color)),
        lineStyle = LineStyle(SolidColor(points.color), 2.dp, PathEffect.cornerPathEffect(10f))
    )
}

@Composable
private fun ChartPoints(graphScope: XYGraphScope<Float, Float>, points: List<Point<Float, Float>>, color: Color, showPoints: Boolean) {
    // when points are shown, the connecting line is hidden
    val lineStyle = remember(showPoints, color) {
        if (showPoints)
            LineStyle(SolidColor(Color.Unspecified))
        else
            LineStyle(SolidColor(color), 1.dp, PathEffect.cornerPathEffect(30f))
    }
    graphScope.LinePlot(
        points,
        lineStyle = lineStyle,
        symbol = {
            if (showPoints) Symbol(shape = CircleShape, fillBrush = SolidColor(color))
            else InvisibleSymbol()
        },
    )
}

@Composable
private fun SmoothLineChart(graphScope: XYGraphScope<Float, Float>, points: List<Point<Float, Float>>, color: Color) {
    // A large corner radius smooths the trend into a curve, and markers are hidden so only the
    // line shows.
    graphScope.LinePlot(
        points,
        lineStyle = LineStyle(SolidColor(color), 2.dp, PathEffect.cornerPathEffect(100f)),
        symbol = { InvisibleSymbol() }
    )
}

@Composable
fun InvisibleSymbol() {
    // Zero size, so LinePlot draws no marker at any point.
    Symbol(Modifier.size(0.dp))
}

@Composable
fun ElementLabel(color: Color) {
    // Half the chip avatar size, so the colour dot sits inside the chip's avatar slot.
    Symbol(
        modifier = Modifier.size(InputChipDefaults.AvatarSize / 2f),
        shape = CircleShape,
        fillBrush = SolidColor(color)
    )
}
