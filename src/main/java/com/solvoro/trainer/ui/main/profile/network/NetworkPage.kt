/*
 * Shows a user's followers, following and friends as tabbed, paged lists inside a small nested
 * navigation stack. NetworkPage owns a NetworkViewModel per userId and a back stack that starts at
 * the list page. Tapping a user pushes that user's overview; back pops it or, from the list page,
 * leaves through the root navigator. NetworkPageView collects the view model's tabs, selected tab,
 * loading flag and the selected tab's user list. It asks the view model for the next page when the
 * list is scrolled to its end, and for a reload on pull to refresh.
 */
package com.solvoro.trainer.ui.main.profile.network

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.social.overview.UserOverviewPage
import com.solvoro.trainer.ui.main.social.search.UserCompactView
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.user_network

/**
 * Followers, following and friends of a user, one tab each. A tapped user's overview opens on top of
 * the lists, and back returns to them.
 */
@Composable
fun NetworkPage(
    userId: Long,
    currentUser: User,
    apiClient: ApiClient,
    dataHolder: AllDataHolder,
    networkType: UserNetworkType,
    navigator: IRootNavigator,
) {
    // Keyed on userId: a different user gets a new view model, while the other arguments are
    // captured only when it is created.
    val viewModel = remember(userId) { NetworkViewModel(userId, currentUser, apiClient, networkType) }
    // The stack starts with the list page alone, so the size test in onBack sees 1 until a user is
    // opened.
    val backStack = remember { mutableStateListOf<Any>(NetworkMainPage) }
    NavDisplay(
        backStack = backStack,
        onBack = { if (backStack.size > 1) backStack.removeLastOrNull() else navigator.goBack() },
        entryProvider = entryProvider {
            entry<NetworkMainPage> {
                // A tap pushes the tapped user's overview, by user id, on top of the list page.
                NetworkPageView(viewModel, navigator, onUserClick = { backStack.add(RootPage.UserOverview(it.id)) })
            }
            entry<RootPage.UserOverview> { page ->
                UserOverviewPage(page.userId, dataHolder, apiClient, navigator, onGoBack = { backStack.removeLastOrNull() })
            }
        }
    )
}

@Composable
fun NetworkTitle() {
    Text(stringResource(Res.string.user_network))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NetworkPageView(
    viewModel: NetworkViewModel,
    navigator: IRootNavigator,
    onUserClick: (UserPublicInfoDto) -> Unit,
) {
    // While the list page is shown, system back leaves the network page directly, the same as the
    // top bar's back icon.
    BackHandler(true) { navigator.goBack() }
    val tabs by viewModel.availableTabs.collectAsStateWithLifecycle()
    val selectedTab by viewModel.selectedTab.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // Only the flow of the selected tab is collected; switching tabs changes which flow feeds
    // users.
    val users by when (selectedTab) {
        UserNetworkType.Followers -> viewModel.followers
        UserNetworkType.Following -> viewModel.following
        UserNetworkType.Friends -> viewModel.friends
    }.collectAsStateWithLifecycle()
    Scaffold(topBar = {
        TopAppBar(
            title = titleLambda,
            navigationIcon = { IconButton(onClick = { navigator.goBack() }, content = backIconLambda) },
        )
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // With no available tabs the tab row is left out and only the list remains.
            if (tabs.isNotEmpty()) {
                // indexOf gives -1 when the selected tab is not among the available ones;
                // coerceAtLeast(0) then marks the first tab instead of passing an invalid index.
                SecondaryTabRow(selectedTabIndex = tabs.indexOf(selectedTab).coerceAtLeast(0)) {
                    tabs.forEach { tab ->
                        Tab(
                            selected = tab == selectedTab,
                            onClick = { viewModel.selectTab(tab) },
                            text = { Text(stringResource(tab.title)) },
                        )
                    }
                }
            }
            PullToRefreshBox(
                isRefreshing = isLoading,
                onRefresh = { viewModel.reloadPage() },
                modifier = Modifier.fillMaxSize(),
            ) {
                val listState = rememberLazyListState()
                // The next page is asked for once the last loaded user scrolls into view.
                val atEnd by remember {
                    derivedStateOf {
                        // With 20 loaded users and index 19 visible, 19 >= 19 gives true. An empty
                        // list has no visible item, so last is null and no page is requested.
                        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                        last != null && last >= listState.layoutInfo.totalItemsCount - 1
                    }
                }
                // The effect restarts only when atEnd changes, so resting at the end asks once. A
                // loaded page raises totalItemsCount, atEnd falls back to false, and the next
                // scroll to the end asks again.
                LaunchedEffect(atEnd) {
                    if (atEnd) viewModel.loadMoreUsers()
                }
                Box(Modifier.fillMaxSize()) {
                    LazyColumn(Modifier.fillMaxSize(), state = listState) {
                        // Items are keyed by user id, so scroll position and item state follow
                        // users when pages are added or the list reloads.
                        items(users, key = { it.id }) { user -> UserCompactView(user, onUserClick) }
                    }
                }
            }
        }
    }
}
