/*
 * Adapts a report callback into a no-argument click handler bound to one feed item.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.ui.main.profile.network.FeedItem

internal class FeedListReportClick(
    private val onReportClick: (FeedItem) -> Unit,
    private val item: FeedItem,
) : () -> Unit {
    override fun invoke() {
        onReportClick(item)
    }
}
