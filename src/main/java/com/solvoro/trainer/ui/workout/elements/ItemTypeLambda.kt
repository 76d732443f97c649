/*
 * Every index gets a null type, though items[index] still throws for an out-of-range index.
 */
package com.solvoro.trainer.ui.workout.elements

class ItemTypeLambda(
    private val items: List<*>
) : (Int) -> Any? {

    public override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
