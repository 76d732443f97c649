/*
 * Gets a key for a list index by applying key to items[index].
 */
package com.solvoro.trainer.ui.workout.elements.history

internal class ItemKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<*>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
