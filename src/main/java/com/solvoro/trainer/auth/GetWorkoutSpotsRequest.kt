/*
 * Fetches one unfiltered page of workout spots. The extension function wraps the token and paging
 * values in a GetWorkoutSpotsRequest, whose execute sends an authenticated GET to
 * /api/workout-spots and decodes the body as GetWorkoutSpotsResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.spots.GetWorkoutSpotsResponse
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.prepareGet

suspend fun ApiClientImpl.getWorkoutSpots(
  token: String,
  pageNumber: Int,
  pageSize: Int,
): GetWorkoutSpotsResponse {
  val request = GetWorkoutSpotsRequest(
    token = token,
    apiClient = this,
    pageNumber = pageNumber,
    pageSize = pageSize
  )
  return request.execute()
}

class GetWorkoutSpotsRequest(
  private val token: String,
  private val apiClient: ApiClientImpl,
  private val pageNumber: Int,
  private val pageSize: Int,
) {
  suspend fun execute(): GetWorkoutSpotsResponse {
    return apiClient.httpClient.prepareGet("${apiClient.apiUrl}/api/workout-spots") {
      apiClient.configureRequestHeaders(this, token)
      // With expectSuccess on, Ktor throws for a non-2xx status instead of decoding an error body
      // as a spots response.
      expectSuccess = true
      url {
        // Page 2 with size 20 becomes the query string ?pageNumber=2&pageSize=20.
        this.parameters.append("pageNumber", pageNumber.toString())
        this.parameters.append("pageSize", pageSize.toString())
      }
    }.execute().body()
  }
}
