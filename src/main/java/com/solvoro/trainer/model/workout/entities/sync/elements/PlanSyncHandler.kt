/*
 * Merges a WorkoutPlan received from sync, which already carries a global id, into the local
 * store. updateEntity looks up a stored plan by the global id or the incoming tag. With no match
 * it adds the incoming plan; otherwise it copies the synced fields onto the stored plan and
 * updates it. The base handler is built with EntityType.Plan and the optional context.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

internal class PlanSyncHandler(context: IDatabaseContext? = null) :
    ElementsSyncHandler<WorkoutPlan>(EntityType.Plan, context) {

    override fun updateEntity(
        dbContext: IDatabaseContext,
        globalId: Long,
        entityWithGlobalId: WorkoutPlan,
    ) {
        // The gateway is made from the same dbContext used for the lookup, so the read and the
        // write both go through one context.
        val gateway = createGateway(dbContext)
        val elementByGlobalIdOrTag = this.getElementByGlobalIdOrTag(
            dbContext,
            globalId,
            entityWithGlobalId.id.tag
        )
        if (elementByGlobalIdOrTag == null) {
            gateway.add(entityWithGlobalId)
        } else {
            // Only id.global is copied from the id, so the stored plan keeps the rest of its own
            // id and gateway.update writes over that existing record.
            elementByGlobalIdOrTag.id.global = entityWithGlobalId.id.global
            elementByGlobalIdOrTag.name = entityWithGlobalId.name
            elementByGlobalIdOrTag.level = entityWithGlobalId.level
            elementByGlobalIdOrTag.categories = entityWithGlobalId.categories
            elementByGlobalIdOrTag.muscles = entityWithGlobalId.muscles
            elementByGlobalIdOrTag.equipment = entityWithGlobalId.equipment
            elementByGlobalIdOrTag.media = entityWithGlobalId.media
            elementByGlobalIdOrTag.description = entityWithGlobalId.description
            elementByGlobalIdOrTag.content = entityWithGlobalId.content
            elementByGlobalIdOrTag.accessAttributes = entityWithGlobalId.accessAttributes
            elementByGlobalIdOrTag.lastModified = entityWithGlobalId.lastModified
            gateway.update(elementByGlobalIdOrTag)
        }
    }

    override fun createGateway(dbContext: IDatabaseContext): IWorkoutItemGateway<WorkoutPlan> {
        return dbContext.createPlanGateway()
    }
}
