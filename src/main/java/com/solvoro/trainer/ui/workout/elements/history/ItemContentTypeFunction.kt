/*
 * Gets a content type for an index by applying contentType to items[index]. An index out of range
 * throws.
 */
package com.solvoro.trainer.ui.workout.elements.history

internal class ItemContentTypeFunction(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) =
        contentType.invoke(items[index])
}
