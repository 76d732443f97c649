/*
 * Renders a profile screen in Compose: a header with avatar, name, bio and tappable counters,
 * followed by a horizontal pager of per-year statistics. ProfilePage creates a ProfileViewModel
 * and collects the holder's overall statistics, then passes that value down to the header counters
 * and the yearly pager. Tapping the followers, following or friends counter navigates through
 * IRootNavigator to a network page, which receives a UserNetworkType ordinal and the user id.
 * Tapping the workouts counter opens a full-screen sheet with total statistics. Every statistics
 * summary loads its top elements on Dispatchers.Default, keyed on the data shown.
 */
package com.solvoro.trainer.ui.main.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.api.auth.SocialStatsDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.statistics.OverallStatistics
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.profile.network.UserNetworkType
import com.solvoro.trainer.ui.main.statistics.StatisticsSummary
import com.solvoro.trainer.ui.main.statistics.TopElements
import com.solvoro.trainer.ui.media.image.WebImageWithDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.trainer_white
import telmeto.composeapp.generated.resources.user_followers
import telmeto.composeapp.generated.resources.user_following
import telmeto.composeapp.generated.resources.visibility_friends
import telmeto.shared.generated.resources.Res as SharedRes
import telmeto.shared.generated.resources.workouts

@Preview
@Composable
fun ProfilePagePreview() {
    Surface {
    }
}

@Preview
@Composable
fun LocalProfilePagePreview() {
    Surface {
    }
}

@Composable
fun ProfilePage(
    user: User, dataHolder: AllDataHolder, apiClient: ApiClient, navigator: IRootNavigator
) {
    val model = remember {
        // Built once for the life of this composition because remember has no keys, so a different
        // user, holder or client passed in later keeps the first model.
        ProfileViewModel(user, dataHolder, apiClient)
    }
    // Collected with the lifecycle, so each new emission from the holder recomposes the header and
    // pager with fresh numbers.
    val statistics: OverallStatistics by model.dataHolder.sessions.overallStatistics.collectAsStateWithLifecycle()


    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The header comes first and the yearly pager second, inside one vertical scroll, so
            // the pager scrolls away together with the header.
            UserMainInfo(user, model, statistics, navigator)
            YearlyStatisticsView(statistics, navigator)
        }
    }

}

@Composable
private fun UserMainInfo(
    user: User,
    model: ProfileViewModel,
    statistics: OverallStatistics,
    navigator: IRootNavigator
) {

        UserProfile(user, model, statistics, navigator)

}

@Composable
private fun UserProfile(
    user: User,
    model: ProfileViewModel,
    statistics: OverallStatistics,
    navigator: IRootNavigator
) {
    // Keyed on user, so the flag is read again only when a different User value is passed in, not
    // on every recomposition.
    val isUser = remember(user) {
        user.isRegistered
    }
    // Users that are not registered get no header at all, but ProfilePage still shows the yearly
    // statistics below.
    if (!isUser) return
    Column(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {

        Row {
            WebImageWithDialog(
                user.profilePicture,
                Modifier.size(80.dp).clip(CircleShape),
                ContentScale.Crop
            ) {
                Image(painterResource(Res.drawable.trainer_white), contentDescription = null)
            }
            // weight(1f) gives this column all of the row's width left after the fixed 80 dp
            // avatar and its 16 dp start padding.
            Column(Modifier.padding(start = 16.dp).weight(1f)) {
                Row(Modifier, verticalAlignment = Alignment.CenterVertically)
                {
                    // The name takes the leftover width of the row, which keeps the statistics
                    // icon pinned to the right end.
                    Text(
                        user.fullName, modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium
                    )
                    DetailsStatisticsButton(Modifier.align(Alignment.CenterVertically), navigator)
                }
                CurrentUserStatNumbers(model, statistics, navigator)
            }
        }
        // The bio is shown only when it is non-empty, so there is no empty gap under the avatar
        // row.
        if (user.bio.isNotEmpty()) {
            Text(
                user.bio, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 4.dp)
            )

        }
    }
}

@Composable
private fun CurrentUserStatNumbers(
    model: ProfileViewModel,
    statistics: OverallStatistics,
    navigator: IRootNavigator
) {
    Row {

        // Built in this outer RowScope but applied inside the inner Row through additionalInfo, so
        // the friends column gets the same weight(1f) as the other counters.
        val modifier = Modifier.padding(end = 8.dp).weight(1f)

        UserStatNumbers(model, statistics, navigator, additionalInfo = { stats: SocialStatsDto ->
            if (stats.friendsCount > 0) {
                StatInfo(
                    modifier, stringResource(Res.string.visibility_friends), stats.friendsCount, onClick = {
                        navigator.navigateTo(RootPage.Network(UserNetworkType.Friends.ordinal, model.user.id))
                    })
            }
        })


    }
}

@Composable
fun DetailsStatisticsButton(
    modifier: Modifier,
    navigator: IRootNavigator
) {
    IconButton(
        onClick = { navigator.navigateTo(RootPage.Statistics) }, modifier = modifier
    ) {
        Icon(
            Icons.Outlined.BarChart,
            contentDescription = null
        )
    }

}

@Composable
private fun UserStatNumbers(
    model: ProfileViewModel,
    statistics: OverallStatistics,
    navigator: IRootNavigator,
    additionalInfo:
    @Composable (
        SocialStatsDto
    ) -> Unit = { _ -> }
) {

    // Set to true by a tap on the workouts counter and cleared by the sheet's dismiss callback; it
    // is local to this composable, so it resets to false when the composable leaves composition.
    var showStats: Boolean by remember {
        mutableStateOf(false)
    }

    val sessionsCount: Long by model.dataHolder.sessions.allSessionsCount.collectAsStateWithLifecycle()

    val stats by model.socialStats.collectAsStateWithLifecycle()

    // Calls the public stateless overload below; this wrapper only turns model flows and
    // navigation into plain values and callbacks.
    UserStatNumbers(sessionsCount, stats, { showStats = true },
        onShowFollowers = {
            navigator.navigateTo(RootPage.Network(UserNetworkType.Followers.ordinal, model.user.id))
        }, onShowFollowing = {
            navigator.navigateTo(RootPage.Network(UserNetworkType.Following.ordinal, model.user.id))
        }, additionalInfo = additionalInfo)

    if (showStats) {
        // Only the total part of the overall statistics goes into the sheet; the per-year data
        // stays in the pager.
        OverallStatisticsDialog(statistics.total, navigator) { showStats = false }
    }
}

@Composable
fun UserStatNumbers(
    sessionsCount: Long,
    stats: SocialStatsDto,
    onShowTotalStatistics: () -> Unit,
    onShowFollowers: () -> Unit,
    onShowFollowing: () -> Unit,
    additionalInfo:
    @Composable (
        SocialStatsDto
    ) -> Unit = { _ -> }
) {

    // Holds the stateless version: every count and tap handler comes from the caller, so it does
    // not depend on ProfileViewModel.
    Row(Modifier.fillMaxWidth()) {

        // Each StatInfo gets weight(1f), so the counters share the row's width equally.
        val modifier = Modifier.padding(end = 4.dp).weight(1f)

        StatInfo(
            modifier, stringResource(SharedRes.string.workouts), sessionsCount, onShowTotalStatistics
        )

        StatInfo(
            modifier, stringResource(Res.string.user_followers), stats.followersCount, onClick = onShowFollowers
        )

        StatInfo(
            modifier, stringResource(Res.string.user_following), stats.followingCount, onClick = onShowFollowing
        )

        // Called last inside the same Row, so anything the slot emits becomes extra columns after
        // the following counter.
        additionalInfo(stats)

    }
}

@Composable
fun OverallStatisticsDialog(
    total: StatisticsData, navigator: IRootNavigator, onDismiss: () -> Unit
) {

    FullScreenSheet(onDismiss) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            StatisticsView(total, navigator)
        }
    }

}


@Composable
fun YearlyStatisticsView(
    overallStatistics: OverallStatistics,
    navigator: IRootNavigator
) {
    // Sorted by ascending key, so the last page holds the largest key; with three entries the
    // pager opens on page 2.
    val yearlyEntries = overallStatistics.byYear.entries.sortedBy { it.key }
    if (yearlyEntries.isEmpty()) return

    // The key makes a new pager state whenever a statistics value that is not equal arrives, which
    // jumps back to the last page.
    val pagerState = key(overallStatistics) {
        // pageCount reads the size of the sorted list, so pages match the entries one to one.
        rememberPagerState(initialPage = (yearlyEntries.size - 1).coerceAtLeast(0), pageCount = { yearlyEntries.size })
    }

    HorizontalPager(
        state = pagerState, modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp), pageSpacing = 4.dp,
        verticalAlignment = Alignment.Top
    ) { page ->
        val (year, value) = yearlyEntries[page]
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(year.toString(), style = MaterialTheme.typography.titleMedium)
            StatisticsView(value, navigator)
        }
    }

}

/**
 * YearlyStatisticsView passes an IRootNavigator here, which compiles only because it is a subtype
 * of IWorkoutNavigator.
 */
@Composable
fun StatisticsView(stats: StatisticsData, navigator: IWorkoutNavigator) {
    // Starts as an empty TopElements, so the summary first draws without top elements and redraws
    // when the load reports back.
    var topElements: TopElements by remember {
        mutableStateOf(TopElements())
    }
    // Top elements are computed off the main thread
    LaunchedEffect(stats) {
        withContext(Dispatchers.Default) {
            // Each callback writes to the snapshot state, which triggers recomposition of the
            // summary.
            stats.loadTopElements { topElements = it }
        }
    }
    StatisticsSummary(stats, topElements, Modifier.fillMaxWidth(), navigator)
}

@Composable
fun StatInfo(modifier: Modifier, label: String, value: Long, onClick: () -> Unit) {
    // The whole column, value and label, is one click target, with the number shown above its
    // label.
    Column(modifier.clickable(onClick = onClick)) {
        Text(value.toString())

        Text(
            label, style = MaterialTheme.typography.labelSmall,
        )
    }
}
