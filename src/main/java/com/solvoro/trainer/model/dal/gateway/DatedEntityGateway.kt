/*
 * Base for gateways of dated tables: it keeps the user it is given and converts LocalDateTime
 * values to and from the stored Long through DateTimeUtils, while subclasses define how one user
 * id's rows move to another or get cleared.
 */
package com.solvoro.trainer.model.dal.gateway

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.DatedItem
import com.solvoro.trainer.model.workout.entities.User
import kotlinx.datetime.LocalDateTime

/**
 * Base gateway for tables with dates.
 */
abstract class DatedEntityGateway<T: DatedItem>(
    trainerDb: TrainerDb,
    protected val user: User
): TableGateway<T>(trainerDb) {

    protected fun deserializeDateTime(dateInMillis: Long): LocalDateTime =
        DateTimeUtils.dateTimeFromMillis(dateInMillis)

    protected fun serializeDateTime(date: LocalDateTime): Long =
        DateTimeUtils.millisOfLocalTz(date)

    abstract fun changeUser(userIdFrom: Long, userIdTo: Long)

    abstract fun clearUserData(userId: Long)

}
