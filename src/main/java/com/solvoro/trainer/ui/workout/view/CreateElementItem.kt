package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.utils.FirebaseLogger
import kotlin.jvm.internal.Ref

/**
 * Создает новый элемент упражнения и отправляет операцию синхронизации
 */
internal suspend fun <T : ElementInfo> EditableElementViewModel<T>.createElementItem(
    element: T,
    newItem: Ref.ObjectRef<ElementInfo?>
) {
    // If createNewItem returns null, nothing is stored, synced or logged, and newItem keeps its
    // previous value.
    createNewItem(DbContext(), element)?.let { newExercise ->
        newItem.element = newExercise
        val user = UserService.currentUser()
        // Сообщаем сервису синхронизации о создании элемента
        SyncService.onElementOperation(user, newExercise, SyncEventType.Created)
        // Runs only after the sync call has returned without throwing.
        FirebaseLogger.elementCreated(newExercise)
    }
}
