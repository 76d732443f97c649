/*
 * Adds global-id handling to a table gateway: linking a local row to a global id, and lookup and
 * deletion by global id.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id

interface ISyncableTableGateway<T: Entity<out Id>>: ITableGateway {
    fun updateGlobalId(localId: Long, globalId: Long): Boolean
    fun getByGlobalId(globalId: Long): T?
    fun deleteEntityByGlobalId(globalId: Long): Boolean
}
