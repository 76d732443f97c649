/*
 * Turns a workout's short state into a short text of its current reps, weight, time and distance
 * requirements. It returns an empty string once the stage is Finished. Otherwise each part comes
 * from getRequirementString, and the requirements builders join those parts into lines. Labels are
 * resolved through str, which caches seven known resources lazily per instance and reads any other
 * resource again, blocking the caller until the read on the IO dispatcher finishes.
 */
package com.solvoro.trainer.ui.core

import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.workout.WorkoutShortState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.distance_unit
import telmeto.shared.generated.resources.max_distance
import telmeto.shared.generated.resources.max_reps
import telmeto.shared.generated.resources.max_time
import telmeto.shared.generated.resources.max_weight
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.weight_unit

open class NotificationInfoProvider {
    /**
     * Each lazy label is read once, on first use, by blocking the calling thread while getString
     * runs on the IO dispatcher; later uses reuse the stored string.
     */
    private val maxRepsStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.max_reps) }
    }
    private val repsStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.reps_str) }
    }
    private val maxWeightStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.max_weight) }
    }
    private val weightUnitStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.weight_unit) }
    }
    private val maxTimeStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.max_time) }
    }
    private val maxDistanceStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.max_distance) }
    }
    private val distanceUnitStr by lazy {
        runBlocking(Dispatchers.IO) { getString(Res.string.distance_unit) }
    }

    fun taskText(state: WorkoutShortState): String =
        if (state.stage == WorkoutStage.Finished) {
            ""
        } else {
            requirementsString(state.requirements)
        }

    /**
     * Reps and weight share the first line, joined by ", ". Time starts a new line, and distance
     * follows it after ", ". With only reps and time present, the text is the reps part, a
     * newline, then the time part. With only weight present, it is just the weight part, because
     * the builder is still empty.
     */
    private fun requirementsString(requirements: Requirements): String {
        val builder = StringBuilder()
        builder.appendIfNotEmpty(getRepsString(requirements))
        builder.appendIfNotEmpty(getWeightString(requirements), separator = ", ")
        builder.appendIfNotEmpty(getTimeString(requirements))
        builder.appendIfNotEmpty(getDistanceString(requirements), separator = ", ")
        return builder.toString()
    }

    fun taskTextWithoutTime(state: WorkoutShortState): String {
        if (state.stage == WorkoutStage.Finished) {
            return ""
        } else {
            return requirementsWithoutTimeString(state.requirements)
        }
    }

    /**
     * Unlike requirementsString, weight is appended with the default newline, so reps and weight
     * end up on separate lines, and distance joins weight with ", ".
     */
    private fun requirementsWithoutTimeString(requirements: Requirements): String {
        val builder = StringBuilder()
        builder.appendIfNotEmpty(getRepsString(requirements))
        builder.appendIfNotEmpty(getWeightString(requirements))
        builder.appendIfNotEmpty(getDistanceString(requirements), separator = ", ")
        return builder.toString()
    }

    /**
     * Empty parts are skipped entirely, and the separator is written only before a part that
     * follows earlier text, so the result never starts with a separator whichever part comes
     * first.
     */
    private fun StringBuilder.appendIfNotEmpty(line: String, separator: String = "\n") {
        if (line.isEmpty()) return
        if (length > 0) append(separator)
        append(line)
    }

    private fun getRepsString(requirements: Requirements): String {
        return getRequirementString(requirements.get(MeasurementType.Reps), Res.string.max_reps, Res.string.reps_str)
    }

    private fun getWeightString(requirements: Requirements): String {
        return getRequirementString(requirements.get(MeasurementType.Weight), Res.string.max_weight, Res.string.weight_unit)
    }

    private fun getTimeString(requirements: Requirements): String {
        // Time has no unit resource, so its text is just the readable value, or the max label.
        return getRequirementString(requirements.get(MeasurementType.Time), Res.string.max_time, null)
    }

    private fun getDistanceString(requirements: Requirements): String {
        return getRequirementString(requirements.get(MeasurementType.Distance), Res.string.max_distance, Res.string.distance_unit)
    }

    /**
     * A null or empty requirement yields "", which appendIfNotEmpty then drops. A value equal to
     * the literal "max_value" is shown as the localized max label alone, with no number or unit.
     * Any other value becomes humanReadableValue followed by a space and the unit, or by nothing
     * when unit is null.
     */
    private fun getRequirementString(requirement: Requirement?, maxValueStr: StringResource, unit: StringResource?): String {
        return if (requirement == null || requirement.isEmpty()) {
            ""
        } else {
            if (requirement.value == "max_value") {
                str(maxValueStr)
            } else {
                val unitStr = if (unit == null) "" else " " + str(unit)
                "${requirement.humanReadableValue()}${unitStr}"
            }
        }
    }

    /**
     * The seven resources used in requirement formatting come from the lazy fields, so repeated
     * formatting does not reload them; every other resource is read again on each call.
     */
    fun str(resource: StringResource): String {
        return when (resource) {
            //cache frequently used strings
            Res.string.max_reps -> maxRepsStr
            Res.string.reps_str -> repsStr
            Res.string.max_weight -> maxWeightStr
            Res.string.weight_unit -> weightUnitStr
            Res.string.max_time -> maxTimeStr
            Res.string.max_distance -> maxDistanceStr
            Res.string.distance_unit -> distanceUnitStr
            else -> runBlocking(Dispatchers.IO) { getString(resource) }
        }
    }
}
