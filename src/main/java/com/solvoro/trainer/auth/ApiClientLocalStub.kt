/*
 * An in-process ApiClient that answers calls locally instead of over the network. The only shared
 * state is the companion's `stubUser`: registerNewUser and updateUserDetails replace it, and login
 * and getCurrentUserInfo read it at call time, so a read after an update sees the new profile.
 * Queries for other users always return the fixed second profile with the requested id. List
 * queries return empty pages. File URL requests echo the resource's own URI, which the `s3Client`
 * built here uses, since it is given this stub. sync loads embedded and random test content but
 * reports NotChanged for every event.
 */
package com.solvoro.trainer.auth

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
import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.api.moderation.ContentInfo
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
import com.solvoro.trainer.api.social.SocialRelation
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
import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.model.dal.AssetProvider
import com.solvoro.trainer.model.dal.EmbeddedContentProvider
import com.solvoro.trainer.model.s3.RateLimiterState
import com.solvoro.trainer.model.s3.RwRateLimiter
import com.solvoro.trainer.model.s3.RwRateLimiterState
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.s3.TokenBucketState
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.entities.sync.elements.Elements
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.JsonSession
import com.solvoro.trainer.model.workout.user.UserSettings
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.network.createHttpClient
import com.solvoro.trainer.test_helper.TestDataProvider
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.uuid.ExperimentalUuidApi

/**
 * Holds no instance state: every instance reads and writes the same companion `stubUser`, so
 * changes made through one instance show up in all others.
 */
@OptIn(ExperimentalTime::class, ExperimentalUuidApi::class)
class ApiClientLocalStub : ApiClient {
    /**
     * Reads `stubUser` when called rather than at construction, so it returns whatever profile the
     * last register or update call stored.
     */
    override suspend fun login(): LoginResultDto {
        return LoginResultDto(
            stubUser,
            null
        )
    }

    /**
     * Rebuilds the shared profile from the request and the current profile. Only username and
     * dateOfBirth come from the request. The id stays 777, visibility is forced to Public, and all
     * other fields carry over from the previous `stubUser`.
     */
    override suspend fun registerNewUser(registerUserRequestDto: RegisterUserRequestDto): RegisterUserResultDto {
        stubUser = UserDto(
            id = 777L,
            username = registerUserRequestDto.username,
            email = stubUser.email,
            fullName = stubUser.fullName,
            bio = stubUser.bio,
            gender = stubUser.gender,
            dateOfBirth = registerUserRequestDto.dateOfBirth,
            height = stubUser.height,
            measurementSystem = stubUser.measurementSystem,
            profilePicture = stubUser.profilePicture,
            isVerified = stubUser.isVerified,
            visibility = Visibility.Public,
            lastModified = stubUser.lastModified,
        )
        // Returns the profile just stored, so the caller and later `getCurrentUserInfo` calls see
        // the same values.
        return RegisterUserResultDto(stubUser)
    }

    /**
     * Same shared profile as login, without the wrapper; reflects the most recent register or
     * update.
     */
    override suspend fun getCurrentUserInfo(): UserDto {
        return stubUser
    }

    /**
     * Replaces every profile field from the DTO except id, which stays 777, and email, which
     * carries over. Visibility is forced to Public whatever the DTO holds.
     */
    override suspend fun updateUserDetails(updateUserDetailsDto: UpdateUserDetailsDto): UpdateUserDetailsResultDto {
        stubUser = UserDto(
            id = 777L,
            username = updateUserDetailsDto.username,
            email = stubUser.email,
            fullName = updateUserDetailsDto.fullName,
            bio = updateUserDetailsDto.bio,
            gender = updateUserDetailsDto.gender,
            dateOfBirth = updateUserDetailsDto.dateOfBirth,
            height = updateUserDetailsDto.height,
            measurementSystem = updateUserDetailsDto.measurementSystem,
            profilePicture = updateUserDetailsDto.profilePicture,
            isVerified = updateUserDetailsDto.isVerified,
            visibility = Visibility.Public,
            lastModified = updateUserDetailsDto.lastModified?.let { DateTimeUtils.localToInstant(it) },
        )
        // Returns the stored profile, so the result matches what a following `getCurrentUserInfo`
        // returns.
        return UpdateUserDetailsResultDto(stubUser)
    }

    /**
     * Builds a profile carrying the given settings but does not assign it to `stubUser`. A later
     * `getCurrentUserInfo` therefore returns the stored profile without these settings.
     */
    override suspend fun updateUserSettings(userSettings: UserSettings): UserDto {
        return UserDto(
            777L,
            stubUser.email,
            stubUser.username,
            stubUser.fullName,
            stubUser.bio,
            stubUser.gender,
            stubUser.dateOfBirth,
            stubUser.height,
            stubUser.measurementSystem,
            stubUser.profilePicture,
            settings = userSettings,
            isVerified = stubUser.isVerified, visibility = Visibility.Public,
            lastModified = stubUser.lastModified,
        )
    }

    /**
     * Every id maps to the same second profile, renamed only by id. For example, `getUserInfo(5)`
     * gives id 5, username "stub_user2" and fullName "Stub User2". The `copy(id)` call works
     * positionally because id is the first property of `UserPublicInfoDto`.
     */
    override suspend fun getUserInfo(id: Long): UserPublicInfoDto {
        return secondUser().copy(id) // -- First user is self
    }

    /**
     * One entry per requested id, in the same order. Duplicate ids produce duplicate entries, and
     * an empty list gives an empty response.
     */
    override suspend fun getUsersInfo(ids: List<Long>): UsersInfoResponse {
        return UsersInfoResponse(
            ids.map { secondUser().copy(id = it) }
        )
    }

    /**
     * Accepts the session and discards it; nothing is recorded.
     */
    override suspend fun reportRunningSession(session: WorkoutSessionInfo) {

    }

    /**
     * Returns no matches for any query, including an empty one.
     */
    override suspend fun searchUsers(query: String): UserSearchResponse {
        return UserSearchResponse(emptyList())
    }

    /**
     * Returns the same fixed values whatever userId is given, and records no follow. The
     * follow-related calls below behave the same way.
     */
    override suspend fun followUser(userId: Long): FollowResponseDto {
        return FollowResponseDto(0L, false, false)
    }

    override suspend fun unfollowUser(userId: Long): UnfollowUserResponseDto {
        return UnfollowUserResponseDto(0L, false)
    }

    /**
     * page and pageSize are ignored. The result is always empty, with the same `PagingInfo(0, 0,
     * 0, true)` that every list query in this class returns.
     */
    override suspend fun getFollowers(
        userId: Long,
        page: Int,
        pageSize: Int
    ): FollowersDto {
        return FollowersDto(emptyList(), PagingInfo(0, 0, 0, true))
    }

    /**
     * The relations filter, like the paging arguments, has no effect on the empty result.
     */
    override suspend fun getFollowing(
        userId: Long,
        relations: List<Relation>,
        page: Int,
        pageSize: Int
    ): FollowingDto {
        return FollowingDto(emptyList(), PagingInfo(0, 0, 0, true))
    }

    override suspend fun cancelFollowRequest(userId: Long): CancelFollowResponseDto {
        return CancelFollowResponseDto(0L, false)
    }

    override suspend fun approveFollowRequest(userId: Long): ApproveFollowResponseDto {
        return ApproveFollowResponseDto(0L, false)
    }

    override suspend fun declineFollowRequest(userId: Long): DeclineFollowResponseDto {
        return DeclineFollowResponseDto(0L, false)
    }

    override suspend fun getIncomingFollowRequests(
        page: Int,
        pageSize: Int
    ): IncomingFollowRequestsDto {
        return IncomingFollowRequestsDto(emptyList(), PagingInfo(0, 0, 0, true))
    }

    override suspend fun getOutgoingFollowRequests(
        page: Int,
        pageSize: Int
    ): OutgoingFollowRequestsDto {
        return OutgoingFollowRequestsDto(emptyList(), PagingInfo(0, 0, 0, true))
    }

    /**
     * Echoes `update.relations` back inside a relation for subjectId but stores nothing. A
     * following `getRelations` still returns an empty relations list.
     */
    override suspend fun updateRelations(subjectId: Long, update: UpdateRelationDto): SocialRelationDto {
        return SocialRelationDto(SocialRelation(subjectId, false, false, false, update.relations))
    }

    /**
     * Always reports no relations for any subject, with the same three false flags that
     * `updateRelations` uses.
     */
    override suspend fun getRelations(subjectId: Long): SocialRelationDto {
        return SocialRelationDto(SocialRelation(subjectId, false, false, false, emptyList()))
    }

    /**
     * Returns a default-constructed statistics object, whatever userId is given.
     */
    override suspend fun getStatistics(userId: Long): UserStatisticsDto {
        return UserStatisticsDto() // TODO add implementation if needed
    }

    /**
     * The time range and paging arguments are ignored; no sessions are ever returned.
     */
    override suspend fun getUserSessions(
        userId: Long,
        from: Instant,
        to: Instant,
        page: Int,
        pageSize: Int
    ): UserSessionsResponse {
        return UserSessionsResponse(
            emptyList(), PagingInfo(0, 0, 0, true)
        )
    }

    override suspend fun getSubscriberFeed(
        page: Int,
        pageSize: Int,
        totalItems: Long,
        position: Long?
    ): SubscriberFeedDto {
        TODO("Not yet implemented")
    }

    override suspend fun getGlobalFeed(
        page: Int,
        pageSize: Int,
        from: Instant?
    ): SubscriberFeedDto {
        TODO("Not yet implemented")
    }

    /**
     * Unlike the other feed calls, this one returns an empty feed page for any user.
     */
    override suspend fun getUserFeed(
        userId: Long,
        page: Int,
        pageSize: Int
    ): SubscriberFeedDto {
        return SubscriberFeedDto(emptyList(), pagingInfo = PagingInfo(0, 0, 0, true))
    }

    override suspend fun updateFeedPosition(feedId: Long) {
        TODO("Not yet implemented")
    }

    override suspend fun createGlobalPost(request: CreateGlobalPostRequest) {
        TODO("Not yet implemented")
    }

    override suspend fun deleteGlobalPost(id: Long) {
        TODO("Not yet implemented")
    }

    override suspend fun updateGlobalPost(
        id: Long,
        request: CreateGlobalPostRequest
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Leaves `stubUser` untouched, so login still returns the same profile after a delete.
     */
    override suspend fun deleteUser() {

    }

    /**
     * Every branch returns the same EntitySyncResult: id 0, the event's own entity type, and
     * NotChanged. Only a Sync event does any extra work, and that work does not change the result.
     */
    override suspend fun sync(syncEvent: SyncDto): EntitySyncResult {
        if (syncEvent.eventType == SyncEventType.Sync) {
            // A new provider is built and loaded on each Sync call, so each call starts from a
            // freshly loaded provider.
            val provider = EmbeddedContentProvider(AssetProvider())
            provider.loadContent()
            val allExercises = provider.exercises.toMutableList()
            // Appends a random subset of test exercises. Because the subset is chosen anew each
            // call, the combined list differs from call to call.
            allExercises.addAll(getRandomExercises())
            val allRoutines = provider.routines.toMutableList()
            allRoutines.addAll(getRandomRoutines())
            val allWorkouts = provider.workouts.toMutableList()
            // Plan workouts are merged into the same list as standalone workouts, followed by
            // random test workouts.
            allWorkouts.addAll(provider.planWorkouts)
            allWorkouts.addAll(getRandomWorkouts())
            // Unlike the other three lists, which are copied with `toMutableList`, this adds
            // random plans directly into the provider's own `plans` list. That list must therefore
            // be mutable.
            val allPlans = provider.plans
            allPlans.addAll(getRandomPlans())

            Elements(allExercises, allRoutines, allWorkouts, allPlans).toDto()
            return EntitySyncResult(0L, syncEvent.entityType, SyncResultType.NotChanged)
        }
        // Created events are accepted without any processing or change.
        if (syncEvent.eventType == SyncEventType.Created) {
            // For now - do nothing
            return EntitySyncResult(0L, syncEvent.entityType, SyncResultType.NotChanged)
        }
        // Any other event type also falls through to NotChanged.
        return EntitySyncResult(0L, syncEvent.entityType, SyncResultType.NotChanged)
    }

    /**
     * Reports no updates: both maps are empty, and the timestamp is taken from
     * `Clock.System.now()` at the moment of the call.
     */
    override suspend fun getUpdates(request: GetUpdatesRequest): GetUpdatesResponse {
        return GetUpdatesResponse(
            emptyMap(),
            Clock.System.now(),
            emptyMap()
        )
    }

    /**
     * Resolves nothing; the response list is empty whatever ids are requested.
     */
    override suspend fun resolveGlobalIds(toResolve: ResolveGlobalIdsRequest): ResolveGlobalIdsResponse {
        return ResolveGlobalIdsResponse(emptyList())
    }

    /**
     * This and the three `getLatest*` methods below ignore userId and return an empty page with an
     * empty map.
     */
    override suspend fun getLatestPlans(userId: Long): GetUserWorkoutsPlansResponse {
        return GetUserWorkoutsPlansResponse(emptyList(), PagingInfo(0, 0, 0, true), emptyMap())
    }

    override suspend fun getLatestWorkouts(userId: Long): GetUserWorkoutsResponse {
        return GetUserWorkoutsResponse(emptyList(), PagingInfo(0, 0, 0, true), emptyMap())
    }

    override suspend fun getLatestRoutines(userId: Long): GetUserRoutinesResponse {
        return GetUserRoutinesResponse(emptyList(), PagingInfo(0, 0, 0, true), emptyMap())
    }

    override suspend fun getLatestExercises(userId: Long): GetUserExercisesResponse {
        return GetUserExercisesResponse(emptyList(), PagingInfo(0, 0, 0, true), emptyMap())
    }

    /**
     * Returns no sessions for any user; `getSession` below is the only place this stub produces a
     * session.
     */
    override suspend fun getAllSessions(userId: Long): GetUserWorkoutsSessionsResponse {
        return GetUserWorkoutsSessionsResponse(emptyList(), PagingInfo(0, 0, 0, true), emptyMap())
    }

    /**
     * Returns default-constructed responses for any id; this one and the two lookups after it do
     * not consult the sync content.
     */
    override suspend fun getWorkout(workoutId: Long): GetWorkoutResponse {
        return GetWorkoutResponse()
    }

    override suspend fun getRoutine(routineId: Long): GetRoutineResponse {
        return GetRoutineResponse()
    }

    override suspend fun getExercise(exerciseId: Long): GetExerciseResponse {
        return GetExerciseResponse()
    }

    /**
     * Builds a fresh session on every call, using the requested id and owned by id 888, the same
     * id as the second stub profile. Its timestamp is the current UTC time, so two calls with the
     * same id differ in time.
     */
    override suspend fun getSession(sessionId: Long): GetWorkoutSessionResponse {
        val session = JsonSession(
            sessionId,
            888L, // Second stub user's ID
            DateTimeUtils.nowUtc(), // Use current timestamp like in a real scenario
            "pull_ups", // Sample exercise type
            10L,
            duration = 1800L, // 30 minutes workout duration
            results = emptyList(), // Empty results list for simplicity
            feelings = Feelings.Good.value, // Assuming user felt good during workout
            notes = "Dummy local stub session notes", // Simple note
            visibility = Visibility.Public.value
        )

        return GetWorkoutSessionResponse(session)
    }

    /**
     * Passes this stub to the client along with an HTTP client that uses strict JSON. There are
     * two limiter states, each made of four token buckets: one with capacities 10, 100, 1000 and
     * 2000, and one with 5, 50, 100 and 200.
     */
    override val s3Client: S3MobileClient get() {
        // A new limiter state is built on each read, so every returned client starts with its own
        // buckets.
        return S3MobileClient(
            this,
            createHttpClient(TtJson.strict),
            RwRateLimiter(
                RwRateLimiterState(
                    RateLimiterState(
                        TokenBucketState(10),
                        TokenBucketState(100),
                        TokenBucketState(1000),
                        TokenBucketState(2000)
                    ),
                    RateLimiterState(
                        TokenBucketState(5),
                        TokenBucketState(50),
                        TokenBucketState(100),
                        TokenBucketState(200)
                    )
                )
            )
        )
    }

    /**
     * No presigning is done: the resource's fullUri is returned as the upload URL, together with
     * the resource itself.
     */
    override suspend fun getFileUploadUrl(s3Resource: S3Resource): S3UploadResponse {
        return S3UploadResponse(s3Resource.fullUri, s3Resource)
    }

    /**
     * Every part of a resource gets the same URL, its fullUri.
     */
    override suspend fun getUploadPartUrl(s3Resource: S3Resource): String {
        return s3Resource.fullUri
    }

    /**
     * The download URL is also just the resource's fullUri.
     */
    override suspend fun getFileDownloadUrl(s3Resource: S3Resource): S3DownloadResponse {
        return S3DownloadResponse(s3Resource.fullUri)
    }

    /**
     * Keeps input order and length, one URL per resource, by calling `getFileDownloadUrl` for
     * each. An empty list gives an empty list.
     */
    override suspend fun getFileDownloadUrls(s3Resources: List<S3Resource>): List<String> {
        return s3Resources.map { getFileDownloadUrl(it).downloadPresignedUrl }
    }

    override suspend fun reportContent(contentInfo: ContentInfo): ReportContentResultDto {
        // Echoes the reported content id.
        return ReportContentResultDto(contentInfo.contentId)
    }

    override suspend fun shareEntity(request: ShareEntityRequest) {
        TODO("Not yet implemented")
    }

    override suspend fun checkAccess(request: CheckAccessRequest): CheckAccessResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getAccessEntries(request: GetGrantedAccessRequest): GetAccessEntriesResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getReceivedAccessEntries(request: GetReceivedAccessRequest): GetAccessEntriesResponse {
        TODO("Not yet implemented")
    }

    /**
     * Paging arguments are ignored; no spots are ever returned.
     */
    override suspend fun getWorkoutSpots(
        pageNumber: Int,
        pageSize: Int
    ): GetWorkoutSpotsResponse {
        return GetWorkoutSpotsResponse(emptyList(), PagingInfo(0,0, 0, true))
    }

    /**
     * The bounding box is ignored; the result is empty for any coordinates.
     */
    override suspend fun getWorkoutSpotsInArea(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): GetWorkoutSpotsInAreaResponse {
        return GetWorkoutSpotsInAreaResponse(emptyList())
    }

    override suspend fun deleteWorkoutSpot(id: Long) {
        // Dummy implementation - no actual deletion in local stub
    }

    override suspend fun deleteWorkoutSpotAsManager(id: Long, hard: Boolean) {
        // Dummy implementation - no actual deletion in local stub
    }

    override suspend fun verifyWorkoutSpot(id: Long, verify: Boolean) {
        // Dummy implementation - no actual verification in local stub
    }

    /**
     * None of the filters or paging arguments affect the result, which is always an empty page.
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
        pageSize: Int
    ): GetWorkoutSpotsResponse {
        return GetWorkoutSpotsResponse(emptyList(), PagingInfo(0,0, 0, true))
    }

    override suspend fun createWorkoutSpot(spot: JsonWorkoutSpot): JsonWorkoutSpot {
        // Return the same spot (in local stub, we don't generate new IDs)
        return spot
    }

    override suspend fun createWorkoutSpotAsManager(spot: JsonWorkoutSpot): JsonWorkoutSpot {
        // Return the same spot (in local stub, we don't generate new IDs)
        return spot
    }

    /**
     * A random subset of the test exercises; size and contents differ between calls.
     */
    private fun getRandomExercises(): List<Exercise> {
        return getRandomElements(TestDataProvider.allExercises())
    }

    /**
     * A random subset of the test routines, chosen the same way.
     */
    private fun getRandomRoutines(): List<Routine> {
        return getRandomElements(TestDataProvider.getAllRoutines())
    }

    /**
     * A random subset of the test workouts, chosen the same way.
     */
    private fun getRandomWorkouts(): List<Workout> {
        return getRandomElements(TestDataProvider.getAllWorkouts())
    }

    /**
     * A random subset of the test plans, chosen the same way.
     */
    private fun getRandomPlans(): List<WorkoutPlan> {
        return getRandomElements(TestDataProvider.getPlans())
    }

    /**
     * Draws between 1 and size−1 times, picking an index each time with replacement; the set then
     * drops repeats. For example, with 5 elements, `nextInt(0, 4) + 1` gives 1 to 4 draws, so the
     * result has 1 to 4 distinct elements and never all 5. The list must hold at least two
     * elements: with one or none, `nextInt(0, size - 1)` has an empty range and throws
     * IllegalArgumentException.
     */
    private fun <T> getRandomElements(allElements: List<T>): List<T> {
        val selected = mutableSetOf<T>()
        repeat(Random.nextInt(0,allElements.size-1) + 1) {
            selected.add(allElements[Random.nextInt(allElements.size)])
        }
        // The set keeps first-draw order, so the list follows the order in which elements were
        // first picked. Elements are deduplicated by equals.
        return selected.toList()
    }

    /**
     * Shared by every instance of the stub, so profile state lives as long as the class is loaded.
     */
    companion object {
        /**
         * Starts as the fixed default profile. Only registerNewUser and updateUserDetails reassign
         * it; nothing here resets it back to the default.
         */
        var stubUser = makeStubUser()

        /**
         * The default profile: id 777, Public, not verified, with no picture and no lastModified.
         * The birth date comes from `DateTimeUtils.minimalDateOfBirth`.
         */
        private fun makeStubUser(): UserDto {
            return UserDto(
                id = 777L,
                username = "stub_user",
                email = "stub@mail.example",
                fullName = "Stub User",
                bio = "stub bio",
                gender = Gender.NotSpecified,
                dateOfBirth = DateTimeUtils.minimalDateOfBirth(),
                height = 180f,
                measurementSystem = MeasurementSystem.Metric,
                profilePicture = null,
                isVerified = false,
                visibility = Visibility.Public,
                lastModified = null
            )
        }

        /**
         * A new object on every call. Its id 888 survives only where it is not overwritten, since
         * `getUserInfo` and `getUsersInfo` replace it with the requested id.
         */
        private fun secondUser(): UserPublicInfoDto {
            return UserPublicInfoDto(
                id = 888L,
                username = "stub_user2",
                fullName = "Stub User2",
                bio = "stub bio 2",
                gender = Gender.NotSpecified,
                isVerified = false
            )
        }
    }
}
