package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.Composer
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.ui.data.AllDataHolder

/**
 * changedFlags is captured once and passed separately from the changed value given to each invoke.
 */
class GlobalPostEditEntityPickersLambda(
    private val state: FeedEntityType,
    private val network: AllDataHolder,
    private val currentData: DataService,
    private val mediaInputData: () -> Unit,
    private val friendIds: (Any?) -> Unit,
    private val selectionHandler: (Any?) -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // friendIds and selectionHandler have the same type, so swapping them would still compile.
        entityPickersLambda6(this.state, this.network, this.currentData, this.mediaInputData, this.friendIds, this.selectionHandler, this.changedFlags, composer, changed)
    }
}
