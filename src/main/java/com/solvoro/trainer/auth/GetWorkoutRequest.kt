/*
 * Fetches a single workout by id: the extension function wraps its arguments in a
 * GetWorkoutRequest bound to this client, and execute sends an authenticated GET and decodes the
 * body as GetWorkoutResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetWorkoutResponse
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet

suspend fun ApiClientImpl.getWorkout(
  token: String,
  workoutId: Long,
): GetWorkoutResponse {
  val request = GetWorkoutRequest(
    token = token,
    apiClient = this,
    workoutId = workoutId
  )
  return request.execute()
}

class GetWorkoutRequest(
  private val token: String,
  private val apiClient: ApiClientImpl,
  private val workoutId: Long,
) {
  suspend fun execute(): GetWorkoutResponse {
    // The id goes straight into the path, so workoutId 42 is requested at apiUrl/api/workout/42.
    return apiClient.httpClient.prepareGet("${apiClient.apiUrl}/api/workout/$workoutId") {
      apiClient.configureRequestHeaders(this, token)
    }.execute().body()
  }
}
