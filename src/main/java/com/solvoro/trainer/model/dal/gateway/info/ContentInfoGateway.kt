/*
 * Stores and reads one content-info record (a datetime and a version number) through
 * trainerDbQueries, with every access held under the shared accessLock. updateInfo first calls
 * getInfo, then inserts a record if none exists or updates the existing one by its id. getVersion
 * uses mapToContentInfo to turn raw columns into ContentInfo.
 */
package com.solvoro.trainer.model.dal.gateway.info

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.TableGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ContentInfo
import kotlin.time.Instant

class ContentInfoGateway(
    trainerDb: TrainerDb
) : TableGateway<ContentInfo>(trainerDb) {

    // returns the stored content info, or a non-existent placeholder (id -1) if none is stored
    fun getInfo(): ContentInfo {
        synchronized(accessLock) {
            with(trainerDb.trainerDbQueries) {
                val versions = getVersion(::mapToContentInfo).executeAsList()

                return if (versions.isNotEmpty()) {
                    // If the query returns several rows, only the first one is used.
                    versions[0]
                } else {
                    ContentInfo(-1, DateTimeUtils.epochUtc(), 0)
                }
            }
        }
    }

    fun updateInfo(info: ContentInfo) {
        synchronized(accessLock) {
            // The lock is reentrant, so calling getInfo while this thread already holds accessLock
            // does not block.
            val currentInfo = getInfo()

            with(trainerDb.trainerDbQueries) {
                if (!currentInfo.exists()) {
                    // No id is passed, so the inserted row's id comes from the database.
                    insertInfo(info.datetime.toEpochMilliseconds(), info.version.toLong())
                } else {
                    updateVersion(info.datetime.toEpochMilliseconds(), info.version.toLong(), currentInfo.id)
                }
            }
        }
    }

    /**
     * Epoch milliseconds become an Instant, and the Long version is narrowed with toInt, so values
     * outside the Int range wrap around.
     */
    internal fun mapToContentInfo(id: Long, datetime: Long, version: Long): ContentInfo {
        return ContentInfo(
            id = id,
            datetime = Instant.fromEpochMilliseconds(datetime),
            version = version.toInt()
        )
    }
}
