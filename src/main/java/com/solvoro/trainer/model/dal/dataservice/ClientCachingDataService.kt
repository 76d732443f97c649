/*
 * Singleton CachingDataService whose fallback is the dataService of a DbContext; createContext
 * builds a new DbContext on every fallbackDataService call.
 */
package com.solvoro.trainer.model.dal.dataservice

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.dataservice.CachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService

object ClientCachingDataService: CachingDataService() {
    private fun createContext(): DbContext {
        return DbContext()
    }

    override fun fallbackDataService(): DataService = createContext().dataService
}
