/*
 * Holds a data holder, a dismiss action, a task, a callback and a changed value, and each time it
 * is invoked with a Composer and flags it forwards all of them to supersetContentEditDialogLambda8
 * and returns its result.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.data.AllDataHolder

class SupersetContentEditDialogRecompose(
    @JvmField val holder: AllDataHolder,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val task: ElementTask,
    @JvmField val callback: Function1<*, *>,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, flags: Int): Any? {
        return supersetContentEditDialogLambda8(holder, onDismiss, task, callback, changed, composer, flags)
    }
}
