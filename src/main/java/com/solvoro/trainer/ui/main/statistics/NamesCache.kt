/*
 * Caches element names by local id for one element type, with every map access under one lock.
 * tryGetName only reads the cache. loadName fetches through ClientCachingDataService and stores
 * the name, empty when absent, before returning it.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType

class NamesCache(val type: ElementType)
{
    val names = mutableMapOf<Long, String>()
    val lock = Object()

    fun tryGetName(id: Long): String?
    {
        synchronized(lock)
        { return names[id] }
    }

    fun loadName(id: Long): String
    {
        synchronized(lock)
        {
            val element = ClientCachingDataService.getTrainingElementByLocalId(id, type)
            val name = element?.name?.value ?: ""
            names[id] = name
            return name
        }
    }
}
