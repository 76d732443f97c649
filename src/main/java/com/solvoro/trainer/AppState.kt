package com.solvoro.trainer

import com.solvoro.trainer.access.AccessService
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.ApiClientImpl
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.auth.DefaultUserInfoProvider
import com.solvoro.trainer.auth.UserInfoProvider
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.s3.IRateLimiter
import com.solvoro.trainer.model.s3.RwRateLimiter
import com.solvoro.trainer.model.s3.TokenBucket
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.storage.PersistentState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * App-wide state and services that the screens and models share.
 */
object AppState {
    const val appId: String = "com.solvoro.trainer"

    const val clientVersion: String = "1.0.0"

    /** The Google web client id that Google sign-in asks tokens for (the Firebase project's default_web_client_id). */
    val firebaseClientId: String
        get() = ContextHolder.appContext.getString(R.string.default_web_client_id)

    /** How many months back a result still counts when targets are computed. */
    const val resultRelevancePeriod: Int = 3

    /** The running workout is reported to the server at most once per this period. */
    val reportFrequency: Duration = 30.seconds

    val dataService: DataService = ClientCachingDataService

    /** The app's backend at BuildKonfig.apiUrl; the env "backStub" answers locally instead (ApiClientLocalStub). */
    val apiClient: ApiClient by lazy { if (BuildKonfig.env == "backStub") ApiClientLocalStub() else ApiClientImpl(BuildKonfig.apiUrl) }

    /** User infos through the social cache of this machine, then the backend. */
    val userInfoProvider: UserInfoProvider by lazy { DefaultUserInfoProvider(apiClient) }

    /** The client the running workout is reported to: the same one. */
    val serverApiClient: ApiClient get() = apiClient

    /** Throttles the S3 reads and writes; its buckets start from the saved state. */
    val s3rateLimiter: IRateLimiter by lazy { RwRateLimiter(PersistentState().rateLimiterState) }

    /** Each read builds the bucket anew from the saved state and the current limits. */
    val imagesUploadLimiter: TokenBucket
        get() = PersistentState().imagesUploadLimiter

    /** Super users may switch Pro features and paid content on for themselves (dev page). */
    var enableProForSU: Boolean = false

    var enablePaidContentForSU: Boolean = false

    /** A new AccessService on each read, so it takes the super-user flags as they are now. */
    val accessService: IAccessService
        get() = AccessService()

    fun userMode(): UserMode = accessService.userMode()

    @get:JvmName("isSuperUserNow")
    val isSuperUser: Boolean
        get() = isSuperUser()

    fun isSuperUser(): Boolean = accessService.isSuperUser()

    /** Counts the customer info updates; screens key their user mode on it. */
    private val _customerUpdate = MutableStateFlow(0L)
    val customerUpdate: StateFlow<Long> = _customerUpdate.asStateFlow()

    fun onCustomerInfoUpdated() = _customerUpdate.update { it + 1 }

    /** Free limits: low enough that each one, and the Pro offer behind it, is reached in normal use. */
    private val freeUserLimits = UserLimits(
        rounds = Rounds.UserAllowedRounds,
        userCreatedElements = 10,
        thirdPartyElements = 10,
        childElements = 20,
        childElementsOnSecondLevel = 4,
        chartElements = 3,
        topChartElements = 3,
        statisticsMonth = 3,
        sessionsPerDay = 3,
        resultsPerSession = 100,
        imagesUploadPerDay = 5,
        imageSizeInBytesLimit = 2 * 1024 * 1024L,
        workoutSpotsLimit = 5,
    )

    /** Pro and ProPlus limits (ProPlus adds content, not limits); rounds and results are the hard caps. */
    val proUserLimits = UserLimits(
        rounds = Rounds.RoundsLimit,
        userCreatedElements = 1000,
        thirdPartyElements = 1000,
        childElements = 100,
        childElementsOnSecondLevel = 20,
        chartElements = 10,
        topChartElements = 10,
        statisticsMonth = 12,
        sessionsPerDay = 20,
        resultsPerSession = WorkoutSession.RESULTS_LIMIT,
        imagesUploadPerDay = 50,
        imageSizeInBytesLimit = 2 * 1024 * 1024L,
        workoutSpotsLimit = 50,
    )

    fun currentLimits(): UserLimits = if (userMode() == UserMode.Free) freeUserLimits else proUserLimits

    /** Tasks a superset may hold, or a workout or routine at its top level. */
    fun elementsLimit(type: ElementType): Int =
        if (type == ElementType.Superset) currentLimits().childElementsOnSecondLevel else currentLimits().childElements

    val roundsLimit: Int
        get() = currentLimits().rounds

    fun isDebug(): Boolean = BuildKonfig.env == "dev"

    fun experimentalFeatureEnabled(): Boolean = isDebug()
}
