/*
 * Drives user search and single-user loading for the social screens, exposing every result as a
 * read-only state flow. searchUsers stores each query, cancels any pending search and waits 500 ms
 * before calling the API, so fast typing sends only the last query. loadUser records the requested
 * id and fetches that user's public info in the background. Failures surface as null or an empty
 * list instead of exceptions.
 */
package com.solvoro.trainer.ui.main.social.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.DefaultUserInfoProvider
import com.solvoro.trainer.auth.UserInfoProvider
import com.solvoro.trainer.ui.data.AllDataHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchUserModel(
    val dataHolder: AllDataHolder,
    val api: ApiClient,
    userInfoProvider: UserInfoProvider? = null
): ViewModel() {
    /**
     * Keeps only the latest search coroutine, so a newer query or clearSearch can cancel it before
     * it writes stale results.
     */
    private var searchJob: Job? = null

    /**
     * Falls back to a DefaultUserInfoProvider built on the same api when none is passed in.
     */
    val userInfoProvider = userInfoProvider ?: DefaultUserInfoProvider(api)

    private val _loadedUser = MutableStateFlow<UserPublicInfoDto?>(null)
    val loadedUser: StateFlow<UserPublicInfoDto?> = _loadedUser.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    
    private val _foundUsers = MutableStateFlow<List<UserPublicInfoDto>>(emptyList())
    val foundUsers: StateFlow<List<UserPublicInfoDto>> = _foundUsers.asStateFlow()

    /**
     * -1 marks that no user has been requested yet.
     */
    private val _userId = MutableStateFlow<Long>(-1)
    val userId: StateFlow<Long> = _userId.asStateFlow()

    fun loadUser(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The id is published before the check, so an id of 0 or less still updates userId but
            // leaves loadedUser holding its previous value.
            _userId.value = id
            if (id <= 0)
                return@launch
            try {
                _loadedUser.value = userInfoProvider.getUserInfo(id)
            } catch (_: Exception) {
                _loadedUser.value = null
            }
        }
    }

    fun searchUsers(query: String) {
        _searchQuery.value = query
        searchJob?.cancel()
        // For example, "a" clears the results at once with no request, while "ab" schedules one.
        if (query.length < 2) {
            _foundUsers.value = emptyList()
            return
        }
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(500) // debounce
            _foundUsers.value = try {
                api.searchUsers(query).users
            } catch (_: Exception) {
                emptyList()
            }
        }
    }

    fun clearSearch() {
        // Cancelling first keeps a search still waiting out its delay from refilling the list
        // after it is cleared.
        searchJob?.cancel()
        _searchQuery.value = ""
        _foundUsers.value = emptyList()
    }
}
