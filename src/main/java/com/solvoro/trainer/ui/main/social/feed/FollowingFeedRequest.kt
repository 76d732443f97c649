/*
 * Fetches one page of the following feed through the view model's API, reading the page number and
 * total from the view model on each call rather than at construction.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.api.social.SubscriberFeedDto

internal class FollowingFeedRequest(
    private val viewModel: FeedViewModel,
    private val positionToUse: Long?,
    private val pageSize: Int
) {
    suspend operator fun invoke(): SubscriberFeedDto {
        return viewModel.api.getSubscriberFeed(
            viewModel.followingPage.page,
            pageSize,
            viewModel.followingTotal,
            positionToUse
        )
    }
}
