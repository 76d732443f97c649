/*
 * Wraps a preview model into a no-argument click callback calling onPreviewClick.
 */
package com.solvoro.trainer.ui.workout.view.preview

internal fun workoutPreviewLambda16(model: ElementPreviewViewModel): () -> Unit = { onPreviewClick(model) }
