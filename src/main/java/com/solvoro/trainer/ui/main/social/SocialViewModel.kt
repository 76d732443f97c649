/*
 * Builds the social screen's search and feed view models from the shared data holder, API client
 * and user flow. It also re-exposes the feed's unseen-items flag so callers need not reach into
 * the feed model.
 */
package com.solvoro.trainer.ui.main.social

import androidx.lifecycle.ViewModel

import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.social.feed.FeedViewModel
import com.solvoro.trainer.ui.main.social.search.SearchUserModel

import kotlinx.coroutines.flow.StateFlow

class SocialViewModel(
    val dataHolder: AllDataHolder,
    val api: ApiClient,
    val userFlow: StateFlow<User>
) : ViewModel() {

    val searchViewModel = SearchUserModel(dataHolder, api)
    /**
     * Feed caching goes through the ClientCachingDataService object rather than an injected
     * instance, and it shares the same user flow the screen receives.
     */
    val feedViewModel = FeedViewModel(api, ClientCachingDataService, dataHolder = dataHolder, userFlow = userFlow)
    /**
     * Holds whatever the feed model's property returned when this view model was built.
     */
    val hasUnseenFeedItems = feedViewModel.hasUnseenItems
}
