/*
 * Declares three suspending sync calls: push a SyncDto, pull updates with a GetUpdatesRequest, and
 * resolve global ids.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.GetUpdatesRequest
import com.solvoro.trainer.api.sync.GetUpdatesResponse
import com.solvoro.trainer.api.sync.ResolveGlobalIdsRequest
import com.solvoro.trainer.api.sync.ResolveGlobalIdsResponse
import com.solvoro.trainer.api.sync.SyncDto

interface SyncApi {
    /**
     * Each call sends one SyncDto and gets one EntitySyncResult back.
     */
    suspend fun sync(syncEvent: SyncDto): EntitySyncResult
    suspend fun getUpdates(request: GetUpdatesRequest): GetUpdatesResponse
    suspend fun resolveGlobalIds(toResolve: ResolveGlobalIdsRequest): ResolveGlobalIdsResponse
}
