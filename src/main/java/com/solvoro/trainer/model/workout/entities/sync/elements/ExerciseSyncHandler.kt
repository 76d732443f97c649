/*
 * Writes a synced exercise into the local database. updateEntity finds the local copy by global
 * id, else by tag, after attaching the global id to a tag match; with no match the incoming
 * exercise is added, otherwise its fields are copied onto the stored one, which is then updated.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IExerciseGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.EntityType

class ExerciseSyncHandler(
    dataServiceContext: IDatabaseContext? = null
) : ElementsSyncHandler<Exercise>(EntityType.Exercise, dataServiceContext) {

    override fun createGateway(dbContext: IDatabaseContext): IWorkoutItemGateway<Exercise> {
        return dbContext.createExerciseGateway()
    }

    override fun updateEntity(
        dbContext: IDatabaseContext,
        globalId: Long,
        entityWithGlobalId: Exercise
    ) {
        val gateway: IExerciseGateway = dbContext.createExerciseGateway()
        // The incoming tag lets an exercise stored locally without this global id still be
        // matched.
        val element = getElementByGlobalIdOrTag(
            dbContext,
            globalId,
            entityWithGlobalId.id.tag
        )
        when (element) {
            null -> {
                gateway.add(entityWithGlobalId)
            }
            else -> {
                // Only the global part of the id is replaced; the stored element keeps its local
                // id, so update rewrites the existing record instead of adding another.
                element.id.global = entityWithGlobalId.id.global
                element.name = entityWithGlobalId.name
                element.level = entityWithGlobalId.level
                element.categories = entityWithGlobalId.categories
                element.muscles = entityWithGlobalId.muscles
                element.equipment = entityWithGlobalId.equipment
                element.media = entityWithGlobalId.media
                element.description = entityWithGlobalId.description
                element.content = entityWithGlobalId.content
                element.accessAttributes = entityWithGlobalId.accessAttributes
                element.lastModified = entityWithGlobalId.lastModified
                gateway.update(element)
            }
        }
    }

}
