/*
 * Relation values are powers of two, so any combination fits in one Short. Companion extensions
 * test single bits, expand a Short into its relations, and fold a list back into bits.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.collections.DistinctList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Shall be used as primitive bit flags to encode relations of the user with other.
 */
@Serializable
enum class Relation(val value: Short) {
    @SerialName("friend") Friend(1),
    @SerialName("coach") Coach(2),
    @SerialName("student") Student(4);
    companion object{
        const val MAX_RELATION : Short = 7

        fun Short.isFriend() = hasFlag(Friend)
        fun Short.isCoach() = hasFlag(Coach)
        fun Short.isStudent() = hasFlag(Student)

        /**
         * Masks this with the flag's bit: 5 and 4 gives 4, so Student matches, while 5 and 2 gives
         * 0.
         */
        fun Short.hasFlag(flag: Relation) = (this.toInt() and flag.value.toInt()).toShort() == flag.value
        fun Short.getRelations() : DistinctList<Relation> = DistinctList(buildList {
            Relation.entries.forEach {
                if(this@getRelations.hasFlag(it)) add(it)
            }
        })


        /**
         * An empty list yields 0.
         */
        fun DistinctList<Relation>.makeFlags() : Short {
            var result = 0; this.forEach {result = result or it.value.toInt()}
            return result.toShort()
        }
    }
}
