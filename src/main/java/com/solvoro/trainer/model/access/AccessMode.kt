package com.solvoro.trainer.model.access

import kotlinx.serialization.Serializable

/**
 * Defines the permissions available for an access rule.
 * These are represented as powers of two to be used in a bitmask.
 */
@Serializable(with = AccessModeSerializer::class)
@JvmInline
value class AccessMode(val mask: Short) {
    /** The mask under the name the gateways store it by. */
    val value: Short get() = mask

    /**
     * Widened to Int for the bitwise op and narrowed back; the defined flags all sit in the low
     * five bits.
     */
    infix fun or(other: AccessMode): AccessMode = AccessMode((mask.toInt() or other.mask.toInt()).toShort())
    infix fun and(other: AccessMode): AccessMode = AccessMode((mask.toInt() and other.mask.toInt()).toShort())

    infix fun has(mode: AccessMode): Boolean {
        // True if any shared bit is set, so a combined mode tests "any of", not "all of".
        return (mask.toInt() and mode.mask.toInt()).toShort() != 0.toShort()
    }

    /**
     * Requires a positive mask: NONE, or a mask with the sign bit set, gives no access.
     */
    fun hasAnyAccess() = mask > 0
    fun canView() = hasAnyAccess()
    fun canEdit() = this has Edit
    fun canExecute() = this has Execute
    /**
     * CopyWithOwnership implies plain copy.
     */
    fun canCopy() = this has Copy || this has CopyWithOwnership
    fun canCopyOrEdit() = this.canCopy() || this.canEdit()
    fun canCopyWithOwnership() = this has CopyWithOwnership

    fun accessSet(): Set<AccessMode> {
        return buildSet {
            // Only the five defined flags are returned; other bits in the mask are dropped.
            listOf(View, Execute, Edit, Copy, CopyWithOwnership).forEach { mode ->
                if (this@AccessMode has mode) {
                    add(mode)
                }
            }
        }
    }

    companion object {
        val NONE: AccessMode = AccessMode(0)

        /** Allows viewing an entity. */
        val View: AccessMode = AccessMode(1.shl(0).toShort())

        /** Allows executing an entity. */
        val Execute: AccessMode = AccessMode(1.shl(1).toShort())

        /** Allows editing an entity directly. */
        val Edit: AccessMode = AccessMode(1.shl(2).toShort())

        /** Allows copying an entity. */
        val Copy: AccessMode = AccessMode(1.shl(3).toShort())

        /** Allows copying an entity with ownership of the copy. */
        val CopyWithOwnership: AccessMode = AccessMode(1.shl(4).toShort())

        /** Represents all possible access modes. */
        val FULL_ACCESS: AccessMode = View or Execute or Edit or Copy or CopyWithOwnership

        /**
         * Mask 1 | 8 | 2 = 11.
         */
        val viewCopyExecute: AccessMode = View or Copy or Execute
        /** god's access for all entities */
        val defaultGodAccess: AccessMode = viewCopyExecute
        /** default visibility setting for entities (visible, copyable and executable) */
        val visibilityDefault: AccessMode = viewCopyExecute

        /** Default additional flags for the owner of an entity (Edit, Copy and CopyWithOwnership) */
        val ownerAdditional: AccessMode = Edit or Copy or CopyWithOwnership

        fun Set<AccessMode>.makeFlags(): AccessMode{
            return makeFlags(this)
        }
        /**
         * An empty collection folds to NONE; duplicates are harmless because OR is idempotent.
         */
        fun makeFlags(modes: Collection<AccessMode>): AccessMode {
            return modes.fold(NONE) { acc, mode ->
                acc or mode
            }
        }
    }
}
