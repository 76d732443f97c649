package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.model.workout.entities.Category

// Holds the arguments of a CategoryIcon call and forwards them on recomposition.
class CompositeElementMediaLambda23(
    val category: Category,
    val modifier: Modifier,
    val color: Color,
    val changed: Int
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, num: Int): Any? {
        // changed and num are both Int, so swapping them still compiles; stored fields come before
        // the composer and num given by the caller.
        return categoryIconRestart(category, modifier, color, changed, composer, num)
    }
}
