/*
 * Keeps the current user in one in-memory cache backed by the user gateway, and runs switching,
 * updating and deleting under one lock. Reads go through currentUser, which loads from the
 * database only while the cache is empty. Writes store the user and then either refill or reset
 * the cache. Bulk data moves go to a new UserSwitcher on each call.
 */
package com.solvoro.trainer.model.dal

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory

object UserService {

    /**
     * When this is null, each database access falls back to a new DbContext. Set it before the
     * first call so that another context is used.
     */
    var dbContextFactory: IDatabaseContextFactory? = null

    /**
     * Guards cachedUser and the read-then-write sequences below. JVM monitors are reentrant, so
     * methods that hold it can still call currentUser.
     */
    private val lock = Any()
    fun needMigrate(user: User): Boolean {
        synchronized(lock) {
            val curUser = currentUser()
            // Compares ids only, so this returns true whenever the ids differ, whatever the other
            // fields hold.
            return user.id != curUser.id
        }
    }

    fun switchToLocal() {
        setCurrentUser(User.local())
    }

    fun hasLocalData(): Boolean {
        return UserSwitcher().hasLocalData()
    }

    fun impersonateLocalUserData(user: User) {
        Logger.d("UserService.impersonateLocalUserData: user=${user.id}")
        synchronized(lock) {
            UserSwitcher().impersonateLocalUserData(user)
        }
    }

    private var cachedUser: User? = null

    fun setCurrentUser(user: User) {
        synchronized(lock) {
            val db = dbContextFactory?.createContext() ?: DbContext()
            db.createUserGateway().setUser(user)
            // Clearing the cache and then calling currentUser refills it from what the gateway
            // returns, not from the object passed in.
            cachedUser = null
            currentUser()
            Logger.d("UserService.setCurrentUser: user successfully changed")
        }
    }

    /*
     * @return true if data have been updated
     */
    fun updateUserData(user: User): Boolean {
        synchronized(lock) {
            val curUser = currentUser()
            if (curUser.id != user.id) {
                return false
            }
            // A missing lastModified counts as epoch 0. A null current with an update at 100 s
            // gives true, two nulls give false, and equal timestamps give false, so the update is
            // dropped.
            if (isUpdateNewer(current = curUser, update = user)) {
                val db = dbContextFactory?.createContext() ?: DbContext()
                db.createUserGateway().setUser(user)
                // The passed object is cached directly here, with no reload from the gateway.
                cachedUser = user
                return true
            }
            return false
        }
    }

    private fun isUpdateNewer(current: User, update: User): Boolean {
        val curDateTime = current.lastModified?.let { DateTimeUtils.localToInstant(it) }
        val curEpoch = curDateTime?.epochSeconds ?: 0L
        val updDateTime = update.lastModified?.let { DateTimeUtils.localToInstant(it) }
        val updEpoch = updDateTime?.epochSeconds ?: 0L
        return updEpoch > curEpoch
    }

    fun currentUser(): User {
        synchronized(lock) {
            // The gateway is queried only while the cache is empty.
            val user = cachedUser ?: (dbContextFactory?.createContext()
                ?: DbContext()).createUserGateway().getUser()
            if (cachedUser == null) {
                cachedUser = user
            }
            return user
        }
    }

    fun deleteUser(deleteMode: UserDeleteMode) {
        synchronized(lock) {
            UserSwitcher().deleteCurrentUserData(deleteMode)
            // Reset after the delete, so the next currentUser call reads whatever the gateway
            // returns then.
            cachedUser = null
        }
    }
}
