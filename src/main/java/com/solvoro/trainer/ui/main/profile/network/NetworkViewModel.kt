/*
 * Keeps three paged lists of users for one user id (followers, following and friends) and loads
 * them on demand for the selected tab. loadMoreUsers takes the selected tab, checks its stored
 * paging info and starts an IO coroutine. That coroutine calls getUsersFor, which takes one of
 * three paths: an empty page for id -1, the social cache for the signed-in user, or the API
 * directly for anyone else. The new page is appended to that tab's list. A single isLoading flag
 * is shared by all tabs, and a generation counter makes results of requests started before a clear
 * get discarded.
 */
package com.solvoro.trainer.ui.main.profile.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.api.social.Relation
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkViewModel(
    var userId: Long,
    val currentUser: User,
    val apiClient: ApiClient,
    initialTab: UserNetworkType
) : ViewModel() {
    /**
     * The tab is read by value at each load, so a load already in flight keeps the tab it started
     * with.
     */
    private val _selectedTab = MutableStateFlow(initialTab)
    val selectedTab: StateFlow<UserNetworkType> = _selectedTab.asStateFlow()

    private val _availableTabs = MutableStateFlow<List<UserNetworkType>>(emptyList())
    val availableTabs: StateFlow<List<UserNetworkType>> = _availableTabs.asStateFlow()

    /**
     * Each tab owns its users flow and paging info; the public properties expose only read-only
     * views of the users.
     */
    private val _followers = UsersFlow()
    val followers: StateFlow<List<UserPublicInfoDto>> = _followers.users.asStateFlow()
    private val _following = UsersFlow()
    val following: StateFlow<List<UserPublicInfoDto>> = _following.users.asStateFlow()
    private val _friends = UsersFlow()
    val friends: StateFlow<List<UserPublicInfoDto>> = _friends.users.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * The same page size goes with every followers and following request.
     */
    private val pageSize = 50

    // Bumped whenever loaded data is cleared, so results of requests started earlier are dropped.
    @Volatile
    private var loadGeneration = 0

    /**
     * Tabs are computed before the first load, which fetches initialTab.
     */
    init {
        updateAvailableTabs()
        loadMoreUsers()
    }

    /**
     * Only an empty list starts a load; if another tab is loading, the isLoading guard drops this
     * call and nothing retries it.
     */
    fun selectTab(tab: UserNetworkType) {
        _selectedTab.value = tab
        val currentList = getUserListForTab(tab)
        if (currentList.isEmpty()) {
            loadMoreUsers()
        }
    }

    /**
     * Clears all lists but loads nothing, so a caller must call loadMoreUsers afterwards; the
     * selected tab is kept.
     */
    fun changeUser(userId: Long) {
        this.userId = userId
        updateAvailableTabs()
        clearLoadedData()
    }

    /**
     * Friends appears only when viewing one's own id or when the current user is a super user.
     */
    private fun updateAvailableTabs() {
        _availableTabs.value =
            if (userId != currentUser.id && !AccessServiceBase.isSuperUser(currentUser)) {
                // Hide the friends tab for other users
                UserNetworkType.entries.filter { it != UserNetworkType.Friends }
            } else {
                // Show all tabs for the current user or a super user
                UserNetworkType.entries
            }
    }

    /**
     * The generation is bumped before resetting, so a request finishing later neither appends nor
     * touches isLoading, and the next loadMoreUsers can start at once.
     */
    fun clearLoadedData() {
        loadGeneration++
        _isLoading.value = false
        _followers.reset()
        _following.reset()
        _friends.reset()
    }

    /**
     * Clears the selected tab and its cache, then starts a fresh first page; failures are only
     * logged.
     */
    fun reloadPage() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                clearCurrentData()
                loadMoreUsers()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to reload page" }
            }
        }
    }

    fun loadMoreUsers() {
        // An id of -1 means there is no user to load.
        if (_isLoading.value || userId == -1L) return

        val currentTab = _selectedTab.value
        val currentPage = getPageForTab(currentTab)

        // Check if we can load more pages
        if (currentPage != null &&
            (currentPage.isLast ||
                currentPage.totalPages == 0 ||
                currentPage.pageNumber >= currentPage.totalPages)
        ) {
            return
        }

        // Set before launching so that repeated calls arriving before the coroutine starts hit the
        // guard; the flag is shared by all tabs, so only one current request runs at a time.
        _isLoading.value = true
        val generation = loadGeneration
        viewModelScope.launch(Dispatchers.IO) {
            try {
                try {
                    val result = getUsersFor(userId, currentTab)
                    // If a clear happened meanwhile, the result is dropped.
                    if (generation == loadGeneration) {
                        update(currentTab, result.users, result.pagingInfo)
                    }
                } catch (e: Exception) {
                    Logger.e(e) { "Failed to load more users for tab $currentTab" }
                }
            } finally {
                // Only the matching generation resets the flag, so a stale request cannot clear
                // the flag of a newer load.
                if (generation == loadGeneration) {
                    _isLoading.value = false
                }
            }
        }
    }

    /**
     * Unlike clearLoadedData, this resets only the selected tab, and it clears the cache under
     * currentUser.id whatever userId is being viewed.
     */
    private suspend fun clearCurrentData() {
        val tab = _selectedTab.value
        val socialCache = SocialCache()
        loadGeneration++
        _isLoading.value = false
        getUsersFlow(tab).reset()
        socialCache.clearUsersCache(currentUser.id, tab)
    }

    private suspend fun getUsersFor(
        userId: Long,
        type: UserNetworkType
    ): UsersPageWithTimestamp {
        // Returns an empty page stamped with the current time and makes no network call.
        if (userId == -1L) {
            return UsersPageWithTimestamp(
                emptyList(),
                PagingInfo(0, 0, 0L, true),
                DateTimeUtils.nowMillis()
            )
        }
        // Only the signed-in user's lists go through the cache; other users always hit the API.
        if (userId == currentUser.id) {
            return getNextUsersPageForCurrentUser(type)
        }
        return requestUsersNextPage(
            type,
            getUsersFlow(type).nexPageToLoad()
        )
    }

    private suspend fun getNextUsersPageForCurrentUser(
        type: UserNetworkType
    ): UsersPageWithTimestamp {
        // Cached pages are keyed by page number; a fresh hit is returned without a request and
        // without rewriting the cache.
        val nextPageToLoad = getUsersFlow(type).nexPageToLoad()
        val socialCache = SocialCache()
        val usersCache = socialCache.loadNetworkUsers(currentUser.id, type)
        val cachedPage = usersCache.users[nextPageToLoad]
        if (cachedPage != null && cachedPage.isFresh()) {
            return cachedPage
        }
        // On a miss or a stale page, the page is fetched, merged into the cache and saved before
        // being returned.
        val pageWithTimestamp = requestUsersNextPage(type, nextPageToLoad)
        val updatedCache = usersCache.updatePage(
            pageWithTimestamp.pagingInfo,
            pageWithTimestamp.users
        )
        socialCache.saveUsers(currentUser.id, updatedCache, type)
        return pageWithTimestamp
    }

    private suspend fun requestUsersNextPage(
        type: UserNetworkType,
        pageToLoad: Int
    ): UsersPageWithTimestamp {
        // Requests use the userId property rather than the argument of getUsersFor. Friends is the
        // following endpoint filtered to Relation.Friend, while Following passes no relation
        // filter.
        val (users, pagingInfo) = when (type) {
            UserNetworkType.Followers -> {
                val followersDto = apiClient.getFollowers(
                    userId,
                    pageToLoad,
                    pageSize
                )
                followersDto.users to followersDto.pagingInfo
            }

            UserNetworkType.Following -> {
                val followingDto = apiClient.getFollowing(
                    userId,
                    emptyList(),
                    pageToLoad,
                    pageSize
                )
                followingDto.users to followingDto.pagingInfo
            }

            UserNetworkType.Friends -> {
                val mutualsDto = apiClient.getFollowing(
                    userId,
                    listOf(Relation.Friend),
                    pageToLoad,
                    pageSize
                )
                mutualsDto.users to mutualsDto.pagingInfo
            }
        }

        return UsersPageWithTimestamp(
            users,
            pagingInfo,
            DateTimeUtils.nowMillis()
        )
    }

    private fun getUserListForTab(tab: UserNetworkType): List<UserPublicInfoDto> {
        return getUsersFlow(tab).users.value
    }

    private fun getPageForTab(tab: UserNetworkType): PagingInfo? {
        return getUsersFlow(tab).pagingInfo
    }

    private fun update(
        tab: UserNetworkType,
        users: List<UserPublicInfoDto>,
        page: PagingInfo
    ) {
        updateUserList(tab, users)
        updatePageForTab(tab, page)
    }

    /**
     * Pages are appended in arrival order, with no duplicate filtering.
     */
    private fun updateUserList(tab: UserNetworkType, users: List<UserPublicInfoDto>) {
        val usersFlow = getUsersFlow(tab).users
        usersFlow.value = usersFlow.value + users
    }

    private fun updatePageForTab(tab: UserNetworkType, page: PagingInfo) {
        getUsersFlow(tab).pagingInfo = page
    }

    private fun getUsersFlow(tab: UserNetworkType) = when (tab) {
        UserNetworkType.Followers -> _followers
        UserNetworkType.Following -> _following
        UserNetworkType.Friends -> _friends
    }
}
