/*
 * Implements the ApiClient interface against the backend over Ktor. Each override runs its request
 * inside authorized, which reads the current ID token from AuthState and passes it to
 * doRequestWithErrorTranslation. So a missing token fails before anything is sent, and 4xx answers
 * surface as ApiException or UnsupportedClientException. Most overrides hand the token to a helper
 * function, and a few build the request inline with configureRequestHeaders, a JSON content type
 * and a body. The five latest-list reads fetch every page through allPages, LatestPageSize items
 * at a time, and concatenate the items. All of them share one httpClient, which is also handed to
 * the lazily built s3Client.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.ApiCommon
import com.solvoro.trainer.api.ApiException
import com.solvoro.trainer.api.ErrorTypes
import com.solvoro.trainer.api.NoIdTokenException
import com.solvoro.trainer.api.ProblemDetails
import com.solvoro.trainer.api.UnsupportedClientException
import com.solvoro.trainer.api.access.CheckAccessRequest
import com.solvoro.trainer.api.access.CheckAccessResponse
import com.solvoro.trainer.api.access.GetAccessEntriesResponse
import com.solvoro.trainer.api.access.GetGrantedAccessRequest
import com.solvoro.trainer.api.access.GetReceivedAccessRequest
import com.solvoro.trainer.api.access.ShareEntityRequest
import com.solvoro.trainer.api.auth.LoginResultDto
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.RegisterUserResultDto
import com.solvoro.trainer.api.auth.UpdateUserDetailsDto
import com.solvoro.trainer.api.auth.UpdateUserDetailsResultDto
import com.solvoro.trainer.api.auth.UpdateVerificationStatusRequest
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.api.elements.GetExerciseResponse
import com.solvoro.trainer.api.elements.GetRoutineResponse
import com.solvoro.trainer.api.elements.GetUserExercisesResponse
import com.solvoro.trainer.api.elements.GetUserRoutinesResponse
import com.solvoro.trainer.api.elements.GetUserWorkoutsPlansResponse
import com.solvoro.trainer.api.elements.GetUserWorkoutsResponse
import com.solvoro.trainer.api.elements.GetUserWorkoutsSessionsResponse
import com.solvoro.trainer.api.elements.GetWorkoutResponse
import com.solvoro.trainer.api.elements.GetWorkoutSessionResponse
import com.solvoro.trainer.api.moderation.ContentInfo
import com.solvoro.trainer.api.moderation.ReportContentRequest
import com.solvoro.trainer.api.moderation.ReportContentResultDto
import com.solvoro.trainer.api.s3.S3DownloadResponse
import com.solvoro.trainer.api.s3.S3MobileClient
import com.solvoro.trainer.api.s3.S3UploadResponse
import com.solvoro.trainer.api.social.ApproveFollowResponseDto
import com.solvoro.trainer.api.social.CancelFollowResponseDto
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.DeclineFollowResponseDto
import com.solvoro.trainer.api.social.FollowResponseDto
import com.solvoro.trainer.api.social.FollowersDto
import com.solvoro.trainer.api.social.FollowingDto
import com.solvoro.trainer.api.social.IncomingFollowRequestsDto
import com.solvoro.trainer.api.social.OutgoingFollowRequestsDto
import com.solvoro.trainer.api.social.Relation
import com.solvoro.trainer.api.social.SocialRelationDto
import com.solvoro.trainer.api.social.SubscriberFeedDto
import com.solvoro.trainer.api.social.UnfollowUserResponseDto
import com.solvoro.trainer.api.social.UpdateRelationDto
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.api.social.UserSearchResponse
import com.solvoro.trainer.api.social.UserSessionsResponse
import com.solvoro.trainer.api.social.UserStatisticsDto
import com.solvoro.trainer.api.social.UsersInfoResponse
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.api.spots.GetWorkoutSpotsInAreaResponse
import com.solvoro.trainer.api.spots.GetWorkoutSpotsResponse
import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.GetUpdatesRequest
import com.solvoro.trainer.api.sync.GetUpdatesResponse
import com.solvoro.trainer.api.sync.ResolveGlobalIdsRequest
import com.solvoro.trainer.api.sync.ResolveGlobalIdsResponse
import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import com.solvoro.trainer.model.workout.user.UserSettings
import com.solvoro.trainer.network.createHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.delete
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import kotlin.time.Instant
import kotlinx.serialization.json.Json

/**
 * The client of the app's backend at apiUrl (scheme and host, without "/api"). Every call takes the
 * Firebase ID token of the signed-in user; the request bodies are the extension functions of this
 * class in the other files of this package.
 */
class ApiClientImpl(val apiUrl: String, json: Json = TtJson.liberal) : ApiClient {

    /**
     * One client per ApiClientImpl, built from the given Json and shared by every call here and by
     * s3Client; building a second ApiClientImpl builds a second client.
     */
    val httpClient: HttpClient = createHttpClient(json)

    /**
     * Built on first use, so the rate limiter's saved state is read only when files are moved.
     */
    override val s3Client: S3MobileClient by lazy { S3MobileClient(this, httpClient, AppState.s3rateLimiter) }

    /**
     * The token goes as a bearer token; the client version lets the server refuse old clients.
     */
    fun configureRequestHeaders(builder: HttpRequestBuilder, token: String) {
        builder.bearerAuth(token)
        // AppState.clientVersion is a compile-time constant, so every request from this build
        // sends the same value.
        builder.header(ApiCommon.ClientVersionHeader, AppState.clientVersion)
    }

    // Another JVM name than the two-argument form, whose JVM signature is the same.
    @JvmName("configureRequestHeadersOf")
    fun HttpRequestBuilder.configureRequestHeaders(token: String) = configureRequestHeaders(this, token)

    /**
     * Pages count from 0.
     */
    fun URLBuilder.pageParameters(page: Int, pageSize: Int) {
        // Both values become query parameters; page 2 with pageSize 100 appends
        // pageNumber=2&pageSize=100, which with pages counted from 0 asks for items 200 to 299.
        parameters.append("pageNumber", page.toString())
        parameters.append("pageSize", pageSize.toString())
    }

    /**
     * Runs block with the token. A 4xx answer's ProblemDetails body becomes an ApiException, or an
     * UnsupportedClientException when the server no longer accepts this client version. 5xx
     * answers pass unchanged (ServerResponseException).
     */
    suspend fun <T> doRequestWithErrorTranslation(token: String?, block: suspend (String) -> T): T {
        // A null token ends the call before block runs, so no request goes out without a token;
        // the exception carries AuthState.userId so the caller can tell which user had none.
        val authToken = token ?: throw NoIdTokenException(AuthState.userId)
        try {
            // Only ClientRequestException is caught; network errors, cancellation and any other
            // exception from block leave this method untouched.
            return block(authToken)
        } catch (e: ClientRequestException) {
            // When the error body is empty or not a ProblemDetails, decoding fails and a
            // ProblemDetails holding only the HTTP status (for example 404) is used, so the caller
            // still gets an ApiException instead of a decoding error.
            val problemDetails = runCatching { e.response.body<ProblemDetails>() }
                .getOrElse { ProblemDetails(status = e.response.status.value) }
            // The version check runs first so that an outdated client is reported as such and not
            // as a general ApiException; the original ClientRequestException is passed along in
            // both cases.
            if (problemDetails.type == ErrorTypes.VERSION_NOT_SUPPORTED) {
                throw UnsupportedClientException(problemDetails, e)
            }
            throw ApiException(problemDetails, e)
        }
    }

    /**
     * The token is read anew from AuthState on every call, so each request uses the token that is
     * current at that moment and not one captured when the client was built.
     */
    private suspend fun <T> authorized(block: suspend (String) -> T): T =
        doRequestWithErrorTranslation(AuthState.idToken(), block)

    /**
     * The latest-lists are read page by page until the last one; the feed state of the first page
     * is kept, so changes made meanwhile come with the next updates.
     */
    private suspend fun <R> allPages(fetch: suspend (Int) -> R, isLast: (R) -> Boolean, join: (R, R) -> R): R {
        // Page 0 is always fetched, even when it turns out to be the only page, and it becomes the
        // base that later pages are joined onto.
        var result = fetch(0)
        var page = result
        var pageNumber = 0
        // The loop stops only when isLast returns true, fetching one page after another; if the
        // server marks page 2 as last, three requests go out (pages 0, 1 and 2) and join runs
        // twice.
        while (!isLast(page)) {
            page = fetch(++pageNumber)
            // Every caller joins with all.copy(items = all.items + page.items), which copies the
            // whole list each round, so the cost grows with the square of the page count.
            result = join(result, page)
        }
        return result
    }

    // ProfileApi

    override suspend fun login(): LoginResultDto = authorized { requestLogin(it, "$apiUrl/api/users/login") }

    /**
     * The call inside resolves to the three-argument helper that takes the token, the URL and the
     * body, not to this one-argument override.
     */
    override suspend fun registerNewUser(registerUserRequestDto: RegisterUserRequestDto): RegisterUserResultDto =
        authorized { registerNewUser(it, "$apiUrl/api/users/register", registerUserRequestDto) }

    override suspend fun updateUserDetails(updateUserDetailsDto: UpdateUserDetailsDto): UpdateUserDetailsResultDto =
        authorized { doUpdateUserDetails(it, "$apiUrl/api/users", updateUserDetailsDto) }

    /**
     * Built inline as a PUT with the settings as a JSON body; the answer is decoded as the updated
     * UserDto.
     */
    override suspend fun updateUserSettings(userSettings: UserSettings): UserDto = authorized { token ->
        httpClient.put("$apiUrl/api/users/settings") {
            configureRequestHeaders(token)
            contentType(ContentType.Application.Json)
            setBody(userSettings)
        }.body()
    }

    override suspend fun getCurrentUserInfo(): UserDto = authorized { CurrentUserInfoRequest(it, this).execute() }

    /**
     * The block body makes this return Unit, so whatever the helper returns is dropped.
     */
    override suspend fun deleteUser() {
        authorized { deleteUserInlined(it) }
    }

    // SocialApi

    override suspend fun getUsersInfo(ids: List<Long>): UsersInfoResponse = authorized { getUsersInfo(it, ids) }

    override suspend fun getUserInfo(id: Long): UserPublicInfoDto = authorized { requestUserInfo(it, id) }

    override suspend fun searchUsers(query: String): UserSearchResponse = authorized { searchUsersRequest(it, query) }

    /**
     * A POST with no body; the target user is named only by the id in the path.
     */
    override suspend fun followUser(userId: Long): FollowResponseDto = authorized { token ->
        httpClient.post("$apiUrl/api/social/follow/$userId") {
            configureRequestHeaders(token)
        }.body()
    }

    override suspend fun unfollowUser(userId: Long): UnfollowUserResponseDto =
        authorized { unfollowUserRequest(it, userId) }

    override suspend fun getRelations(subjectId: Long): SocialRelationDto = authorized { fetchRelations(it, subjectId) }

    override suspend fun updateRelations(subjectId: Long, update: UpdateRelationDto): SocialRelationDto =
        authorized { doUpdateRelations(it, subjectId, update) }

    override suspend fun getFollowers(userId: Long, page: Int, pageSize: Int): FollowersDto =
        authorized { requestFollowers(it, userId, page, pageSize) }

    /**
     * Each Relation is wrapped in ItemsKey.RelationKey, whose toString is the relation's name, so
     * a list holding Friend passes a key that reads Friend.
     */
    override suspend fun getFollowing(userId: Long, relations: List<Relation>, page: Int, pageSize: Int): FollowingDto =
        authorized { requestFollowing(it, userId, page, pageSize, relations.map { relation -> ItemsKey.RelationKey(relation) }) }

    override suspend fun updateFeedPosition(feedId: Long) {
        authorized { putFeedPosition(it, feedId) }
    }

    override suspend fun getSubscriberFeed(page: Int, pageSize: Int, totalItems: Long, position: Long?): SubscriberFeedDto =
        authorized { requestSubscriberFeed(it, page, pageSize, totalItems, position) }

    override suspend fun getUserFeed(userId: Long, page: Int, pageSize: Int): SubscriberFeedDto =
        authorized { requestUserFeed(it, userId, page, pageSize) }

    override suspend fun getGlobalFeed(page: Int, pageSize: Int, from: Instant?): SubscriberFeedDto =
        authorized { fetchGlobalFeed(it, page, pageSize, from) }

    override suspend fun getIncomingFollowRequests(page: Int, pageSize: Int): IncomingFollowRequestsDto =
        authorized { fetchIncomingFollowRequests(it, page, pageSize) }

    override suspend fun getOutgoingFollowRequests(page: Int, pageSize: Int): OutgoingFollowRequestsDto =
        authorized { fetchOutgoingFollowRequests(it, page, pageSize) }

    override suspend fun approveFollowRequest(userId: Long): ApproveFollowResponseDto =
        authorized { approveFollowRequest(it, userId) }

    override suspend fun declineFollowRequest(userId: Long): DeclineFollowResponseDto =
        authorized { declineFollowRequestInlined(it, userId) }

    override suspend fun cancelFollowRequest(userId: Long): CancelFollowResponseDto =
        authorized { cancelFollowRequest(it, userId) }

    override suspend fun getUserSessions(userId: Long, from: Instant, to: Instant, page: Int, pageSize: Int): UserSessionsResponse =
        authorized { getUserSessions(it, userId, from, to, page, pageSize) }

    /**
     * The same token is passed as both the first and the second argument of the helper.
     */
    override suspend fun reportRunningSession(session: WorkoutSessionInfo) {
        authorized { reportRunningSessionInlined(it, it, session) }
    }

    override suspend fun getStatistics(userId: Long): UserStatisticsDto = authorized { fetchUserStatistics(it, userId) }

    override suspend fun createGlobalPost(request: CreateGlobalPostRequest) {
        authorized { executeCreateGlobalPost(it, request) }
    }

    override suspend fun updateGlobalPost(id: Long, request: CreateGlobalPostRequest) {
        authorized { doUpdateGlobalPost(it, id, request) }
    }

    override suspend fun deleteGlobalPost(id: Long) {
        authorized { deleteGlobalPostInlined(it, id) }
    }

    // SyncApi

    override suspend fun sync(syncEvent: SyncDto): EntitySyncResult = authorized { postSyncRequest(it, "events", syncEvent) }

    /**
     * The second argument is the last path segment of the sync endpoint, so sync, getUpdates and
     * resolveGlobalIds differ there as events, updates and resolve.
     */
    override suspend fun getUpdates(request: GetUpdatesRequest): GetUpdatesResponse =
        authorized { requestUpdates(it, "updates", request) }

    override suspend fun resolveGlobalIds(toResolve: ResolveGlobalIdsRequest): ResolveGlobalIdsResponse =
        authorized { resolveGlobalIdsInlined(it, "resolve", toResolve) }

    // ContentApi

    override suspend fun getWorkout(workoutId: Long): GetWorkoutResponse = authorized { getWorkout(it, workoutId) }

    override suspend fun getSession(sessionId: Long): GetWorkoutSessionResponse =
        authorized { fetchSessionResponse(it, sessionId) }

    override suspend fun getRoutine(routineId: Long): GetRoutineResponse = authorized { fetchRoutineResponse(it, routineId) }

    override suspend fun getExercise(exerciseId: Long): GetExerciseResponse =
        authorized { ExerciseRequest(it, this, exerciseId).execute() }

    /**
     * All pages are read with the same token, taken once before the first page, and the answer
     * holds every exercise with the remaining fields of page 0.
     */
    override suspend fun getLatestExercises(userId: Long): GetUserExercisesResponse = authorized { token ->
        allPages({ getAllLatestExercises(token, "exercises", userId, it, LatestPageSize) }, { it.pagingInfo.isLast }) { all, page ->
            all.copy(items = all.items + page.items)
        }
    }

    /**
     * Same paging as getLatestExercises, over routines.
     */
    override suspend fun getLatestRoutines(userId: Long): GetUserRoutinesResponse = authorized { token ->
        allPages({ fetchLatestRoutines(token, "routines", userId, it, LatestPageSize) }, { it.pagingInfo.isLast }) { all, page ->
            all.copy(items = all.items + page.items)
        }
    }

    /**
     * Same paging as getLatestExercises, over workouts.
     */
    override suspend fun getLatestWorkouts(userId: Long): GetUserWorkoutsResponse = authorized { token ->
        allPages({ fetchLatestWorkouts(token, "workouts", userId, it, LatestPageSize) }, { it.pagingInfo.isLast }) { all, page ->
            all.copy(items = all.items + page.items)
        }
    }

    /**
     * Same paging as getLatestExercises, over plans.
     */
    override suspend fun getLatestPlans(userId: Long): GetUserWorkoutsPlansResponse = authorized { token ->
        allPages({ getAllLatestPlans(token, "plans", userId, it, LatestPageSize) }, { it.pagingInfo.isLast }) { all, page ->
            all.copy(items = all.items + page.items)
        }
    }

    /**
     * Same paging as the latest lists, but under the sessions/all path segment, so this call pages
     * through the full session list.
     */
    override suspend fun getAllSessions(userId: Long): GetUserWorkoutsSessionsResponse = authorized { token ->
        allPages({ getAllSessions(token, "sessions/all", userId, it, LatestPageSize) }, { it.pagingInfo.isLast }) { all, page ->
            all.copy(items = all.items + page.items)
        }
    }

    // ModerationApi

    override suspend fun reportContent(contentInfo: ContentInfo): ReportContentResultDto =
        authorized { reportContentInlined(it, ReportContentRequest(contentInfo)) }

    // AccessApi

    override suspend fun getAccessEntries(request: GetGrantedAccessRequest): GetAccessEntriesResponse = authorized { token ->
        httpClient.post("$apiUrl/api/access/granted") {
            // Built inline as a POST, so the GetGrantedAccessRequest goes in the JSON body and not
            // in the query.
            configureRequestHeaders(token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
    }

    override suspend fun checkAccess(request: CheckAccessRequest): CheckAccessResponse = authorized { checkAccess(it, request) }

    override suspend fun getReceivedAccessEntries(request: GetReceivedAccessRequest): GetAccessEntriesResponse =
        authorized { fetchReceivedAccessEntries(it, request) }

    override suspend fun shareEntity(request: ShareEntityRequest) = authorized { shareEntityRequest(it, request) }

    // WorkoutSpotApi

    override suspend fun getWorkoutSpotsInArea(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): GetWorkoutSpotsInAreaResponse =
        authorized { requestWorkoutSpotsInArea(it, minLat, maxLat, minLon, maxLon) }

    override suspend fun getWorkoutSpots(pageNumber: Int, pageSize: Int): GetWorkoutSpotsResponse =
        authorized { getWorkoutSpots(it, pageNumber, pageSize) }

    override suspend fun createWorkoutSpot(spot: JsonWorkoutSpot): JsonWorkoutSpot = authorized { executeCreateWorkoutSpot(it, spot) }

    override suspend fun deleteWorkoutSpot(id: Long) {
        authorized { deleteWorkoutSpotInlined(it, id) }
    }

    // ManagementApi

    override suspend fun createWorkoutSpotAsManager(spot: JsonWorkoutSpot): JsonWorkoutSpot =
        authorized { executeCreateWorkoutSpotAsManager(it, spot) }

    override suspend fun deleteWorkoutSpotAsManager(id: Long, hard: Boolean) {
        authorized { token ->
            httpClient.delete("$apiUrl/api/management/workout-spots/$id") {
                configureRequestHeaders(token)
                // hard goes as the query text true or false; the response is not decoded, and a
                // 4xx answer still becomes an ApiException through authorized.
                url { parameters.append("hard", hard.toString()) }
            }
        }
    }

    /**
     * Every filter is nullable and passed on unchanged, while the page number and page size are
     * always required.
     */
    override suspend fun getWorkoutSpotsAsManager(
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
    ): GetWorkoutSpotsResponse = authorized {
        getWorkoutSpotsAsManager(it, userId, minLat, maxLat, minLon, maxLon, state, isVerified, equipment, pageNumber, pageSize)
    }

    override suspend fun verifyWorkoutSpot(id: Long, verify: Boolean) {
        authorized { token ->
            httpClient.put("$apiUrl/api/management/workout-spots/$id/verification") {
                configureRequestHeaders(token)
                contentType(ContentType.Application.Json)
                // The flag is wrapped in UpdateVerificationStatusRequest as a JSON body; the
                // response body is not read.
                setBody(UpdateVerificationStatusRequest(verify))
            }
        }
    }

    // S3Manager

    override suspend fun getFileUploadUrl(s3Resource: S3Resource): S3UploadResponse =
        authorized { requestFileUploadUrl(it, s3Resource) }

    override suspend fun getUploadPartUrl(s3Resource: S3Resource): String = authorized { requestUploadPartUrl(it, s3Resource) }

    override suspend fun getFileDownloadUrl(s3Resource: S3Resource): S3DownloadResponse =
        authorized { FileDownloadUrlRequest(it, this, s3Resource).execute() }

    /**
     * Makes one request per resource, one after another, each with a freshly read token; the URLs
     * come back in the order of s3Resources, and the first failing request ends the whole call
     * with its exception.
     */
    override suspend fun getFileDownloadUrls(s3Resources: List<S3Resource>): List<String> =
        s3Resources.map { getFileDownloadUrl(it).downloadPresignedUrl }

    companion object {
        /**
         * The page size used by allPages for the latest lists; a list of 250 items thus takes
         * three requests.
         */
        private const val LatestPageSize = 100
    }
}
