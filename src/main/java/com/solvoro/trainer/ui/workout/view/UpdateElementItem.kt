package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.utils.FirebaseLogger
import kotlin.jvm.internal.Ref

/**
 * Обновляет пользовательский элемент упражнения и отправляет операцию синхронизации
 */
internal suspend fun <T : ElementInfo> EditableElementViewModel<T>.updateElementItem(
    element: T,
    updatedElement: Ref.ObjectRef<ElementInfo?>
) {
    // If updateUserCreatedElement returns null, updatedElement is not written and no sync or log
    // happens.
    updateUserCreatedElement(DbContext(), element)?.let { newExercise ->
        updatedElement.element = newExercise
        val user = UserService.currentUser()
        // Сообщаем сервису синхронизации об обновлении элемента
        SyncService.onElementOperation(user, newExercise,
            SyncEventType.Updated
        )
        FirebaseLogger.editElement(newExercise)
    }
}
