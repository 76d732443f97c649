/*
 * Saves an element, then refreshes the view model's saved-element record and reloads the data
 * holder.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.workout.ElementSaver

internal class SaveElementAction(
    private val viewModel: FeedViewModel,
    private val element: ElementInfo
) {
    suspend operator fun invoke() {
        ElementSaver.saveElement(element, viewModel.dbContextFactory)
        viewModel.updateSavedElements()
        // Reloading is skipped when there is no data holder.
        viewModel.dataHolder?.reload()
    }
}
