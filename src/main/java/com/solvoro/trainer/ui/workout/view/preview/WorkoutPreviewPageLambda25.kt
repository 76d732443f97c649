/*
 * Wraps a preview model into a no-argument callback that calls onPreviewDismiss.
 */
package com.solvoro.trainer.ui.workout.view.preview

internal fun workoutPreviewLambda25(model: ElementPreviewViewModel): () -> Unit = { onPreviewDismiss(model) }
