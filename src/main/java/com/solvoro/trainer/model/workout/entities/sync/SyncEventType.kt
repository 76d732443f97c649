/*
 * Ties each sync event kind to its wire label, which toJson returns and fromJson looks up through
 * itemsMap.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.serialize.LabeledEnum
import kotlinx.serialization.Serializable

@Serializable
enum class SyncEventType(override val label: String) : LabeledEnum {
  Sync("sync"),
  Created("created"),
  Updated("updated"),
  Deleted("deleted");

  fun toJson(): String {
    return label
  }

  companion object {
    val itemsMap: HashMap<String, SyncEventType> =
        HashMap(SyncEventType.entries.associateBy { it.label })

    /**
     * A null input and an unknown label both give null; the lookup is case-sensitive, so "Sync"
     * misses.
     */
    fun fromJson(json: String?) = when (json) {
      null -> null
      else -> itemsMap[json]
    }
  }
}
