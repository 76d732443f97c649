package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.BaseSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.EntityType

abstract class ElementsSyncHandler<T : ElementInfo>(
    elementType: EntityType,
    private val dataServiceContext: IDatabaseContext? = null
) : BaseSyncHandler<T>(elementType) {

    /**
     * A context passed to the constructor takes precedence over the base class context.
     */
    override fun getDbContext(): IDatabaseContext {
        return dataServiceContext ?: super.getDbContext()
    }

    protected abstract override fun createGateway(dbContext: IDatabaseContext): IWorkoutItemGateway<T>

    /**
     * Resolves the local element for a synced one, linking a tag match to the given global id.
     */
    protected fun getElementByGlobalIdOrTag(
        dbContext: IDatabaseContext,
        globalId: Long,
        tag: String
    ): T? {
        val gateway = createGateway(dbContext)
        val element = gateway.getByGlobalId(globalId)
        /**
         * An element found by global id is used directly only if its tag matches as well.
         */
        if (element != null && element.id.tag == tag) {
            return element
        }
        /**
         * Otherwise look the element up by tag and, if it exists, assign the global id to it.
         */
        val elementByTag = gateway.getElementByTag(tag)
        elementByTag?.let {
            // Writes the global id onto the row found by tag, so the lookup below returns it.
            gateway.updateGlobalId(it.id.local, globalId)
        }
        // Re-reads by global id rather than returning elementByTag, so the result reflects the
        // stored update.
        return gateway.getByGlobalId(globalId)
    }
}
