/*
 * Shared base for table gateways. One lock object per gateway instance serializes access, with
 * helpers that run a block under it, or turn any Exception into a logged fallback, and a media
 * parser that never throws.
 */
package com.solvoro.trainer.model.dal.gateway

import co.touchlab.kermit.Logger
import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer

/**
 * Base table gateway with common methods.
 */
abstract class TableGateway<T>(
    protected val trainerDb: TrainerDb,
) {
    protected val accessLock = Object()

    protected fun <R> doSynchronized(block: () -> R):R {
        synchronized(accessLock) {
            return block()
        }
    }

    /**
     * The onError fallback is computed while the lock is still held. Throwables that are not an
     * Exception are not caught and propagate.
     */
    protected fun <R> trySynchronized(onError: () -> R, block: () -> R): R {
        synchronized(accessLock) {
            try {
                return block()
            } catch (e: Exception) {
                Logger.e(this::class.simpleName ?: "TableGateway", e)
                e.printStackTrace()
            }
            return onError()
        }
    }

    /**
     * Null and unparsable strings both yield Media.empty(), so callers cannot tell them apart.
     */
    protected fun deserializeMedia(mediaString: String?): Media {
        if (mediaString == null) {
            return Media.empty()
        }
        try {
            return ElementsSerializer.deserializeMedia(mediaString)
        } catch (e: Exception) {
            Logger.e(this::class.simpleName ?: "TableGateway", e)
            e.printStackTrace()
        }
        return Media.empty()
    }
}
