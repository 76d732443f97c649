package com.solvoro.trainer.ui.workout.results

import androidx.compose.ui.focus.FocusRequester

/** Moves focus to the field once it is shown. */
internal suspend fun requestInitialFocus(focusRequester: FocusRequester) {
  // The requester must be attached to a field that is already shown.
  focusRequester.requestFocus()
}
