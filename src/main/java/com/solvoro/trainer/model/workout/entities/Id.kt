package com.solvoro.trainer.model.workout.entities

open class Id(
    var local: Long = NonExistentId,
    var global: Long? = null,
    var userId: Long = NonExistentId,
) {
    /**
     * @return true if this has local id.
     */
    open fun exists(): Boolean = hasLocalId()

    fun changeOwner(oldUser: User, newUser: User) {
        // The owner changes only if it currently is oldUser.
        if (userId == oldUser.id)
            userId = newUser.id
    }

    fun hasLocalId() = local != NonExistentId

    /**
     * Both null and NonExistentId mean no global id.
     */
    fun hasGlobalId() = global != null && global != NonExistentId

    /**
     * 3rd party if it is owned neither by god nor by the given user.
     */
    fun isThirdParty(userId: Long): Boolean = !ownedByGod() && !ownedByUser(userId)

    /**
     * User id 0 marks god ownership, and NonExistentId marks the local user.
     */
    fun ownedByGod(): Boolean = ownedByUser(0L)

    fun ownedByLocalUser(): Boolean = ownedByUser(NonExistentId)

    fun ownedByUser(userId: Long) = this.userId == userId

    override fun toString(): String {
        return "Id(local=$local, global=$global, userId=$userId)"
    }

    companion object {
        const val NonExistentId = -1L

        fun nonExistent() = Id()
    }
}
