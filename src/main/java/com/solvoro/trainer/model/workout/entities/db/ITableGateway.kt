/*
 * The shared base of the table gateways: clearing, reassigning and unlinking one user's data by
 * user id.
 */
package com.solvoro.trainer.model.workout.entities.db

interface ITableGateway {
    fun clearUserData(userId: Long)
    fun changeUser(userIdFrom: Long, userIdTo: Long)
    fun unlinkUserElements(userId: Long)
}
