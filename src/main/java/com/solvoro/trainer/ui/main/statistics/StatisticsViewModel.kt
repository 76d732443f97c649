/*
 * Backs the statistics screen: it holds the chosen date range, chart elements, plot options,
 * selected tab and a total-sum toggle as state flows. On creation it sets the start date from the
 * user's limits, restores the saved chart elements, then loads data. updateData puts the range in
 * order, rebuilds the data from the held sessions, then recalculates chart ranges, the list of
 * dates and the plot's date window. Adding or removing an element saves the element list to
 * PersistentState, so the selection is restored next time.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.AppState
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.tooltips.StatisticsTooltips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class StatisticsViewModel(val dataHolder: AllDataHolder, val apiClient:ApiClient,
                          internal val navigator: IRootNavigator) : ViewModel() {
  val data = StatisticsViewData()
  val tooltips = StatisticsTooltips()

  private val allDates = MutableStateFlow(listOf<LocalDate>())

  /**
   * The initial value comes from PersistentState, and applyShowTotalSum writes each change back
   * there, so the toggle is kept when the view model is recreated.
   */
  private val _showTotalSum = MutableStateFlow(PersistentState().showTotalRepsInChart)
  val showTotalSum: StateFlow<Boolean> = _showTotalSum.asStateFlow()
  fun applyShowTotalSum(value: Boolean) {
    PersistentState().showTotalRepsInChart = value
    _showTotalSum.value = value
  }

  /**
   * Only a starting value: init replaces it with a start date based on the user's limits.
   */
  private val _dateStart = MutableStateFlow(DateTimeUtils.today().minus(3, DateTimeUnit.MONTH))
  private val _dateEnd = MutableStateFlow(DateTimeUtils.today())
  val dateStart: StateFlow<LocalDate> = _dateStart.asStateFlow()
  val dateEnd: StateFlow<LocalDate>  = _dateEnd.asStateFlow()

  fun updateDates(start:LocalDate, end:LocalDate) {
    _dateStart.value = start
    _dateEnd.value = end
    updateData()
  }

  fun updateData() {
    viewModelScope.launch(Dispatchers.Default) {
      // Swaps reversed dates before loading, e.g. start June 10 and end June 1 become June 1 to
      // June 10.
      if (_dateStart.value > _dateEnd.value) {
        val tmp = _dateStart.value
        _dateStart.value = _dateEnd.value
        _dateEnd.value = tmp
      }
      data.updateData(dataHolder.sessions, dateStart.value, dateEnd.value)
      updateDependencies()
    }
  }

  /**
   * Recomputes results and chart ranges for the current elements without re-reading sessions or
   * rebuilding the date list.
   */
  private fun reloadResultsOnly() {
    viewModelScope.launch(Dispatchers.Default) {
      data.updateResults()
      updateMaxValue()
    }
  }

  private suspend fun updateDependencies() {
      updateMaxValue()
      updateDates()
  }

  fun removeElement(index: Int) {
    viewModelScope.launch(Dispatchers.Default){
      data.removeElement(index)
      saveElements()
      updateDependencies()
    }
  }
  /**
   * Stores only the underlying TrainingElement of each chart item, in the current list order.
   */
  private suspend fun saveElements() = withContext(Dispatchers.Default){
    val elements = data.chartElements.items.value.map{ it.element }
    PersistentState().saveStatisticsItems(elements)
  }
  /**
   * Runs on the IO dispatcher because it opens a DbContext to resolve the saved items, then saves
   * the list again after adding them.
   */
  private suspend fun restoreElements() = withContext(Dispatchers.IO) {
    val context = DbContext()
    val dataService = context.dataService
    val elements = PersistentState().getStatisticsItems(dataService)
    for (element in elements)
      data.addElement(element)
    saveElements()
  }
  fun addElement(element: TrainingElement) {
    viewModelScope.launch(Dispatchers.Default) {
      data.addElement(element)
      // reloadResultsOnly starts its own coroutine and returns at once, so saveElements does not
      // wait for the results to be recomputed.
      reloadResultsOnly()
      saveElements()
    }
  }

  private suspend fun updateMaxValue() {
    data.chartElements.updateRanges()
  }

  private val _plotOptions = MutableStateFlow(PlotOptions())
  val plotOptions = _plotOptions.asStateFlow()
  fun updatePlotOptions(options: PlotOptions) {
    _plotOptions.value = options
  }

  private val _selectedTab = MutableStateFlow(0)
  val selectedTab = _selectedTab.asStateFlow()
  fun selectTab(index: Int) {
    _selectedTab.value = index
  }

  init {
    // Restores the saved chart elements and loads the data on a background thread
    viewModelScope.launch(Dispatchers.Default){
      // minOf limits the range to at most three months back: a limit of 12 still gives 3 months,
      // and a limit of 1 gives 1 month.
      _dateStart.value = DateTimeUtils.today().minus(
        minOf(AppState.currentLimits().statisticsMonth, 3),
        DateTimeUnit.MONTH)
      restoreElements()
      updateData()
    }
  }

  private suspend fun updateDates() = withContext(Dispatchers.Default){
    // The dates are sorted newest first.
    allDates.value = data.getDates().sortedDescending()
    // The plot window is one day wider at each end, e.g. Jan 1 to Mar 31 becomes Dec 31 to Apr 1.
    _plotOptions.value = _plotOptions.value.changeDatesRange(_dateStart.value.minus(1, DateTimeUnit.DAY),
      _dateEnd.value.plus(1, DateTimeUnit.DAY))
  }
}
