package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.DateTimeUtils.toLocalDt
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

/**
 * A completed item uses its scheduled time as the completion time.
 */
fun ScheduleItem.toGTask(workout: Workout) =
    GTask(
        completed = if (completed) this.datetime else null,
        deleted = false,
        links = emptyList(),
        notes = note,
        status = if (completed) TaskStatus.Completed else TaskStatus.NeedsAction,
        title = workout.name.value,
        due = this.datetime,
    )

fun WorkoutSession.toGTask(workout: Workout) =
    GTask(
        completed = datetime,
        deleted = false,
        links = emptyList(),
        notes = resultsToTaskNotes(results),
        status = TaskStatus.Completed,
        title = workout.name.value + " [${DateTimeUtils.getHoursAndMinutesString(datetime.toLocalDt().time)}]" + if (notes.isBlank()) {
            ""
        } else {
            " - $notes"
        },
        due = datetime,
    )

// Consecutive results of the same element and weight, logged within 5 minutes of each other,
// are joined into one group whose reps are separated by "+".
private fun resultsToTaskNotes(result: List<ElementResult>): String {
    if (result.isEmpty()) return ""
    var res: String = ""
    val dataService = ClientCachingDataService
    var dt = result.first().datetime
    var lastResult: ElementResult = result.first()
    // An element missing from the data service ends the notes there, and later results are
    // dropped.
    var currentGroupHeader = groupHeader(dataService, lastResult) ?: return res
    var currentGroup = currentGroupHeader
    for (i in 1..<result.size) {
        val newResult = result[i]
        val diffDt = newResult.datetime.epochSeconds - dt.epochSeconds
        // True when more than 300 seconds passed since the previous result, which starts a new
        // group.
        val sameDt = diffDt > (5 * 60)
        // True when the element id or type differs from the group's first result.
        val sameElement =
            (newResult.elementId.local == lastResult.elementId.local && newResult.type == lastResult.type).not()
        val sameWeight = newResult.values.weightKgOrZero == lastResult.values.weightKgOrZero
        if (sameDt || sameElement || sameWeight.not()) {
            res += currentGroup + "\n"
            currentGroupHeader = groupHeader(dataService, newResult) ?: return res
            // lastResult changes only here, so element and weight are always compared with the
            // group's first result.
            lastResult = newResult
            currentGroup = currentGroupHeader
        } else {
            currentGroup += "+${newResult.values.repsOrZero}"
        }
        // The gap is measured from the previous result, so a chained group can span more than five
        // minutes.
        dt = newResult.datetime
    }
    res += currentGroup
    return res
}

private fun groupHeader(dataService: DataService, result: ElementResult): String? {
    val exercise = dataService.getTrainingElementByLocalId(result.elementId.local, result.type)
        ?: return null
    val dtStr = DateTimeUtils.getHoursAndMinutesString(result.datetime.toLocalDt().time)
    val weight = result.values.weightKgOrZero
    return "${exercise.name.getValue("en")} [$dtStr]" + weightStr(weight) + "\n" + "${result.values.repsOrZero}"
}

/**
 * A zero weight is omitted; 20.0 gives " 20.0 kg".
 */
private fun weightStr(weight: Double) = if (weight == 0.0) "" else " $weight kg"
