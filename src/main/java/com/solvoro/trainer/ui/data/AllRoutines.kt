/*
 * Groups the predefined, personal and third-party routine holders and passes each operation to all
 * three in a fixed order. loadData and reloadData run the holders one after another, each
 * finishing before the next starts.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.workout.routine.Routine

data class AllRoutines(
    val predefined: RoutinesHolder = RoutinesHolder(),
    val personal: PersonalRoutinesHolder = PersonalRoutinesHolder(),
    val thirdParty: ThirdPartyRoutinesHolder = ThirdPartyRoutinesHolder(),
) {
    /**
     * Every holder receives the same list; the personal and third-party holders also take userId.
     */
    constructor(userId: Long, items: List<Routine>) : this(
        predefined = RoutinesHolder(items),
        personal = PersonalRoutinesHolder(userId, items),
        thirdParty = ThirdPartyRoutinesHolder(userId, items)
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

    /**
     * The same usage map goes to all three holders.
     */
    fun setUsageFrequency(usage: Map<Long, Int>) {
        predefined.setUsageFrequency(usage)
        personal.setUsageFrequency(usage)
        thirdParty.setUsageFrequency(usage)
    }
}
