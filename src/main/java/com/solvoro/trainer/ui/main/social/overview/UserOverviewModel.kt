/*
 * Backs a screen that shows another user's profile: public info, social relation, statistics,
 * their latest routines and workouts, a calendar of sessions and an activity feed. Each piece of
 * data is exposed as a read-only StateFlow over a private MutableStateFlow, and loading
 * placeholders are set before network calls run on the IO dispatcher. Construction starts
 * loadUser, which loads everything in a fixed order. Personal routines and workouts must arrive
 * before saved state is computed, and the data service built from them must exist before sessions
 * can be converted. Calendar actions reload sessions per month and derive statistics and day
 * states from them, while feed, element, session and follow actions each run as their own
 * coroutine in viewModelScope.
 */
package com.solvoro.trainer.ui.main.social.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.Relation
import com.solvoro.trainer.api.social.SocialRelation
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.api.social.UserStatisticsDto
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.DefaultUserInfoProvider
import com.solvoro.trainer.auth.UserInfoProvider
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.dal.dataservice.ClientDataServiceWithRemoteItems
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.Statistics
import com.solvoro.trainer.model.workout.StatsFactory
import com.solvoro.trainer.model.workout.dataservice.CachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.calendar.DayState
import com.solvoro.trainer.ui.media.image.S3UrlRegistry
import com.solvoro.trainer.ui.workout.ElementSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.LocalDate

/**
 * Holds screen state for the profile of userId; dataHolder is reloaded after the current user
 * saves an element, and api serves the remote calls made directly in this class.
 */
class UserOverviewModel(
    val userId: Long,
    val dataHolder: AllDataHolder,
    val api: ApiClient,
    userInfoProvider: UserInfoProvider? = null,
) : ViewModel() {

    /**
     * When no provider is passed, a DefaultUserInfoProvider built on the same api client is used.
     */
    val userInfoProvider: UserInfoProvider = userInfoProvider ?: DefaultUserInfoProvider(api)

    private val _user = MutableStateFlow(RemoteData<UserPublicInfoDto>())
    val user = _user.asStateFlow()
    /**
     * Unlike the other state holders this one is internal, so code elsewhere in the module can
     * write relation state directly.
     */
    internal val _relations = MutableStateFlow(RemoteData<SocialRelation>())
    val relations = _relations.asStateFlow()

    /**
     * Feed paging state; loadUserFeedJob keeps the running feed load so that a refresh can cancel
     * it before starting over.
     */
    private val _userFeed = MutableStateFlow(UserFeedState())
    val userFeed = _userFeed.asStateFlow()
    private var loadUserFeedJob: Job? = null
    /**
     * True while loadAndStoreElement runs, and isSessionLoading likewise for loadSession; both are
     * cleared in a finally block whatever the outcome.
     */
    private val _isElementLoading = MutableStateFlow(false)
    val isElementLoading = _isElementLoading.asStateFlow()

    private val _isSessionLoading = MutableStateFlow(false)
    val isSessionLoading = _isSessionLoading.asStateFlow()

    //state for user overview screen
    private val _statistics = MutableStateFlow(RemoteData<UserStatisticsDto>())
    val statistics = _statistics.asStateFlow()
    private val _personalWorkouts = MutableStateFlow(RemoteList<Workout>())
    val personalWorkouts = _personalWorkouts.asStateFlow()
    private val _personalRoutines = MutableStateFlow(RemoteList<Routine>())
    val personalRoutines = _personalRoutines.asStateFlow()
    private val _sessions = MutableStateFlow(RemoteList<WorkoutSession>())
    val sessions = _sessions.asStateFlow()
    /**
     * Maps each element type to the ids the current user has saved, computed from the loaded
     * personal routines and workouts.
     */
    private val _savedElements = MutableStateFlow<Map<ElementType, Set<Long>>>(emptyMap())
    val savedElements = _savedElements.asStateFlow()

    /**
     * The selected calendar month starts at the current month; sessions are requested for the
     * period that getPrevCurrentNextMonths builds around it.
     */
    private val _calendarMonth = MutableStateFlow(TimePeriod.currentMonth())
    val calendarMonth = _calendarMonth.asStateFlow()
    private val _selectedDate = MutableStateFlow(DateTimeUtils.today())
    val selectedDate = _selectedDate.asStateFlow()
    private val _dayStates = MutableStateFlow<Map<LocalDate, DayState>>(emptyMap())
    val dayStates = _dayStates.asStateFlow()
    /**
     * Statistics built from the loaded sessions; recomputed each time a session load for the
     * selected month succeeds.
     */
    private val _monthStatistics = MutableStateFlow(Statistics(hashMapOf()))
    val monthStatistics = _monthStatistics.asStateFlow()

    /**
     * Data service holding the viewed user's routines and workouts. It stays null until loadUser
     * has loaded personal items; until then loadSessions does nothing, and day states and session
     * conversion fall back to ClientCachingDataService.
     */
    val dataServiceWithRemote = MutableStateFlow<ClientDataServiceWithRemoteItems?>(null)

    init {
        loadUser()
    }

    /**
     * Runs the whole load in one coroutine. User info, relations and statistics are fetched one
     * after another, each in its own try block, so a failure in one resets only that holder to an
     * empty, non-loading RemoteData and the rest still load. Personal items come next, then saved
     * state, which reads their lists, then sessions, which need the data service built from them.
     */
    fun loadUser() {
        viewModelScope.launch {
            //set loading state to display placeholders, as this takes some time
            _user.value = RemoteData(isLoading = true)
            _relations.value = RemoteData(isLoading = true)
            _statistics.value = RemoteData(isLoading = true)
            _sessions.value = RemoteList(isLoading = true)
            _personalRoutines.value = RemoteList(isLoading = true)
            _personalWorkouts.value = RemoteList(isLoading = true)

            try {
                val userInfo = withContext(Dispatchers.IO) {
                    loadUserInfo(this@UserOverviewModel)
                }
                _user.value = RemoteData<UserPublicInfoDto>(data = userInfo)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load user info" }
                _user.value = RemoteData()
            }
            try {
                val socialRelation = withContext(Dispatchers.IO) { loadUserRelations(this@UserOverviewModel) }
                _relations.value = RemoteData(socialRelation)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load user relations" }
                _relations.value = RemoteData()
            }
            try {
                val statsResponse = withContext(Dispatchers.IO) { api.getStatistics(userId) }
                // Statistic keys arrive as global ids and are swapped to local ids on the Default
                // dispatcher, off the IO thread that fetched them.
                val mapped = withContext(Dispatchers.Default) { resolveGlobalIds(statsResponse) }
                _statistics.value = RemoteData(mapped)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load user statistics" }
                _statistics.value = RemoteData()
            }

            // Set before loadSessions runs, because loadSessions returns early while this is null.
            dataServiceWithRemote.value = loadPersonalItems()

            updateSavedState()

            loadSessions()
        }
    }

    /**
     * Snapshots the current personal lists and computes saved ids on IO; when personal items
     * failed to load, both lists are empty.
     */
    private suspend fun updateSavedState() {
        val routines = _personalRoutines.value.items
        val workouts = _personalWorkouts.value.items
        val savedElements = withContext(Dispatchers.IO) {
            savedStateOf(routines, workouts)
        }
        _savedElements.value = savedElements
    }

    /**
     * Returns a data service with the viewed user's routines and workouts for converting sessions
     * later. Items that fail to convert are dropped one by one through mapNotNull instead of
     * failing the whole list, so three routines with one bad conversion give a list of two.
     */
    private suspend fun loadPersonalItems(): ClientDataServiceWithRemoteItems {
        //set loading state to display placeholders, as this takes some time
        _personalRoutines.value = RemoteList(isLoading = true)
        _personalWorkouts.value = RemoteList(isLoading = true)

        try {
            //load routines first, as they are needed for workouts conversion
            val routinesResp = withContext(Dispatchers.IO) { api.getLatestRoutines(userId) }
            val routines = withContext(Dispatchers.Default) {
                routinesResp.items?.mapNotNull { r ->
                    try {
                        r.convert() as? Routine
                    } catch (e: Exception) {
                        null
                    }
                } ?: emptyList()
            }
            _personalRoutines.value = RemoteList(routines)

            //load workouts second, using loaded routines
            val workoutsResp = withContext(Dispatchers.IO) { api.getLatestWorkouts(userId) }
            // A temporary service holding only routines lets each workout resolve its content
            // through getOriginalContent against the routines loaded above.
            val dataServiceWithRemote = ClientDataServiceWithRemoteItems(emptyList(), routines, emptyList())
            val workouts = withContext(Dispatchers.Default) {
                workoutsResp.items?.mapNotNull { w ->
                    try {
                        w.convert().apply { content = dataServiceWithRemote.getOriginalContent(content) }
                    } catch (e: Exception) {
                        null
                    }
                } ?: emptyList()
            }
            _personalWorkouts.value = RemoteList(workouts)
            // Access is granted only after both lists are published, and an exception thrown here
            // still lands in the catch below.
            withContext(Dispatchers.IO) { addAccessToLoadedElements(routines, workouts) }

            // A new service is built so that it holds the converted workouts too, not only the
            // routines.
            return ClientDataServiceWithRemoteItems(emptyList(), routines, workouts)
        } catch (e: Exception) {
            Logger.e(e) { "Failed to load personal items" }
            // Only holders still in loading state are reset, so routines that loaded before a
            // workout failure stay visible.
            if (_personalRoutines.value.isLoading) _personalRoutines.value = RemoteList()
            if (_personalWorkouts.value.isLoading) _personalWorkouts.value = RemoteList()
            return ClientDataServiceWithRemoteItems(emptyList(), emptyList(), emptyList())
        }
    }

    //grant the current user access to the loaded elements
    private fun addAccessToLoadedElements(
        loadedRoutines: List<Routine>,
        loadedWorkouts: List<Workout>,
    ) {
        val currentUser = UserService.currentUser()
        //do not add access if user is viewing their own profile
        if (currentUser.id != userId) {
            // One gateway is shared by every grant made in this call.
            val accessGateway = DbContext().createAccessTableGateway()
            loadedRoutines.forEach { routine ->
                ElementSaver.grantAccessToElement(currentUser.id, routine, accessGateway)
            }
            loadedWorkouts.forEach { workout ->
                ElementSaver.grantAccessToElement(currentUser.id, workout, accessGateway)
            }
        }
    }
    
    /**
     * Rebuilds month statistics from the session list currently held, then the day states from
     * those statistics; called after a successful session load.
     */
    private suspend fun updateCalendarData() {
        val sessions = _sessions.value.items
        val stats = StatsFactory.create(sessions)
        _monthStatistics.value = stats
        computeDayStates(stats)
    }

    private suspend fun computeDayStates(stats: Statistics) {
        // Falls back to ClientCachingDataService while the remote service has not been built yet.
        val dataService: CachingDataService = dataServiceWithRemote.value ?: ClientCachingDataService
        val states = withContext(Dispatchers.Default) { computeDayStatesStates(stats, dataService) }
        _dayStates.value = states
    }

    //calendar
    fun selectDate(date: LocalDate) {
        // changeMonth runs first, so a date in another month triggers a session reload for it; day
        // states are then recomputed at once from the statistics currently held, and again when
        // that reload finishes.
        changeMonth(date)
        _selectedDate.value = date
        viewModelScope.launch { computeDayStates(_monthStatistics.value) }
    }
    fun changeMonth(dayInMonth: LocalDate) {
        val newMonth = DateTimeUtils.getMonth(dayInMonth)
        // Selecting another day of the same month keeps the loaded sessions and starts no request.
        if (_calendarMonth.value != newMonth) {
            _calendarMonth.value = newMonth
            viewModelScope.launch { loadSessions() }
        }
    }
    private suspend fun loadSessions() {
        // Nothing loads before loadUser has built the data service.
        val dataService = dataServiceWithRemote.value ?: return
        val month = _calendarMonth.value
        try {
            _sessions.value = RemoteList(isLoading = true)
            // The request spans the period around the selected month, not only the month itself.
            val monthPeriod = DateTimeUtils.getPrevCurrentNextMonths(month.start.date)
            val allSessions = withContext(Dispatchers.IO) {
                val responseSessions = mutableListOf<WorkoutSessionInfo>()
                var currentPage = 0;
                val currentPageSize = 300;

                val maxSessions = 1000
                val fromDate = DateTimeUtils.localToInstant(monthPeriod.start)
                val toDate = DateTimeUtils.localToInstant(monthPeriod.end)
                // Pages are fetched until the service reports the last page or at least
                // maxSessions sessions are collected. The limit is checked after each page is
                // added, so with 300 per page the list grows to 300, 600, 900, then 1200, and the
                // loop stops after the fourth page holding up to 1200 sessions.
                do {
                    val response = api.getUserSessions(
                        userId,
                        fromDate,
                        toDate,
                        page = currentPage,
                        pageSize = currentPageSize
                    )
                    val copiedSessions = response.sessions.map { s ->
                        //register mapping between image and imageSigned urls
                        val image = s.media?.image
                        val imageSigned = s.mediaSigned?.image
                        if (!image.isNullOrEmpty() && !imageSigned.isNullOrEmpty() && image != imageSigned) {
                            S3UrlRegistry.register(image, imageSigned)
                        }
                        // The signed media is cleared from every fetched session before conversion.
                        s.copy(mediaSigned = null)
                    }

                    currentPage = currentPage + 1
                    responseSessions.addAll(copiedSessions)
                } while (responseSessions.size < maxSessions && !response.pagingInfo.isLast)

                // Conversion uses the remote data service so that sessions can refer to the viewed
                // user's routines and workouts; the result is ordered newest first.
                responseSessions.asSequence()
                    .map { it.convert(dataService) }
                    .sortedByDescending { it.datetime }
                    .toList()
            }
            // A load for a month that is no longer selected is discarded.
            if (_calendarMonth.value != month) return
            _sessions.value = RemoteList(allSessions)

            //update calendar-related data
            updateCalendarData()
        } catch (e: Exception) {
            Logger.e(e) { "Sessions loading failed" }
            CrashlyticsKotlin.sendHandledException(e)
            // On failure the list is emptied, unless another month was selected meanwhile, and the
            // calendar data keeps its previous values.
            if (_calendarMonth.value == month) _sessions.value = RemoteList()
        }
    }

    /**
     * onResult is called only when the response carries an item; a missing item or a failure gives
     * no callback, and isSessionLoading is cleared in every case.
     */
    fun loadSession(sessionId: Long, onResult: (WorkoutSession) -> Unit) {
        viewModelScope.launch {
            _isSessionLoading.value = true
            try {
                api.getSession(sessionId)?.item?.let { s ->
                    val dataService: CachingDataService = dataServiceWithRemote.value ?: ClientCachingDataService
                    val session = s.convert(dataService)
                    onResult(session)
                }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load session $sessionId" }
            } finally {
                _isSessionLoading.value = false
            }
        }
    }

    fun loadUserFeed(refresh: Boolean = false) {
        val current = _userFeed.value
        //skip when all pages are loaded or a page is being loaded
        if (!refresh && (current.isLastPage || current.isLoading)) return
        // A refresh cancels the running load before starting again from page 0.
        if (refresh) loadUserFeedJob?.cancel()
        loadUserFeedJob = viewModelScope.launch {
            try {
                val state = _userFeed.value
                // Pages count from 0 and page is the next one to load. A refresh always loads page
                // 0.
                val pageToLoad = if (refresh) 0 else state.page

                //set loading state; a refresh also clears the list
                _userFeed.value = state.copy(
                    isLoading = true,
                    items = if (refresh) emptyList() else state.items
                )

                val response = withContext(Dispatchers.IO) {
                    loadUserFeedPage(this@UserOverviewModel, pageToLoad)
                }
                val loaded = buildFeedItems(response)

                // The result is built from the snapshot taken before loading. A normal load of
                // page 2 appends the new items and sets page to 3, while a refresh replaces the
                // items and sets page to 1.
                _userFeed.value = state.copy(
                    items = if (refresh) loaded else state.items + loaded,
                    isLoading = false,
                    isLastPage = response.pagingInfo.isLast,
                    page = pageToLoad + 1
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed user feed loading for user $userId" }
                // Items and page are kept, so the next call asks for the same page again.
                _userFeed.value = _userFeed.value.copy(isLoading = false)
                CrashlyticsKotlin.sendHandledException(e)
            }
        }
    }

    //gets elements from the feed, i.e., summaries of routines, workouts and exercises
    //and creates actual routines, workouts and exercises instances
    fun loadAndStoreElement(
        entityId: Long,
        entityType: FeedEntityType,
        onResult: (ElementInfo) -> Unit,
    ) {
        // Feed entity types without a matching element type return without starting any work or
        // calling onResult.
        val elementType = entityType.toElementType()
        if (elementType == null) {
            return
        }
        viewModelScope.launch {
            _isElementLoading.value = true
            var element: ElementInfo? = null
            try {
                // Routines and exercises are cast after conversion, so a result of another type
                // becomes null and onResult is not called.
                when (elementType) {
                    ElementType.Routine -> {
                        val response = api.getRoutine(entityId)
                        element = response?.item?.convert() as? Routine
                    }

                    ElementType.Workout -> {
                        val response = api.getWorkout(entityId)
                        element = response?.item?.convert()
                    }

                    ElementType.Exercise -> {
                        val response = api.getExercise(entityId)
                        element = response?.item?.convert() as? Exercise
                    }

                    else -> {}
                }
                element?.let {
                    onResult(it)
                }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load element $entityId" }
            } finally {
                _isElementLoading.value = false
            }
        }
    }

    /**
     * Grants the current user access to an element shown on someone else's profile, then
     * recomputes saved ids and reloads the shared data holder, in that order inside one coroutine.
     */
    fun saveElement(element: ElementInfo) {
        val userAccess = UserService.currentUser()

        //viewed user can't save this element
        if (userAccess.id == userId) {
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                //grant the current user access to the element
                val gateway = DbContext().createAccessTableGateway()
                ElementSaver.grantAccessToElement(UserService.currentUser().id, element, gateway)
            }
            updateSavedState()
            //reload user data
            dataHolder.reload()
        }
    }
    
    /**
     * Replaces global ids in the exercise, routine and workout maps with the local ids known to
     * ClientCachingDataService. A key without a local element stays as it was: global id 42 whose
     * exercise has local id 7 becomes key 7, while an unknown 43 stays 43. Statistics that are
     * absent, or that the viewer has no access to, are returned unchanged.
     */
    private fun resolveGlobalIds(stats: UserStatisticsDto): UserStatisticsDto {
        val s = stats.statistics ?: return stats
        if (!stats.hasAccessToStatistics) return stats
        val dataService = ClientCachingDataService
        return stats.copy(
            statistics = StatisticsData(
                sessions = s.sessions,
                exercises = s.exercises.mapKeys { toLocal(dataService, it.key, ElementType.Exercise) ?: it.key }.toMutableMap(),
                routines = s.routines.mapKeys { toLocal(dataService, it.key, ElementType.Routine) ?: it.key }.toMutableMap(),
                workouts = s.workouts.mapKeys { toLocal(dataService, it.key, ElementType.Workout) ?: it.key }.toMutableMap(),
                total = s.total,
                avg = s.avg,
                muscles = s.muscles,
            ),
        )
    }

    //looks up the element by its global id and returns its local id
    private fun toLocal(dataService: DataService, globalId: Long, type: ElementType): Long? {
        // Element types other than these three, and ids with no matching element, yield null.
        return when (type) {
            ElementType.Exercise -> dataService.getExerciseByGlobalId(globalId)
            ElementType.Routine -> dataService.getRoutineByGlobalId(globalId)
            ElementType.Workout -> dataService.getWorkoutByGlobalId(globalId)
            else -> null
        }?.id?.local
    }
    /**
     * The userId parameter shadows the property, so the request targets the passed id. isFollowee
     * and isRequestPending are both taken from the response, so a pending request shows as such.
     * If relations never loaded, the response is dropped and the cache is not cleared.
     */
    fun followUser(userId: Long) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { followUserRequest(userId) }
                val current = _relations.value.data ?: return@launch
                _relations.value = RemoteData(current.copy(
                    isFollowee = response.nowFollowing,
                    isRequestPending = response.requestPending,
                ))
                // The cached following list is cleared so that later loads show the new state.
                withContext(Dispatchers.IO) { clearFollowingCache() }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to follow user $userId" }
            }
        }
    }

    /**
     * Besides taking isFollowee from the response, unfollowing also drops the Friend relation from
     * the held state.
     */
    fun unfollowUser(userId: Long) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { unfollowUserResponse(this@UserOverviewModel, userId) }
                val current = _relations.value.data ?: return@launch
                _relations.value = RemoteData(
                    current.copy(isFollowee = response.nowFollowing)
                        .removeRelation(Relation.Friend)
                )
                withContext(Dispatchers.IO) { clearFollowingCache() }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to unfollow user $userId" }
            }
        }
    }

    fun blockUser(userId: Long) {
        TODO("Not implemented")
    }

    fun unblockUser(userId: Long) {
        TODO("Not implemented")
    }

    /**
     * Acts only when the current user follows the viewed user. The two-argument invertFriendship
     * receives the held relation, and the following cache is cleared after it returns.
     */
    fun invertFriendship(userId: Long) {
        val relation = _relations.value.data
        if (relation?.isFollowee != true) return
        viewModelScope.launch {
            invertFriendship(relation, userId)
            withContext(Dispatchers.IO) { clearFollowingCache() }
        }
    }
}
