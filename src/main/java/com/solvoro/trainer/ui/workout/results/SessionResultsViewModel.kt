package com.solvoro.trainer.ui.workout.results

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.result.AggregatedData
import com.solvoro.trainer.model.workout.result.ElementResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Session totals for the results views: either given already aggregated, or aggregated here (off
 * the main thread) from the session's results, per element, with the muscles of each element.
 */
class SessionResultsViewModel(
    val dataService: DataService,
    results: List<ElementResult> = emptyList(),
    aggregatedData: AggregatedData? = null,
) : ViewModel() {

    private val _aggregated = MutableStateFlow(aggregatedData ?: AggregatedData())
    val aggregated: StateFlow<AggregatedData> = _aggregated.asStateFlow()

    init {
        if (aggregatedData == null && results.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                _aggregated.value = AggregatedData.byElement(
                    results,
                    { id -> id.global ?: if (id.tag.isNotEmpty()) id.tag.hashCode().toLong() else id.local },
                    { id, type -> dataService.getTrainingElement(id, type) },
                )
            }
        }
    }
}
