/*
 * Loads the stored results of one training element for a date window, keeps that unfiltered set,
 * and publishes a filtered copy with chart data and axis ranges as Compose state. load reads on
 * the IO dispatcher and does nothing while a loaded history is cached, until reload clears it.
 * changeFilter re-runs filterAndUpdateViews on the cached set without touching the database. The
 * axis ranges, filtered history and chart data are written inside withContext(Dispatchers.Main).
 * filter is read for its current range and then updated with the whole history's maxima on each
 * pass.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.main.statistics.ChartElementData
import com.solvoro.trainer.ui.main.statistics.ElementDatedResults
import com.solvoro.trainer.ui.main.statistics.PlotOptions
import com.solvoro.trainer.ui.main.statistics.ResultsFilter
import com.solvoro.trainer.ui.main.statistics.ValueRanges
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.run.ResultsProvider

import kotlin.math.ceil
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class TrainingElementHistoryViewModel(val element: ElementInfo): ViewModel() {
    /**
     * Unfiltered results for the window; null means not loaded, which is the condition load checks
     * and reload restores.
     */
    var wholeHistory: ElementDatedResults? = null;

    var history:ElementDatedResults? by mutableStateOf(null)
    var selectedTab by mutableIntStateOf(0)
    var chartElementData: ChartElementData by mutableStateOf(ChartElementData(element, TrueColors.trueRed))
    var plotOptions: PlotOptions by mutableStateOf(PlotOptions())
    /**
     * Y-axis ranges for the highest reps per entry and for sums; both start at 0 and only their
     * upper ends are recomputed.
     */
    val valuesRange = mutableStateOf(0f..1f)
    val sumRange = mutableStateOf(0f..1f)
    var consideredResult: ElementResult? by mutableStateOf(null)
    var filter: ResultsFilter = ResultsFilter()

    /**
     * The default window ends today and starts resultRelevancePeriod months earlier.
     */
    var dateStart: LocalDate by mutableStateOf(DateTimeUtils.today().minus(AppState.resultRelevancePeriod, DateTimeUnit.MONTH))
    var dateEnd: LocalDate by mutableStateOf(DateTimeUtils.today())

    /**
     * If nothing is cached yet, filterAndUpdateViews does nothing, so the new range is applied
     * only on the next completed load.
     */
    fun changeFilter(newRange: ValueRanges) {
        filter.current = newRange
        viewModelScope.launch {
            filterAndUpdateViews()
        }
    }

    /**
     * Clearing the cache is what gets load past its early return, for example after dateStart or
     * dateEnd change.
     */
    fun reload() {
        wholeHistory = null;
        load();
    }

    fun load() {
        if (wholeHistory != null) return

        viewModelScope.launch(Dispatchers.IO) {
            val gateway = DbContext().createResultsGateway()
            val hist: ElementDatedResults = ElementDatedResults(element)
            hist.loadData(gateway, dateStart, dateEnd, true)

            // Pad the plotted range by one day on each side
            val newOptions = plotOptions.changeDatesRange(dateStart.minus(1,DateTimeUnit.DAY), dateEnd.plus(1,DateTimeUnit.DAY))
            withContext(Dispatchers.Main) {
                plotOptions = newOptions
            }

            consideredResult = ResultsProvider().getElementResultWithFixedParams(
                element,
                ResultType.Max,
                MeasurementType.Reps,
                Values()
            )
            // Set before filtering because filterAndUpdateViews returns at once while this field
            // is null.
            wholeHistory = hist;
            filterAndUpdateViews()
        }
    }

    private suspend fun filterAndUpdateViews() {
        wholeHistory?.let { wholeHistory ->
            var filterredHist = wholeHistory.applyFilter(filter.current)

            // Both maxima fall back to 10 when the filtered set has no results.
            val valuesMax = filterredHist.results.values.maxOfOrNull { it.stats.max.reps.toFloat() } ?: 10f
            val sumMax = filterredHist.results.values.maxOfOrNull { it.stats.sum.toFloat() } ?: 10f

            // Axis ends get 10% headroom, rounded up to tens, at least 10
            val valuesEndRoundedToTens = max(10f, ceil(valuesMax * 1.1f / 10f)*10f)
            val sumEndRoundedToTens = max(10f, ceil(sumMax * 1.1f / 10f)*10f)

            withContext(Dispatchers.Main) {
                valuesRange.value = 0f..valuesEndRoundedToTens
                sumRange.value = 0f..sumEndRoundedToTens
                history = filterredHist
                chartElementData =
                    ChartElementData(element, filterredHist, TrueColors.trueRed)
                // The filter's bounds come from the whole history, not the filtered one, so
                // narrowing the filter does not shrink the range it can choose from.
                filter.update(wholeHistory.summary.max.toValues())
            }
        }
    }
}
