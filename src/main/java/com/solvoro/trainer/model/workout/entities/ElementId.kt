/*
 * Builds and reads the string tags that identify workout elements, and compares element ids mainly
 * by that tag. A user-created tag begins with "u_", the owner id cut to 10 characters and "_",
 * then a three-letter type code, a time label and a four-character name label, all cut to 32
 * characters. The owner id can later be read back from that prefix, or swapped by
 * changeOwnerAndTag. Equality checks the tag first, then global ids, then local ids.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlin.math.abs

class ElementId(local: Long = -1L, global: Long? = null, tag: String = NoTag, owner: Long = -1L) :
    Id(local, global, owner) {
    var tag: String = tag

    companion object {
        private const val UserCreatedTagPrefix = "u_"
        private const val TagLengthLimit = 32

        const val NoTag = ""

        fun empty(): ElementId {
            return ElementId(-1, null, NoTag, -1)
        }

        // Tag is the user prefix, the type code, a time label and a short name label
        fun createTag(name: String, user: User, elementType: ElementType): String {
            val timeLabel = DateTimeUtils.dateTimeLabel()
            val nameLabel = nameLabel(name)
            // The prefix must come first, because getUserIdFromTag and changeOwnerAndTag both look
            // for the owner id right after "u_".
            val tag =
                userTagBegin(user) + typeShortName(elementType) + timeLabel + nameLabel
            return cut(tag, TagLengthLimit)
        }

        private fun cut(s: String, length: Int) = if (s.length > length) s.substring(0, length) else s

        private fun typeShortName(type: ElementType): String {
            return when (type) {
                ElementType.Unknown -> "unk"
                ElementType.Routine -> "rtn"
                ElementType.Exercise -> "exr"
                ElementType.Rest -> "rst"
                ElementType.Workout -> "wkt"
                ElementType.Plan -> "pln"
                ElementType.Superset -> "sps"
                ElementType.Group -> "grp"
            }
        }

        fun changeOwnerAndTag(tag: String, oldUser: User, newUser: User): String {
            // Only the first match is replaced, so the new owner's prefix takes the place of the
            // old one at the start of the tag.
            return tag.replaceFirst(userTagBegin(oldUser), userTagBegin(newUser), false)
        }

        fun getUserIdFromTag(tag: String): Long? {
            if (!isUserCreatedTag(tag)) return null
            // The search starts at index 2, just past "u_". For example, "u_42_rtn..." finds '_'
            // at index 4, and "42" parses to 42.
            val userIdEndCharacterIndex = tag.indexOf('_', 2)
            if (userIdEndCharacterIndex == -1) return null
            return tag.substring(2, userIdEndCharacterIndex).toLongOrNull()
        }

        private fun userTagBegin(owner: User): String {
            return UserCreatedTagPrefix + cut(owner.id.toString(), 10) + "_"
        }

        private fun nameLabel(name: String): String {
            // The hash is added to the current millis, so the same name gives different digits
            // over time; only the first four digits are kept.
            val timeLabel = abs(name.hashCode() + DateTimeUtils.nowMillis()).toString()
            val nameLabel = cut(timeLabel, 4)
            val wordLabels = name.lowercase()
                .split(" ")
                .filter { it.isNotEmpty() }
                .map { getWordLabel(it) }
            // With one word, its label is used, so "Bench" gives "benc". With two words, two
            // characters come from each, so "Push Up" gives "puup". With zero or three or more
            // words, the first character of up to four words is used.
            val tag = when (wordLabels.size) {
                1 -> wordLabels[0]
                2 -> cut(wordLabels[0], 2) + cut(wordLabels[1], 2)
                else -> wordLabels.asSequence().map { cut(it, 1) }.joinToString("", limit = 4, truncated = "")
            }
            // The digit label pads short results, so an empty name gives four digits.
            return cut(tag + nameLabel, 4)
        }

        private fun getWordLabel(name: String): String {
            return if (name.isEmpty()) "" else cut(name.lowercase().replace("[^a-z0-9]".toRegex(), ""), 4)
        }

        fun isUserCreatedTag(tag: String): Boolean {
            return tag.startsWith(UserCreatedTagPrefix)
        }
    }

    fun changeOwnerAndTag(oldUser: User, newUser: User) {
        changeOwner(oldUser, newUser)
        // Untagged ids that still count as user-created keep their tag, because the replace only
        // acts on a user prefix.
        if (isUserCreated())
            tag = changeOwnerAndTag(tag, oldUser, newUser)
    }

    fun isUserCreated(): Boolean {
        return !ownedByGod() || hasUserTag()
    }

    fun hasUserTag(): Boolean {
        return isUserCreatedTag(tag)
    }

    fun tagIsValidForSync(): Boolean {
        // Only a user tag whose parsed owner id is -1 fails; a prefix that can't be parsed passes.
        return if (!hasUserTag()) true
        else {
            val id = userIdFromTag()
            if (id != null) id != -1L
            else true
        }
    }

    fun userIdFromTag(): Long? {
        return getUserIdFromTag(tag)
    }

    override fun exists(): Boolean {
        return tag.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ElementId) {
            // When either tag is non-empty, tags alone decide, even if the global or local ids
            // differ.
            if (this.tag.isNotEmpty() || other.tag.isNotEmpty())
                this.tag == other.tag
            else if (this.global != null && other.global != null)
                this.global == other.global
            else this.local == other.local
        } else false
    }

    override fun hashCode(): Int {
        // Every id with an empty tag gets the same hash, whatever its global or local id.
        return this.tag.hashCode()
    }

    override fun toString(): String {
        return "[l=$local, g=$global, u=$userId, t='$tag']"
    }
}
