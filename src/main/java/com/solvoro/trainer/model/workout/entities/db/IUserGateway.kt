/*
 * Manages the current user: get, set, check whether one is set, and delete one or all users.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.User

interface IUserGateway {
    fun getUser() : User
    fun setUser(user: User) : Boolean
    fun userIsSet() : Boolean
    fun deleteUser(user : User)
    fun deleteAllUsers()
}
