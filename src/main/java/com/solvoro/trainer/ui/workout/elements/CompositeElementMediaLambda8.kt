package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.MediaQuality

// Holds the arguments of a CompositeElementMedia call for a list of items and forwards them on recomposition.
class CompositeElementMediaLambda8(
    val items: List<*>,
    val quality: MediaQuality,
    val modifier: Modifier,
    val changed: Int,
    val enabled: Boolean,
    val changed1: Int,
    val default: Int
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, num: Int): Any? {
        // items is List<*>, so element types are not checked here; the Int arguments are
        // positional and must keep this order.
        return compositeElementMediaListRestart(items, quality, modifier, changed, enabled, changed1, default, composer, num)
    }
}
