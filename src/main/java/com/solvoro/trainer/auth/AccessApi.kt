/*
 * Declares four suspending access calls, each taking a single request object: list granted access
 * entries, list received access entries, check access, and share an entity. The three query calls
 * return nullable responses that callers must handle, while sharing returns nothing.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.access.CheckAccessRequest
import com.solvoro.trainer.api.access.CheckAccessResponse
import com.solvoro.trainer.api.access.GetAccessEntriesResponse
import com.solvoro.trainer.api.access.GetGrantedAccessRequest
import com.solvoro.trainer.api.access.GetReceivedAccessRequest
import com.solvoro.trainer.api.access.ShareEntityRequest

interface AccessApi {
    suspend fun getAccessEntries(request: GetGrantedAccessRequest): GetAccessEntriesResponse?
    suspend fun checkAccess(request: CheckAccessRequest): CheckAccessResponse?
    suspend fun getReceivedAccessEntries(request: GetReceivedAccessRequest): GetAccessEntriesResponse?
    suspend fun shareEntity(request: ShareEntityRequest)
}
