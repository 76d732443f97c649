/*
 * Groups one element's results into per-day DayResults keyed by date and keeps a summary
 * ResultStats fed from each day's stats. loadData asks the gateway for a date span, initData
 * orders the results and buckets them by day, and updateAnalysis re-sorts the days by date and
 * rebuilds every day's stats and the summary. applyFilter builds a new instance that holds only
 * the results whose values the ValueRanges accepts, and it drops days left empty.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.statistics.ResultStats
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.db.IResultsGateway
import com.solvoro.trainer.model.workout.result.ElementResult
import kotlinx.datetime.LocalDate

open class ElementDatedResults(
    val element: ElementInfo,
    var results: LinkedHashMap<LocalDate, DayResults> = LinkedHashMap()
)
{
    var summary: ResultStats = ResultStats()

    init
    {
        if (results.isNotEmpty())
            updateAnalysis()
        else
            initData(listOf(), false)
    }

    fun loadData(gateway: IResultsGateway, startDate: LocalDate, endDate: LocalDate, descending: Boolean)
    {
        // Widens the span to the start of startDate and the end of endDate so both boundary days
        // are fully included.
        val results = gateway.getResultsForElement(
            element,
            DateTimeUtils.getDayBeginning(startDate),
            DateTimeUtils.getDayEnd(endDate)
        )

        initData(
            allResults = results,
            descending = descending
        )
    }

    private fun initData(allResults: List<ElementResult>, descending: Boolean)
    {
        val container = LinkedHashMap<LocalDate, DayResults>()
        // The direction only orders results inside each day's list, because updateAnalysis later
        // re-sorts the days ascending; e.g. 10:00 and 12:00 on one day become [12:00, 10:00] when
        // descending.
        val orderedResults =
            if (descending)
                allResults.sortedByDescending { it.datetime }
            else
                allResults.sortedBy { it.datetime }

        orderedResults.forEach { result ->
            addResult(container, result)
        }

        results = container
        updateAnalysis()
    }

    fun addResult(container: MutableMap<LocalDate, DayResults>, result: ElementResult)
    {
        val date = DateTimeUtils.localDate(result.datetime)
        if (container.containsKey(date).not())
            container[date] = DayResults(mutableListOf())

        container[date]?.results?.add(result)
    }

    fun applyFilter(filter: ValueRanges): ElementDatedResults
    {
        val results = ElementDatedResults(this.element)
        this.results.entries.forEach { dayResult ->
            val filteredResults = DayResults(
                dayResult.value.results
                    .filter { filter.inRange(it.values) }
                    .toMutableList()
            )

            // Days with no remaining results are skipped, so the filtered map and its summary
            // cover only days that still have data.
            if (filteredResults.results.isEmpty())
                return@forEach

            filteredResults.updateAnalysis()
            results.results[dayResult.key] = filteredResults
            results.summary.feed(filteredResults.stats)
        }

        results.sort() // making sure that LinkedHashMap is ordered

        return results
    }

    internal fun updateAnalysis()
    {
        sort()

        // Rebuilt from scratch so repeated calls do not feed the same days twice.
        summary = ResultStats()

        results.values.forEach { dayResult ->

            dayResult.updateAnalysis()

            summary.feed(dayResult.stats)
        }
    }

    private fun sort()
    {
        // Ordering by date
        val results = this.results.toList()
            .sortedBy { rec -> rec.first }
        val finalMap = LinkedHashMap<LocalDate, DayResults>(results.size)
        finalMap.putAll(results)
        this.results = finalMap
    }
}
