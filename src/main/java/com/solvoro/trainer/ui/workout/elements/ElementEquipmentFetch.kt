/*
 * Suspending accessor that hands back the element's allEquipment list as it is, adding no
 * filtering of its own.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Equipment

internal suspend fun elementEquipmentFetch(element: ElementInfo): DistinctList<Equipment> =
    element.allEquipment
