/*
 * Serializes SyncEventType by handing SafeEnumSerializer the generated enum serializer together
 * with the label-to-constant map from itemsMap.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.serialize.SafeEnumSerializer

object SyncEventTypeSafeSerializer : SafeEnumSerializer<SyncEventType>(
                                          SyncEventType.serializer(),
                                          SyncEventType.itemsMap,
                                      )
