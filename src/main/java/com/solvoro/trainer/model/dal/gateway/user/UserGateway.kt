/*
 * Keeps the one stored user in the users table via trainerDbQueries, turning User objects into
 * column values and back. Each public call runs under accessLock, so a read never falls between
 * the delete and insert that setUser does. toUser is the row mapper that getUser passes to the
 * query; it maps enum names, dates, height between Float and Double, and the verified flag as 1L
 * or 0L.
 */
package com.solvoro.trainer.model.dal.gateway.user

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.TableGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IUserGateway
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem

/**
 * Gateway for the users table, which holds at most the one signed-in user. Without a stored row
 * the local user is returned.
 */
class UserGateway(trainerDb: TrainerDb) : TableGateway<User>(trainerDb), IUserGateway {

    override fun getUser(): User = synchronized(accessLock) {
        // firstOrNull takes the first row. An empty table gives User.local() rather than null, so
        // callers always get a user.
        trainerDb.trainerDbQueries.getUser(::toUser).executeAsList().firstOrNull() ?: User.local()
    }

    /**
     * Replaces whatever user was stored, in one transaction.
     */
    override fun setUser(user: User): Boolean {
        synchronized(accessLock) {
            trainerDb.trainerDbQueries.transaction {
                // Clearing the table before inserting keeps it to one row. Inside the transaction,
                // a failed insert undoes the delete as well.
                trainerDb.trainerDbQueries.deleteAllUsers()
                trainerDb.trainerDbQueries.insertUser(
                    user.id,
                    user.email,
                    user.username,
                    user.fullName,
                    user.bio,
                    user.gender.name,
                    DateTimeUtils.serializeDate(user.dateOfBirth),
                    user.height?.toDouble(),
                    user.measurementSystem.name,
                    user.profilePicture,
                    if (user.isVerified) 1L else 0L,
                    DateTimeUtils.millisOfLocalTz(user.lastModified)
                )
            }
        }
        // Failures surface as exceptions, not as false.
        return true
    }

    override fun userIsSet(): Boolean = synchronized(accessLock) {
        // This only checks whether a row exists and builds no User. With an empty table it gives
        // false, even though getUser still returns the local user.
        trainerDb.trainerDbQueries.getUser().executeAsList().isNotEmpty()
    }

    override fun deleteUser(user: User) {
        // The row is matched by id alone. If the stored user has another id, that row stays.
        synchronized(accessLock) { trainerDb.trainerDbQueries.deleteUser(user.id) }
    }

    override fun deleteAllUsers() {
        synchronized(accessLock) { trainerDb.trainerDbQueries.deleteAllUsers() }
    }

    /**
     * Names that are not constants of the enums any more read as NotSpecified and Metric.
     */
    @Suppress("LongParameterList")
    internal fun toUser(
        id: Long,
        email: String,
        username: String,
        fullName: String,
        bio: String,
        gender: String,
        dateOfBirth: String?,
        height: Double?,
        measurementSystem: String,
        profilePicture: String?,
        isVerified: Long?,
        lastModified: Long?,
    ): User = User(
        id,
        email,
        username,
        fullName,
        bio,
        Gender.entries.firstOrNull { it.name == gender } ?: Gender.NotSpecified,
        DateTimeUtils.parseDate(dateOfBirth),
        height?.toFloat(),
        MeasurementSystem.entries.firstOrNull { it.name == measurementSystem } ?: MeasurementSystem.Metric,
        profilePicture,
        isVerified == 1L,
        DateTimeUtils.dateTimeFromMillis(lastModified),
    )
}
