/*
 * Fetches one feed page for the model's user, always asking for 20 items per page.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.SubscriberFeedDto

internal suspend fun loadUserFeedPage(model: UserOverviewModel, currentPage: Int): SubscriberFeedDto =
    model.api.getUserFeed(model.userId, currentPage, 20)
