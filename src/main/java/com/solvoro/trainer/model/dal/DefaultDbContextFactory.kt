/*
 * A singleton factory that returns a new DbContext on each call; all of these contexts share the
 * one database instance.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory

internal object DefaultDbContextFactory : IDatabaseContextFactory {

    override fun createContext(): IDatabaseContext {
        return DbContext()
    }
}
