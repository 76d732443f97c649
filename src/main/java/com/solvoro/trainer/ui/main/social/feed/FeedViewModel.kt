/*
 * Keeps the social feed screen's state for the current user. A following source and a global
 * source are paged side by side, merged into a cached FullFeed, written to SocialCache and exposed
 * through StateFlows. A collector on userFlow resets the feed on a user change, restores cached
 * items and then starts a network load; a local user gets Empty. Changes to loadedItems, the page
 * counters and cachedFeed mostly run under loadMutex, so loads, seen updates and removals do not
 * interleave. Side lookups fill the users map, resolve sessions and elements from DB, cache or
 * network, and track which feed elements are already stored locally.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.SubscriberFeedDto
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.DefaultDbContextFactory
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.dataservice.CachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.profile.network.ElementsDiskCache
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.main.profile.network.FullFeed
import com.solvoro.trainer.ui.main.profile.network.SocialCache
import com.solvoro.trainer.ui.main.profile.network.registerAndClearSignedMedia
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * Fresh caches and the default DB factory are used unless others are passed. The default userFlow
 * is a MutableStateFlow holding the user current at construction, and this class never writes to
 * it.
 */
class FeedViewModel(
    val api: ApiClient,
    val dataService: DataService,
    internal val cache: SocialCache = SocialCache(),
    private val elementsDiskCache: ElementsDiskCache = ElementsDiskCache(),
    val dataHolder: AllDataHolder? = null,
    internal val dbContextFactory: IDatabaseContextFactory = DefaultDbContextFactory,
    val userFlow: StateFlow<User> = MutableStateFlow(UserService.currentUser()),
) : ViewModel() {


    /**
     * Stays Loading until the user collector sets Loading or Empty, or a load publishes Success,
     * Empty or Error.
     */
    private val _state = MutableStateFlow<FeedState>(FeedState.Loading)
    val state: StateFlow<FeedState> = _state

    /**
     * Recomputed from cachedFeed.hasUnseen() after each restore, merge, seen change or removal.
     */
    private val _hasUnseenItems = MutableStateFlow(false)
    val hasUnseenItems: StateFlow<Boolean> = _hasUnseenItems.asStateFlow()

    /**
     * Public profile info keyed by user id. It only grows through addUsers and
     * loadUsersFromNetwork, and this class never removes entries, not even on a user switch.
     */
    private val _users = MutableStateFlow<Map<Long, UserPublicInfoDto>>(emptyMap())
    val users: StateFlow<Map<Long, UserPublicInfoDto>> = _users

    /** True while an element (exercise/routine/workout) is being fetched by globalId. */
    private val _isElementLoading = MutableStateFlow(false)
    val isElementLoading: StateFlow<Boolean> = _isElementLoading.asStateFlow()

    /** True while a workout session is being loaded (from DB, cache, or network). */
    private val _isSessionLoading = MutableStateFlow(false)
    val isSessionLoading: StateFlow<Boolean> = _isSessionLoading.asStateFlow()

    /**
     * Map of ElementType → Set of globalIds that are already present in the local DB.
     * Populated in updateSavedElements().
     */
    private val _savedElements = MutableStateFlow<Map<ElementType, Set<Long>>>(emptyMap())
    val savedElements: StateFlow<Map<ElementType, Set<Long>>> = _savedElements.asStateFlow()

    /**
     * Set true by resetFeedPositionAndPagination. Cleared in loadFeed's finally block or in the
     * local-user branches.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    /**
     * page counts the pages fetched so far and isLast comes from the server's paging info. Both
     * return to page 0, not last, on a refresh or a user switch.
     */
    internal var followingPage = FetchingPage(page = 0, isLast = false)
    /**
     * Taken from the totalItems of the latest following response.
     */
    internal var followingTotal: Long = 0

    internal var globalPage = FetchingPage(page = 0, isLast = false)
    /**
     * Derived from cachedFeed.lastGlobalTs() in updateFullFeed. resetFeedPositionAndPagination
     * leaves it alone, so it survives a refresh.
     */
    internal var globalFirstItemTime: Instant? = null

    /**
     * The merged following and global lists. loadedItems is rebuilt from this feed, seen status is
     * read from it, and SocialCache stores copies of it.
     */
    private var cachedFeed = FullFeed()

    /**
     * Recomputed from getNotSeen() after a merge or a seen change. restoreItems and removals leave
     * it as it was.
     */
    var notSeenItems: Set<String> = setOf()

    /**
     * The flat list published in Success. It is rebuilt from cachedFeed.combined(), except in
     * removeFeedItem, which edits it in place.
     */
    private val loadedItems = mutableListOf<FeedItem>()

    /**
     * A kotlinx Mutex is not reentrant. Helpers called while it is held, such as
     * mergeCacheAndNotify and updateItemsAfterSeenChanged, must not take it again.
     */
    private val loadMutex = kotlinx.coroutines.sync.Mutex()

    /**
     * Starts as a local user and is replaced by each emission the collector accepts. Its id is the
     * key for every SocialCache feed call here.
     */
    private var currentUser: User = User.local()
    init {
        viewModelScope.launch {
            // userFlow is a StateFlow, so it replays its current value to this collector at once.
            // The first emission always reloads, even for the same id; later ones with an
            // unchanged user id are skipped.
            var isFirstEmit = true
            // Collecting a StateFlow never completes, so this runs until viewModelScope is
            // cancelled. Emissions are handled one after another, while loadFeed's fetch runs in
            // its own coroutine.
            userFlow.collect { user ->
                if (!isFirstEmit && user.id == currentUser.id) {
                    return@collect // Same user as before, nothing to reload
                }
                Logger.d { "FeedViewModel.init $isFirstEmit, ${user.id}" }
                if (!isFirstEmit) {
                    // Clears the previous user's stored feed before currentUser changes. On the
                    // first emission nothing is cleared, so a feed stored earlier can be restored.
                    cache.clearFeed(currentUser.id)
                }
                isFirstEmit = false
                currentUser = user
                // Waits for any load holding the lock, then clears the list and paging for the new
                // user.
                loadMutex.withLock {
                    loadedItems.clear()
                    resetFeedPositionAndPagination()
                    _state.value = FeedState.Loading
                }
                // resetFeedPositionAndPagination just set isRefreshing to true, so the local
                // branch must turn it off again.
                if (user.isLocal) {
                    _state.value = FeedState.Empty
                    _hasUnseenItems.value = false
                    _isRefreshing.value = false
                } else {
                    // Cached items are shown first. Paging was just reset, so loadFeed(false) then
                    // fetches the first page of each source.
                    restoreItems()
                    loadFeed(false)
                }
            }
        }
    }

    /**
     * Set from cachedFeed.lastFeedPosition() in updateFullFeed. It is passed to
     * FollowingFeedRequest and published as currentPosition.
     */
    private var lastSeenPosition: Long? = null

    /**
     * Replaces cachedFeed with the stored feed for currentUser and publishes it with isLastPage
     * false, so paging can continue. An empty stored feed returns early and the state stays as it
     * was.
     */
    internal suspend fun restoreItems() {
        val fullFeed = cache.loadFeedItems(currentUser.id)
        updateFullFeed(fullFeed)
        val combinedItems = cachedFeed.combined()
        if (combinedItems.isEmpty()) return

        loadMutex.withLock {
            loadedItems.addAll(combinedItems)
            _state.value = FeedState.Success(loadedItems.toList(), isLastPage = false, currentPosition = lastSeenPosition)
            // state was set to Success just above, so updateSavedElements sees the restored items.
            updateHasUnseenItems()
            updateSavedElements()
        }
        // Owner ids may repeat; fetchMissingUsers removes duplicates. This runs after the lock is
        // released, so other locked work does not wait for the user lookup.
        val missingUserIds = combinedItems.map { it.data.owner }
        fetchMissingUsers(missingUserIds)
    }

    private fun updateHasUnseenItems() {
        _hasUnseenItems.value = cachedFeed.hasUnseen()
    }

    /**
     * With refresh set, paging restarts before the fetch. Without it, a call made when both
     * sources are exhausted does nothing.
     */
    fun loadFeed(refresh: Boolean = false) {
        viewModelScope.launch {
            if(userFlow.value.isLocal) {
                resetFeedPositionAndPagination()
                cache.clearFeed(currentUser.id)
                _isRefreshing.value = false
                return@launch
            }
            loadMutex.withLock {
                if (refresh) {
                    resetFeedPositionAndPagination()
                } else if (followingPage.isLast && globalPage.isLast) {
                    return@launch
                }

                try {
                    // Both requests run in one coroutineScope. If either throws, the other is
                    // cancelled and the exception reaches the catch below, so no page counter
                    // moves for either source.
                    val (followingResponse, globalResponse) = fetchResponsesConcurrently()

                    val newItems = processResponses(followingResponse, globalResponse)
                    mergeCacheAndNotify(newItems)
                } catch (e: Exception) {
                    // Error replaces the state only when nothing is displayed. With items on
                    // screen, a failed load keeps the existing state.
                    if (loadedItems.isEmpty()) {
                        _state.value = FeedState.Error(e.message ?: "Unknown error")
                    }
                } finally {
                    // Clears the flag raised by a reset, whether the fetch succeeded or failed.
                    _isRefreshing.value = false
                }
            }
        }
    }

    /**
     * loadedItems, cachedFeed, lastSeenPosition and globalFirstItemTime are left as they are, so a
     * refresh merges page 0 into the existing feed instead of replacing it.
     */
    private fun resetFeedPositionAndPagination() {
        _isRefreshing.value = true
        followingPage = FetchingPage(page = 0, isLast = false)
        followingTotal = 0
        globalPage = FetchingPage(page = 0, isLast = false)
    }

    /**
     * A source whose isLast is set gets no request and yields null. processResponses treats null
     * as no items and leaves that source's paging as it was. Each request asks for 20 items.
     */
    private suspend fun fetchResponsesConcurrently(): Pair<SubscriberFeedDto?, SubscriberFeedDto?> = coroutineScope {
        if(userFlow.value.isLocal) {
            return@coroutineScope Pair(null, null)
        }
        // Captured once, so the following request uses the position as it stood when the fetch
        // began.
        val lastSeenPositionLocal = lastSeenPosition

        val followingDeffered = if (!followingPage.isLast) {
            async {
                FollowingFeedRequest(this@FeedViewModel, lastSeenPositionLocal, 20)()
            }
        } else null

        val globalDeffered = if (!globalPage.isLast) {
            async { GlobalFeedRequest(this@FeedViewModel, 20)() }
        } else null

        Pair(followingDeffered?.await(), globalDeffered?.await())
    }

    /**
     * A source's page advances by one only when its response arrived. For example, following page
     * 2 whose response reports isLast becomes page 3 with isLast true, and later fetches skip it.
     */
    private fun processResponses(
        followingResponse: SubscriberFeedDto?,
        globalResponse: SubscriberFeedDto?,
    ): FullFeed {
        val followingItems = followingResponse?.let {
            followingTotal = it.pagingInfo.totalItems
            followingPage = FetchingPage(followingPage.page + 1, it.pagingInfo.isLast)
            it.items.map { item -> FeedItem(item, FeedItemSource.Following).registerAndClearSignedMedia() }
        } ?: emptyList()

        val globalItems = globalResponse?.let {
            globalPage = FetchingPage(globalPage.page + 1, it.pagingInfo.isLast)
            it.items.map { item -> FeedItem(item, FeedItemSource.Global).registerAndClearSignedMedia() }
        } ?: emptyList()

        return FullFeed(followingItems, globalItems)
    }

    /**
     * Runs under loadMutex from loadFeed. Failures while saving to the cache are ignored, so the
     * in-memory feed is still published.
     */
    private suspend fun mergeCacheAndNotify(newItems: FullFeed) {
        cachedFeed = cachedFeed.merge(newItems)
        notSeenItems = cachedFeed.getNotSeen()

        loadedItems.clear()
        loadedItems.addAll(cachedFeed.combined())
        try {
            cache.saveFollowingFeed(currentUser.id, cachedFeed.following)
            cache.saveGlobalFeed(currentUser.id, cachedFeed.global)
        } catch (_: Exception) {}

        // The user lookup runs while the lock is still held, so other locked operations wait for
        // it.
        fetchMissingUsers(newItems.allUsers().filterNotNull())

        if (loadedItems.isEmpty()) {
            _state.value = FeedState.Empty
        } else {
            _state.value = FeedState.Success(
                items = loadedItems.toList(),
                isLastPage = followingPage.isLast && globalPage.isLast,
                currentPosition = lastSeenPosition
            )
            // Called after the new Success is set, so grouping reads the new items.
            updateSavedElements()
        }
        updateHasUnseenItems()
    }

    /**
     * A null result from updateSeenStatus leaves everything unchanged.
     */
    fun updateSeenPosition(item: FeedItem) {
        viewModelScope.launch {
            loadMutex.withLock {
                val fullFeed = cachedFeed.updateSeenStatus(item)
                if (fullFeed != null) {
                    val source = item.source
                    updateItemsAfterSeenChanged(fullFeed, source)
                }
            }
        }
    }

    /**
     * Only the list of the item's source is written back to the cache. The state is copied only
     * when it is already Success.
     */
    private suspend fun updateItemsAfterSeenChanged(feed: FullFeed, source: FeedItemSource) {
        cachedFeed = feed
        notSeenItems = feed.getNotSeen()

        loadedItems.clear()
        loadedItems.addAll(feed.combined())
        val state = _state.value
        if (state is FeedState.Success) {
            _state.value =
                state.copy(
                    items = loadedItems.toList(),
                    currentPosition = lastSeenPosition
                )
        }
        updateHasUnseenItems()

        try {
            if (source == FeedItemSource.Following) {
                cache.saveFollowingFeed(currentUser.id, feed.following)
            } else {
                cache.saveGlobalFeed(currentUser.id, feed.global)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * An item matches on id and source together, and only the first match is removed. The screen
     * is updated first, then the cache. The feed returned by the cache becomes cachedFeed. If that
     * call throws, cachedFeed still contains the item. When nothing matches, neither the screen
     * nor the cache changes.
     */
    fun removeFeedItem(id: Long, source: FeedItemSource) {
        viewModelScope.launch {
            loadMutex.withLock {
                val index = loadedItems.indexOfFirst { it.data.id == id && it.source == source }
                if (index != -1) {
                    loadedItems.removeAt(index)

                    val oldState = _state.value
                    if (oldState is FeedState.Success) {
                        _state.value =
                            oldState.copy(
                                items = loadedItems.toList(),
                                currentPosition = lastSeenPosition
                            )
                    } else if (loadedItems.isEmpty()) {
                        _state.value = FeedState.Empty
                    }
                    updateHasUnseenItems()

                    try {
                        val fullFeed = cache.removeFeedItem(currentUser.id, source, id)
                        updateFullFeed(fullFeed)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The one place that sets lastSeenPosition and globalFirstItemTime. mergeCacheAndNotify and
     * updateItemsAfterSeenChanged replace cachedFeed directly and leave both values as they were.
     */
    private fun updateFullFeed(fullFeed: FullFeed) {
        cachedFeed = fullFeed
        lastSeenPosition = fullFeed.lastFeedPosition()
        globalFirstItemTime = cachedFeed.lastGlobalTs()
    }

    fun reportFeedItem(item: FeedItem) {
        // Reporting here only hides the item locally; no request is made.
        removeFeedItem(item.data.id, item.source)
    }

    fun createGlobalPost(request: CreateGlobalPostRequest, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                api.createGlobalPost(request)
                // loadFeed launches its own coroutine, so onSuccess runs once the post is
                // accepted, before the refresh finishes. If the call fails, the error is only
                // logged and onSuccess is not called.
                loadFeed(refresh = true)
                onSuccess()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to create global post" }
            }
        }
    }

    fun updateGlobalPost(id: Long, request: CreateGlobalPostRequest, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                api.updateGlobalPost(id, request)
                // The merge keeps a held item over a fetched one with the same id, so the old copy
                // goes first and the refresh brings the edited one.
                removeFeedItem(id, FeedItemSource.Global)
                loadFeed(refresh = true)
                onSuccess()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to update global post" }
            }
        }
    }

    fun deleteGlobalPost(id: Long) {
        viewModelScope.launch {
            try {
                // The item is removed locally only after the server delete returns without an
                // exception.
                api.deleteGlobalPost(id)
                removeFeedItem(id, FeedItemSource.Global)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to delete global post" }
            }
        }
    }

    /**
     * Removes duplicates, skips known ids, asks SocialCache first and requests only the rest over
     * the network. For example, ids [5, 5, 7, 9] with 7 already known leave [5, 9]; if the cache
     * holds 5, only 9 is requested.
     */
    private suspend fun fetchMissingUsers(userIds: List<Long>) {
        val missingIds = userIds.distinct().filter { !_users.value.containsKey(it) }
        if (missingIds.isEmpty()) return

        val cachedUsers = try {
            cache.getUsers(missingIds)
        } catch (_: Exception) {
            emptyMap()
        }
        addUsers(cachedUsers)

        val stillMissingIds = missingIds.filter { !cachedUsers.containsKey(it) }
        loadUsersFromNetwork(stillMissingIds)
    }

    private fun addUsers(users: Map<Long, UserPublicInfoDto>) {
        if (users.isNotEmpty()) {
            // update applies the merge atomically; an id already present is overwritten by the new
            // entry.
            _users.update { it + users }
        }
    }

    private suspend fun loadUsersFromNetwork(userIds: List<Long>) {
        if (userIds.isEmpty()) return
        // A network failure is dropped. Those ids stay missing and are requested again the next
        // time fetchMissingUsers meets them.
        val response = try {
            api.getUsersInfo(userIds)
        } catch (_: Exception) {
            return
        }
        try {
            cache.saveUsers(response.users)
        } catch (_: Exception) {
            // Ignore cache errors
        }
        _users.update { current -> current + response.users.associateBy { it.id } }
    }

    /**
     * Loads a workout session by sessionId.
     * First tries the local DB, then the social cache, then fetches from the server.
     * Invokes [onResult] when the session is ready.
     */
    fun loadSession(sessionId: Long, onResult: (WorkoutSession) -> Unit) {
        // onResult is called at most once. If every source returns null, it is not called and only
        // the loading flag is cleared. DB errors become null inside the DB step, but cache and
        // network errors end the chain and are logged.
        viewModelScope.launch {
            _isSessionLoading.value = true
            try {
                val localSession = tryLoadSessionFromDb(sessionId)
                if(localSession != null) {
                    onResult(localSession)
                    return@launch
                }
                val cachedSession = tryLoadSessionFromCache(sessionId)
                if (cachedSession != null) {
                    onResult(cachedSession)
                    return@launch
                }
                val serverSession = tryLoadSessionFromNetwork(sessionId)
                if(serverSession != null) {
                    onResult(serverSession)
                }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load session $sessionId" }
            } finally {
                _isSessionLoading.value = false
            }
        }
    }

    /**
     * Not a suspending call; it runs on the dispatcher of loadSession's coroutine.
     */
    private fun tryLoadSessionFromDb(sessionId: Long): WorkoutSession? {
        return try {
            dbContextFactory.createContext()
                .createWorkoutSessionsGateway()
                .getByGlobalId(sessionId)
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun tryLoadSessionFromCache(sessionId: Long): WorkoutSession? {
        // Unlike the DB step, errors here propagate to loadSession's catch.
        val entity = cache.getSession(sessionId) ?: return null
        return entity.convert(dataService)
    }

    private suspend fun tryLoadSessionFromNetwork(sessionId: Long): WorkoutSession? {
        val dto = api.getSession(sessionId)?.item ?: return null
        val converted = dto.convert(dataService)
        // A session owned by userFlow's user is imported into the local DB, so the next load finds
        // it there; other sessions go to SocialCache. A failed import is only logged, and the
        // converted session is still returned.
        if(converted.id.userId == userFlow.value.id) {
            try {
                dbContextFactory.createContext()
                    .createWorkoutSessionsGateway()
                    .importSession(converted)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to import own session $sessionId into local DB" }
            }
        } else {
            cache.saveSession(dto)
        }
        return converted
    }

    /**
     * Loads an element (exercise / routine / workout) by entity ID and converts it to a data model.
     * Toggles [isElementLoading] during the fetch.
     * The callback receives the converted element.
     *
     * @param entityId  the element ID from the feed item
     * @param entityType  the entity type from the feed item
     * @param onResult  called with the converted element
     */
    fun loadAndStoreElement(
        entityId: Long,
        entityType: FeedEntityType,
        onResult: (ElementInfo) -> Unit,
    ) {
        // A type with no ElementType mapping returns before launching, so the loading flag and the
        // callback are never touched.
        val elementType = entityType.toElementType() ?: return
        viewModelScope.launch {
            _isElementLoading.value = true
            try {
                val element = tryToGetElement(entityId, elementType)
                // A result whose global id differs from the requested one is dropped without
                // calling onResult.
                if(element != null && element.id.global == entityId) {
                    onResult(element)
                }
            } catch (e: Exception) {
                Logger.e(
                    e,
                ) { "Failed to load and store element $entityId of type $entityType" }
            } finally {
                _isElementLoading.value = false
            }
        }
    }

    /**
     * Tries the DB, then the disk cache, then the network; the first non-null result wins.
     */
    private suspend fun tryToGetElement(entityId: Long, elementType: ElementType): ElementInfo? {
        val dbElem = dataService.getElementByGlobalId(entityId, elementType)
        if (dbElem != null) {
            return dbElem
        }
        val diskCached = tryToGetFromCache(entityId, elementType)
        if (diskCached != null) {
            return diskCached
        }
        return tryToGetFromNetwork(entityId, elementType)
    }

    private suspend fun tryToGetFromNetwork(entityId: Long, elementType: ElementType): ElementInfo? {
        val converted = when (elementType) {
            // Exercise and routine results are cast with as?, so a conversion of another type
            // becomes null and ends here. Other element types return null without a request.
            ElementType.Exercise -> api.getExercise(entityId)?.item?.convert() as? Exercise
            ElementType.Workout -> api.getWorkout(entityId)?.item?.convert()
            ElementType.Routine -> api.getRoutine(entityId)?.item?.convert() as? Routine
            else -> return null
        } ?: return null

        // A network result is kept on disk and, for a caching data service, in memory too, so
        // later lookups can avoid the network.
        elementsDiskCache.saveToCache(entityId, converted)
        if (dataService is CachingDataService) {
            dataService.cacheInMemory(converted)
        }
        return converted
    }

    private suspend fun tryToGetFromCache(
        entityId: Long,
        elementType: ElementType
    ): ElementInfo? {
        // A disk hit is also put into the in-memory cache. Both returns give the same value, which
        // is null on a miss.
        val diskCached = elementsDiskCache.getCachedElement(entityId, elementType)
        if (diskCached != null) {
            if (dataService is CachingDataService) {
                dataService.cacheInMemory(diskCached)
            }
            return diskCached
        }
        return diskCached
    }

    fun downloadAndSaveElement(
        entityId: Long,
        entityType: FeedEntityType,
    ) {
        // Saving happens only when loadAndStoreElement calls back, that is, when the element
        // loaded and its global id matched.
        loadAndStoreElement(entityId, entityType) { element -> saveElement(element) }
    }

    fun saveElement(element: ElementInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            SaveElementAction(
                this@FeedViewModel,
                element
            )()
        }
    }

    /**
     * The newest grouping job. Cancelling it before starting another stops an older result from
     * overwriting a newer one, because withContext checks for cancellation when it returns.
     */
    private var updateSavedJob: kotlinx.coroutines.Job? = null

    /**
     * Works from a snapshot of the current Success state; any other state does nothing.
     */
    fun updateSavedElements() {
        val state = state.value
        if (state !is FeedState.Success) return
        viewModelScope.launch {
            updateSavedJob?.cancel()
            updateSavedJob = launch {
                updateListOfSavedElements(state)
            }
        }
    }

    /**
     * Grouping runs on Dispatchers.IO, and the result is published after switching back to the
     * caller's dispatcher.
     */
    internal suspend fun updateListOfSavedElements(
        currentState: FeedState.Success,
    ) {
        val result = withContext(Dispatchers.IO) {
            SavedElementsGrouper(this@FeedViewModel, currentState).group()
        }
        _savedElements.value = result
    }


    /**
     * An element counts as saved only when it is found by global id and has a local id.
     * Unsupported types and any exception give false.
     */
    internal fun isGlobalIdSaved(
        globalId: Long,
        type: FeedEntityType
    ): Boolean {
        return try {
            val elem = when (type) {
                FeedEntityType.Exercise -> dataService.getExerciseByGlobalId(globalId)
                FeedEntityType.Routine -> dataService.getRoutineByGlobalId(globalId)
                FeedEntityType.Workout -> dataService.getWorkoutByGlobalId(globalId)
                else -> null
            }
            elem != null && elem.id.hasLocalId()
        } catch (_: Exception) {
            false
        }
    }
}
