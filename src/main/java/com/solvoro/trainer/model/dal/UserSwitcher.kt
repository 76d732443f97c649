/*
 * Runs bulk operations over the per-user tables. It can remove a user's rows, unlink them from the
 * user, move one user's rows to another user, or check whether any rows with owner id -1 exist.
 * Each bulk write runs as one dbContext.doTransaction under a lock that all instances share,
 * because UserService creates a new UserSwitcher on every call. Tables are handled in a fixed
 * order, with the sync table last when clearing or unlinking.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway

class UserSwitcher {

    companion object {
        /**
         * Kept in the companion so that separate instances, each with its own DbContext, still run
         * their bulk writes one at a time.
         */
        private val lock = Any()
    }

    /**
     * Built directly, not through UserService.dbContextFactory.
     */
    private val dbContext = DbContext()

    fun deleteCurrentUserData(deleteMode: UserDeleteMode) {
        val gateway = dbContext.createUserGateway()
        val user = gateway.getUser()
        // DeleteEverywhere and DeleteLocally both clear every table, schedules and notes included.
        // DeleteRemote keeps the rows but unlinks them from the user.
        when (deleteMode) {
            UserDeleteMode.DeleteEverywhere -> clearUserData(user.id, true)
            UserDeleteMode.DeleteRemote -> unlinkUserData(user.id)
            UserDeleteMode.DeleteLocally -> clearUserData(user.id, true)
        }
        // The user row is deleted only after its data step has returned.
        gateway.deleteUser(user)
    }

    fun deleteUserLocalData(user: User, deleteNonSyncable: Boolean) {
        clearUserData(user.id, deleteNonSyncable)
    }

    fun impersonateLocalUserData(newUser: User) {
        changeOwner(User.local(), newUser)
    }

    fun deleteLocalUserData() {
        // Uses owner id -1, the same id that hasLocalData queries.
        clearUserData(-1, true)
    }

    fun hasLocalData(): Boolean {
        // Returns at the first table that has a matching row, so the later gateways are not
        // queried.
        if (hasLocalUserElements(dbContext.createExerciseGateway())) return true
        if (hasLocalUserElements(dbContext.createRoutineGateway())) return true
        if (hasLocalUserElements(dbContext.createWorkoutGateway())) return true
        if (hasLocalUserElements(dbContext.createPlanGateway())) return true
        val results = dbContext.createWorkoutSessionsGateway().getUserHistory(-1)
        if (results.isNotEmpty()) return true
        return dbContext.createNoteGateway().getNotes(-1).isNotEmpty()
    }

    private fun hasLocalUserElements(gateway: IWorkoutItemGateway<*>): Boolean {
        return gateway.getOwnedElements(-1, false).isNotEmpty()
    }

    private fun clearUserData(userId: Long, deleteNonSyncable: Boolean) {
        synchronized(lock) {
            dbContext.doTransaction {
                dbContext.createResultsGateway().clearUserData(userId)
                dbContext.createWorkoutSessionsGateway().clearUserData(userId)
                dbContext.createPlanGateway().clearUserData(userId)
                dbContext.createWorkoutGateway().clearUserData(userId)
                dbContext.createRoutineGateway().clearUserData(userId)
                dbContext.createExerciseGateway().clearUserData(userId)
                // Schedules and notes survive when deleteNonSyncable is false, as happens through
                // deleteUserLocalData(user, false).
                if (deleteNonSyncable) {
                    dbContext.createScheduleGateway().clearUserData(userId)
                    dbContext.createNoteGateway().clearUserData(userId)
                }
                // The sync table is cleared on every call, after all other tables.
                dbContext.createSyncTableGateway().clearUserData(userId)
            }

        }
    }

    private fun unlinkUserData(userId: Long) {
        synchronized(lock) {
            dbContext.doTransaction {
                dbContext.createResultsGateway().unlinkUserElements(userId)
                dbContext.createWorkoutSessionsGateway().unlinkUserElements(userId)
                dbContext.createScheduleGateway().unlinkUserElements(userId)
                dbContext.createPlanGateway().unlinkUserElements(userId)
                dbContext.createWorkoutGateway().unlinkUserElements(userId)
                dbContext.createRoutineGateway().unlinkUserElements(userId)
                dbContext.createExerciseGateway().unlinkUserElements(userId)
                dbContext.createNoteGateway().unlinkUserElements(userId)
                // Unlike the other tables, sync rows are removed here rather than unlinked.
                dbContext.createSyncTableGateway().clearUserData(userId)
            }

        }
    }

    private fun changeOwner(userFrom: User, userTo: User) {
        synchronized(lock) {
            dbContext.doTransaction {
                // Item gateways receive both User objects, while results, sessions, schedules and
                // notes receive only the two ids. The sync table is left untouched.
                dbContext.createExerciseGateway().changeElementsOwner(userFrom, userTo)
                dbContext.createRoutineGateway().changeElementsOwner(userFrom, userTo)
                dbContext.createWorkoutGateway().changeElementsOwner(userFrom, userTo)
                dbContext.createPlanGateway().changeElementsOwner(userFrom, userTo)
                dbContext.createResultsGateway().changeUser(userFrom.id, userTo.id)
                dbContext.createWorkoutSessionsGateway().changeUser(userFrom.id, userTo.id)
                dbContext.createScheduleGateway().changeUser(userFrom.id, userTo.id)
                dbContext.createNoteGateway().changeUser(userFrom.id, userTo.id)
            }

        }
    }

}
