/*
 * Groups handling results and splits them by the handled flag alone, ignoring isSuccessful.
 */
package com.solvoro.trainer.model.workout.entities.sync

data class SyncEventResults(
    val results: List<SyncEventHandlingResult>
) {
    fun failed(): List<SyncEventHandlingResult> {
        return results.filterNot { it.handled }
    }

    fun successful(): List<SyncEventHandlingResult> {
        return results.filter { it.handled }
    }
}
