/*
 * Suspending helper that calls recalculateDuration on the given model, so callers need a
 * coroutine.
 */
package com.solvoro.trainer.ui.workout.view.edit

import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

internal suspend fun recalculateElementDuration(`$model`: EditableElementViewModel<*>) {
                        `$model`.recalculateDuration()
                    }
