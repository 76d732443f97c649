package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality

// Holds the arguments of a CompositeElementMedia call for an ElementInfo and forwards them on recomposition.
class CompositeElementMediaLambda14(
    val info: ElementInfo,
    val quality: MediaQuality,
    val modifier: Modifier,
    val changed: Int,
    val enabled: Boolean,
    val changed1: Int,
    val default: Int
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, num: Int): Any? {
        // changed, changed1, default and num are all Int and passed by position, so swapping any
        // two still compiles but gives the callee wrong values.
        return compositeElementMediaRestart(info, quality, modifier, changed, enabled, changed1, default, composer, num)
    }
}
