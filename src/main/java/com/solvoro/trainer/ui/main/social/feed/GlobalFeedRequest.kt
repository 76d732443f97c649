/*
 * Fetches one page of the global feed through the view model's API, reading the page number and
 * first-item time from the view model on each call.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.api.social.SubscriberFeedDto

internal class GlobalFeedRequest(
    private val viewModel: FeedViewModel,
    private val pageSize: Int
) {
    suspend operator fun invoke(): SubscriberFeedDto {
        return viewModel.api.getGlobalFeed(
            viewModel.globalPage.page,
            pageSize,
            viewModel.globalFirstItemTime
        )
    }
}
