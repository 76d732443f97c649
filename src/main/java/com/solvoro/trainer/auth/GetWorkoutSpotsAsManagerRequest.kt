/*
 * Lists workout spots through the management endpoint, with optional filters and paging. The
 * extension function only packs its arguments into a GetWorkoutSpotsAsManagerRequest and runs it.
 * execute adds the auth headers and lets appendWorkoutSpotUrl write every filter and page value
 * into the URL. It then decodes the response body as GetWorkoutSpotsResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.spots.GetWorkoutSpotsResponse
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet

suspend fun ApiClientImpl.getWorkoutSpotsAsManager(
  token: String,
  userId: Long?,
  minLat: Double?,
  maxLat: Double?,
  minLon: Double?,
  maxLon: Double?,
  state: Int?,
  isVerified: Boolean?,
  equipment: List<String>?,
  pageNumber: Int,
  pageSize: Int,
): GetWorkoutSpotsResponse {
  val request = GetWorkoutSpotsAsManagerRequest(
    token = token,
    apiClient = this,
    userId = userId,
    minLat = minLat,
    maxLat = maxLat,
    minLon = minLon,
    maxLon = maxLon,
    state = state,
    isVerified = isVerified,
    equipment = equipment,
    pageNumber = pageNumber,
    pageSize = pageSize,
  )
  return request.execute()
}

class GetWorkoutSpotsAsManagerRequest(
  private val token: String,
  private val apiClient: ApiClientImpl,
  private val userId: Long?,
  private val minLat: Double?,
  private val maxLat: Double?,
  private val minLon: Double?,
  private val maxLon: Double?,
  private val state: Int?,
  private val isVerified: Boolean?,
  private val equipment: List<String>?,
  private val pageNumber: Int,
  private val pageSize: Int,
) {
  suspend fun execute(): GetWorkoutSpotsResponse {
    val url = "${apiClient.apiUrl}/api/management/workout-spots"
    // expectSuccess is not set here, unlike in GetWorkoutSpotsRequest. Whether a non-2xx reply
    // throws therefore depends on the client's own configuration before body() tries to decode it.
    return apiClient.httpClient.prepareGet(url) {
      apiClient.configureRequestHeaders(this, token)
      // Parameters are added on the URL builder for the base management path given above. Every
      // nullable filter is passed on unchanged, so appendWorkoutSpotUrl alone decides how a null
      // is written.
      url {
        appendWorkoutSpotUrl(
          userId = userId,
          minLat = minLat,
          maxLat = maxLat,
          minLon = minLon,
          maxLon = maxLon,
          state = state,
          isVerified = isVerified,
          equipment = equipment,
          pageNumber = pageNumber,
          pageSize = pageSize
        )
      }
    }.execute().body()
  }
}
