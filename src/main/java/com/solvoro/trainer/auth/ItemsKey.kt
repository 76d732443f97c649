package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.Relation

/**
 * Keys of the items a list request filters by.
 */
object ItemsKey {
    /**
     * Sent as the relation's name, e.g. "Friend".
     */
    data class RelationKey(val relation: Relation) {
        override fun toString(): String = relation.name
    }
}
