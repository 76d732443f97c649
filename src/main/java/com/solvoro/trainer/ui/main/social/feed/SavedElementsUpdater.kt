/*
 * Forwards the stored state to the view model's saved-element update; the state must be a success
 * state, or the cast throws.
 */
package com.solvoro.trainer.ui.main.social.feed

internal class SavedElementsUpdater(
    private val viewModel: FeedViewModel,
    private val currentState: FeedState
) {
    suspend operator fun invoke() {
        viewModel.updateListOfSavedElements(currentState as FeedState.Success)
    }
}
