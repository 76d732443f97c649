/*
 * Calls onFavoriteChanged with the bound index; with a null callback, invoking does nothing.
 */
package com.solvoro.trainer.ui.workout.elements

internal class FavoriteToggle(
    private val onFavoriteChanged: ((Int) -> Unit)?,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        onFavoriteChanged?.invoke(index)
    }
}
