/*
 * Bundles the predefined, personal and third-party workout holders, so loading, reloading and
 * usage counts reach all three through one call, always in that order.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.workout.workout.Workout

data class AllWorkouts(
    val predefined: WorkoutsHolder = WorkoutsHolder(),
    val personal: PersonalWorkoutsHolder = PersonalWorkoutsHolder(),
    val thirdParty: ThirdPartyWorkoutsHolder = ThirdPartyWorkoutsHolder(),
) {
    /**
     * Passes the same item list to all three holders; only the personal and third-party ones also
     * get the user id.
     */
    constructor(userId: Long, items: List<Workout>) : this(
        WorkoutsHolder(items),
        PersonalWorkoutsHolder(userId, items),
        ThirdPartyWorkoutsHolder(userId, items),
    )

    suspend fun loadData() {
        predefined.loadData()
        personal.loadData()
        thirdParty.loadData()
    }

    suspend fun reloadData() {
        predefined.reloadData()
        personal.reloadData()
        thirdParty.reloadData()
    }

    fun setUsageFrequency(usage: Map<Long, Int>) {
        predefined.setUsageFrequency(usage)
        personal.setUsageFrequency(usage)
        thirdParty.setUsageFrequency(usage)
    }
}
