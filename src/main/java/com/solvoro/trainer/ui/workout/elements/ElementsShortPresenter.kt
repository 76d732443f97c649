/*
 * Builds short display strings for workout element tasks: a Rest element becomes the localized
 * rest label plus its duration, and any other element shows its name. getTimeString reads the Time
 * requirement, splits a numeric value with MinutesSeconds and adds localized unit labels. Every
 * function is composable because it reads string resources.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composable
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.minutes
import telmeto.shared.generated.resources.rest
import telmeto.shared.generated.resources.seconds

object ElementsShortPresenter {

    @Composable
    fun getElementShortPresentation(element: ElementTask): String{
        return if(element.element is Rest){
            getRestString(element)
        }else{
            element.element.name.value
        }
    }

    @Composable
    private fun getRestString(task: ElementTask): String {
        return stringResource(Res.string.rest) + " " + getTimeString(task.requirements)
    }

    @Composable
    fun getTimeString(requirements: Requirements): String {
        // With no Time requirement the result is the bare "0" with no unit label, and a value that
        // is not a Long is returned as raw text.
        val timeReq = requirements[MeasurementType.Time] ?: return "0"
        val timeSeconds = timeReq.longOrNull()
        if(timeSeconds != null) {
            val ms = MinutesSeconds.fromSeconds(timeSeconds)
            // Zero whole minutes means only the seconds form is used, so 0 minutes and 45 seconds
            // gives "45" and the seconds label.
            return if (ms.minutes > 0) {
                getMinuteStr(ms.minutes, ms.seconds)
            } else {
                getSecondsStr(ms.seconds)
            }
        }
        return timeReq.value
    }

    @Composable
    private fun getMinuteStr(minute: Long, seconds: Long): String {
        val minutes = stringResource(Res.string.minutes)
        // Zero seconds are dropped, so 2 minutes and 0 seconds gives "2" plus the minutes label,
        // while 1 and 30 also appends "30" and the seconds label.
        val sec =if(seconds>0) " " + getSecondsStr(seconds) else ""
        return "$minute $minutes$sec"
    }

    @Composable
    private fun getSecondsStr(seconds: Long) = seconds.toString() + " " + stringResource(Res.string.seconds)
}
