/*
 * Fills the screen with a surface that shows the feed, and routes the feed's search action to the
 * root navigator so it opens the user search page.
 */
package com.solvoro.trainer.ui.main.social

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.social.feed.FeedView

@Composable
fun SocialPage(
    socialViewModel: SocialViewModel,
    navigator: IRootNavigator
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // The feed also gets the navigator itself, so it can move between pages on its own, apart
        // from the search callback.
        FeedView(
            socialViewModel.feedViewModel,
            navigator,
            modifier = Modifier.fillMaxSize(),
            onSearchPressed = {
                navigator.moveTo(RootPage.SearchUsers)
            }
        )
    }
}
