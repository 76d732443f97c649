/*
 * Returns null for every item, so callers receive no key.
 */
package com.solvoro.trainer.ui.workout.elements.history

internal object NoKeyFunction : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
