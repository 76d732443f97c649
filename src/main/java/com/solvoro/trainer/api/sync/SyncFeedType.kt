/*
 * Defines the two sync feed kinds, each serialized to its lowercase label and looked up again from
 * that same label.
 */
package com.solvoro.trainer.api.sync

import com.solvoro.trainer.model.workout.entities.serialize.LabeledEnum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SyncFeedType(override val label: String) : LabeledEnum {
    @SerialName("user")
    User("user"),

    @SerialName("system")
    System("system");

    companion object {
        private val itemsMap = HashMap(SyncFeedType.entries.associateBy(SyncFeedType::label))
        /**
         * Returns null when the label is null or matches no entry.
         */
        fun fromJson(json: String?) = json?.run { itemsMap[this] }
    }

    fun toJson() = label
}
