package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.utils.HoursMinutesSeconds

/**
 * The picked time may be null; onTimeSelected receives it as given.
 */
class TimeSelectedCallback(private val model: ResultsViewModel, private val state: MutableState<Boolean>) : Function1<@ParameterName(name = "time") HoursMinutesSeconds?, Unit> {
    override fun invoke(time: HoursMinutesSeconds?) = onTimeSelected(model, state, time)
}
