package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementInfo

/**
 * Загрузка данных оригинального элемента.
 */
suspend fun loadOriginElement(originTag: String, element: ElementInfo) =
    ClientCachingDataService.getElementByTag(originTag, element.type)
