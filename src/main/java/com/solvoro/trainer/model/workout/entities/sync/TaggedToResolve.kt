/*
 * Collects references to elements that still need resolving, sorted by owner into three lists:
 * owner 0 goes to god, the current user's id to private, and any other owner to other. addIfValid
 * filters an id before it is sorted, and addAll merges another collection's lists into this one.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.api.sync.Tagged
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.User

class TaggedToResolve(val currentUser: User,
                    val god: MutableList<Tagged> = mutableListOf(),
                    val `private`: MutableList<Tagged> = mutableListOf(),
                    val other: MutableList<Tagged> = mutableListOf()) {

    /**
     * Appends without removing duplicates, so a tag present in both collections ends up listed
     * twice.
     */
    fun addAll(tagged: TaggedToResolve) {
        god.addAll(tagged.god)
        `private`.addAll((tagged.`private`))
        other.addAll(tagged.other)
    }

    /**
     * Public entry point that rejects global and locally owned ids before the private overload
     * filters and sorts by owner.
     */
    fun addIfValid(id: ElementId, type: EntityType) {
        // Don't add global elements
        if (id.hasGlobalId()) return

        // Don't add our own elements
        if (id.ownedByLocalUser()) return

        addIfValid(id.tag, type, id.userId)
    }

    private fun addIfValid(tag: String, type: EntityType, owner: Long) {
        val isStillTemporaryId = ElementId.getUserIdFromTag(tag) == -1L

        // Ignore elements whose owner is -1
        if (owner == -1L) return

        // Ignore empty tags
        if (tag.isEmpty()) return

        // Ignore if the tag is still a local temporary one
        if (isStillTemporaryId) return

        val tagged = Tagged(tag, type)

        // Example: with currentUser.id 42, owner 0 lands in god, owner 42 in private and owner 7
        // in other.
        if (owner == 0L) {
            god.add(tagged)
            return
        }

        if (owner == currentUser.id) {
            `private`.add(tagged)
            return
        }

        other.add(tagged)
    }

    fun isEmpty() = god.isEmpty() && `private`.isEmpty() && other.isEmpty()
}
