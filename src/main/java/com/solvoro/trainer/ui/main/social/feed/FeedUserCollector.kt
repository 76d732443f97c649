package com.solvoro.trainer.ui.main.social.feed

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.workout.entities.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

internal class FeedUserCollector(
    private val viewModel: FeedViewModel,
    private val isFirst: Ref.BooleanRef
) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        val newValue = value
        // The first emission always reloads, even for the same id; later ones with an unchanged
        // user id are skipped.
        if (!isFirst.element && newValue.id == viewModel.currentUser.id) {
            return // Same user as before, nothing to reload
        }
        Logger.d { "FeedViewModel.init ${isFirst.element}, ${newValue.id}" }
        if (!isFirst.element) {
            // Runs before currentUser is replaced, so the previous user's cached feed is the one
            // cleared.
            viewModel.cache.clearFeed(viewModel.currentUser.id)
        }
        isFirst.element = false
        viewModel.currentUser = newValue
        viewModel.loadMutex.withLock {
            viewModel.loadedItems.clear()
            viewModel.resetFeedPositionAndPagination()
            viewModel._state.value = FeedState.Loading
        }
        // Local users get an empty feed and no feed request.
        if (newValue.isLocal()) {
            viewModel._state.value = FeedState.Empty
            viewModel._hasUnseenItems.value = false
        } else {
            viewModel.restoreItems()
            viewModel.loadFeed(false)
        }
    }
}
