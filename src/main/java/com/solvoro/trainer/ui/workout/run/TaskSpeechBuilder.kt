/*
 * Builds the sentence spoken for a workout task: its name, its requirement phrases and its
 * comment, joined by ". ". getTaskTextToSay combines getTaskName with requirementsStr, which
 * renders the reps, weight and time requirements in that order through
 * requirementHumanReadableValueAsync. That method assembles a localized label, a formatted value
 * and a unit for each measurement type. Before those lookups, updateLocale sets the Libres
 * language code from the app locale.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.utils.HoursMinutesSeconds
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.storage.AppLang
import com.solvoro.trainer.storage.getAppLocale
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

import io.github.skeptick.libres.LibresSettings

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import nl.jacobras.humanreadable.DistanceUnit
import nl.jacobras.humanreadable.HumanReadable

import org.jetbrains.compose.resources.getString

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.distance_unit
import telmeto.shared.generated.resources.reps_full
import telmeto.shared.generated.resources.rest
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.weight_str
import telmeto.shared.generated.resources.weight_unit

object TaskSpeechBuilder {
    suspend fun getTaskTextToSay(task: ElementTask, requirements: Requirements) : String {
        val name = getTaskName(task)
        val reqs = requirementsStr(requirements)
        val comment = task.comment.value
        // Only when all three parts are empty is nothing spoken; otherwise both separators are
        // kept, so a task with only a comment yields ". . comment".
        if (name.isEmpty() && reqs.isEmpty() && comment.isEmpty()) {
            return ""
        }
        return getTaskName(task) + ". " + requirementsStr(requirements) + ". " + task.comment.value
    }

    /**
     * Whole multiples of 1000 are spoken without a fraction (5000 gives "5"); any other value is
     * divided by Values.GrammsInKg instead.
     */
    private fun weightStr(weight: Long): String {
        return if (weight % 1000 == 0L) {
            (weight / 1000).toString()
        } else {
            (weight / Values.GrammsInKg).toString()
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, and phrases each non-zero part with a
     * trailing space; 90 gives a minute phrase and then a seconds phrase.
     */
    private fun timeStr(time: Long): String {
        val hr = HoursMinutesSeconds.fromSeconds(time)
        var res = ""
        if (hr.hours > 0) {
            res += HumanReadable.duration(hr.hours.toDuration(DurationUnit.HOURS)) + " "
        }
        if (hr.minutes > 0) {
            res += HumanReadable.duration(hr.minutes.toDuration(DurationUnit.MINUTES)) + " "
        }
        // The && binds before the ||, so seconds are added when they are non-zero or when hours
        // and minutes are both zero; an input of 0 still produces a spoken zero-seconds phrase.
        if (hr.hours == 0L && hr.minutes == 0L || hr.seconds > 0) {
            res += HumanReadable.duration(hr.seconds.toDuration(DurationUnit.SECONDS)) + " "
        }
        return res
    }

    /**
     * With the default app language the Libres language code is left unchanged.
     */
    private fun updateLocale() {
        val lcl = getAppLocale()
        if (lcl != AppLang.Default) {
            LibresSettings.languageCode = lcl.code
        }
    }

    suspend fun requirementHumanReadableValueAsync(r: Requirement): String {
        // The "max_value" sentinel skips number formatting and uses the measurement's max-value
        // wording instead.
        if (r.value == "max_value") {
            return MeasurementsHelper.getMeasurementMaxValueStringAsync(r.type, false)
        } else {
            updateLocale()
            // Only Time and Weight get a leading label; the Time unit is empty because timeStr
            // already speaks its units.
            val res = when (r.type) {
                MeasurementType.Reps -> ""
                MeasurementType.Time -> getString(Res.string.time_str)
                MeasurementType.Weight -> getString(Res.string.weight_str)
                MeasurementType.Distance -> ""
            }
            val unit = when (r.type) {
                MeasurementType.Reps -> getString(Res.string.reps_full)
                MeasurementType.Time -> ""
                MeasurementType.Weight -> getString(Res.string.weight_unit)
                MeasurementType.Distance -> getString(Res.string.distance_unit)
            }
            val value: String = when (r.type) {
                MeasurementType.Reps -> r.value
                MeasurementType.Time -> timeStr(r.longValue())
                MeasurementType.Weight -> weightStr(r.longValue())
                MeasurementType.Distance -> HumanReadable.distance(r.longValue(), DistanceUnit.Meter)
            }
            // Empty parts still leave their spaces, so a Reps value of 10 becomes " 10 " followed
            // by the reps word.
            return "$res $value $unit"
        }
    }

    /**
     * Distance requirements are never included here; each requirement found adds its phrase and ".
     * ".
     */
    suspend fun requirementsStr(requirements: Requirements): String {
        var res = ""
        val reps = requirements.get(MeasurementType.Reps)
        if (reps != null) {
            res += requirementHumanReadableValueAsync(reps) + ". "
        }
        val weight = requirements.get(MeasurementType.Weight)
        if (weight != null) {
            res += requirementHumanReadableValueAsync(weight) + ". "
        }
        val time = requirements.get(MeasurementType.Time)
        if (time != null) {
            res += requirementHumanReadableValueAsync(time) + ". "
        }
        return res
    }

    /**
     * Rest elements are spoken with the localized rest word rather than the element's own name.
     */
    private suspend fun getTaskName(task: ElementTask): String {
        return if (task.element.type == ElementType.Rest) {
            getString(Res.string.rest)
        } else {
            task.element.name.value
        }
    }
}
