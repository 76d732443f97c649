/*
 * Compose screens for finding users and opening one of their profiles. The outer SearchUsersView
 * keeps its own back stack, seeded with SearchUserPage. Picking a user pushes a
 * RootPage.UserOverview entry. Back pops that entry, or hands control to the navigator once only
 * the search page is left. The inner SearchUsersView draws a top bar holding the search field,
 * above a result list. Both read SearchUserModel flows: typing calls searchUsers, and foundUsers
 * fills the rows.
 */
package com.solvoro.trainer.ui.main.social.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.solvoro.trainer.api.social.ProfilePictureStatus
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.api.social.VerifiedProfilePictureDto
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.SearchField
import com.solvoro.trainer.ui.common.VerifiedBadge
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.social.SocialViewModel
import com.solvoro.trainer.ui.main.social.overview.UserOverviewPage
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.search_user_hint

@Composable
fun SearchUsersView(model: SocialViewModel, navigator: IWorkoutNavigator) {
    BackHandler(true) {
        navigator.goBack()
    }
    // Remembered so the stack survives recomposition; it starts with one entry, so a size of 1
    // means nothing is left to pop locally.
    val backStack = remember { mutableStateListOf<Any>(SearchUserPage) }
    NavDisplay(
        backStack = backStack,
        onBack = {
            if (backStack.size > 1) {
                // More than one entry means a user overview sits on top, so popping it returns to
                // the result list.
                backStack.removeLastOrNull()
            } else {
                // Only the search page remains, so back leaves the whole search flow.
                navigator.goBack()
            }
        },
        entryProvider = entryProvider {
            // Each click pushes a new overview keyed by the user id, so opening several users
            // stacks several entries.
            entry<SearchUserPage> {
                SearchUsersView(
                    model.searchViewModel,
                    onUserClick = {
                        backStack.add(RootPage.UserOverview(it.id))
                    },
                    onGoBack = {
                        navigator.goBack()
                    }
                )
            }
            // The user id comes from the pushed key; this page's own back pops just its entry and
            // reveals the search list again.
            entry<RootPage.UserOverview> { page ->
                UserOverviewPage(
                    page.userId,
                    model.dataHolder,
                    model.api,
                    navigator,
                    onGoBack = {
                        backStack.removeLastOrNull()
                    }
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchUsersView(
    viewModel: SearchUserModel,
    modifier: Modifier = Modifier,
    onUserClick: ((UserPublicInfoDto) -> Unit),
    onGoBack: (() -> Unit)
) {
    // System back and the arrow button both call onGoBack.
    BackHandler(true, onGoBack)
    // The list receives innerPadding so its rows start below the top bar rather than under it.
    Scaffold(modifier = modifier, topBar = {
        TopAppBar(
            title = { UsersSearchField(viewModel) },
            navigationIcon = {
                IconButton(onClick = onGoBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "back"
                    )
                }
            })
    }) { innerPadding ->
        UsersView(Modifier.padding(innerPadding).fillMaxSize(), viewModel, onUserClick)


    }

}


@Composable
fun UsersSearchField(viewModel: SearchUserModel) {
    // Collected with lifecycle awareness; the current query seeds the field, so text typed earlier
    // reappears when the screen is rebuilt.
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    // Every edit goes to searchUsers; results come back through foundUsers, not through this
    // field.
    SearchField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        initialFilter = searchQuery,
        hint = stringResource(Res.string.search_user_hint),
        onFilterChanged = { viewModel.searchUsers(it) })
}

@Composable
private fun SearchById(viewModel: SearchUserModel) {
    // Seeded once from userId.value; with no remember key, later changes to userId do not reach
    // this text.
    val userId = remember { mutableStateOf(viewModel.userId.value.toString()) }
    // Holds -1 while the text does not parse: "42" gives 42, but "4a" or an empty field gives -1.
    val parsedUserId = remember { mutableStateOf(-1L) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // Each edit re-parses the text at once, so the button's state follows the latest
        // keystroke.
        TextField(
            value = userId.value,
            onValueChange = {
                userId.value = it
                parsedUserId.value = userId.value.toLongOrNull() ?: -1
            },
            modifier = Modifier.weight(1f),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        // Enabled only when parsedUserId is not -1. It starts at -1, so a prefilled id stays
        // disabled until the user edits it. Typing "-1" also disables it, because that equals the
        // marker.
        Button(
            onClick = { viewModel.loadUser(parsedUserId.value) },
            enabled = parsedUserId.value != -1L
        ) {
            Text("Load by ID")
        }
    }
}

@Composable
fun UsersView(modifier: Modifier, viewModel: SearchUserModel, onUserClick: (UserPublicInfoDto) -> Unit) {
    val users by viewModel.foundUsers.collectAsStateWithLifecycle()
    LazyColumn(modifier) {
        // Rows are created by index without keys, so any per-row state follows the position, not
        // the user.
        items(users.size) { index -> UserCompactView(users[index], onUserClick) }
    }
}

@Composable
fun UserCompactView(user: UserPublicInfoDto, onUserClick: ((UserPublicInfoDto) -> Unit)) {
    // Padding comes before clickable, so the tappable area is the inner row and excludes the 8dp
    // and 4dp margins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            )
            .clickable{ onUserClick(user) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The picture is cropped to fill a 50dp circle, and the person icon is passed as the
            // trailing content.
            WebImageWithDialog(
                user.profilePicture,
                Modifier
                    .size(50.dp)
                    .clip(CircleShape), ContentScale.Crop
            ) {
                Icon(Icons.Filled.Person, contentDescription = null)
            }
        }

        Column(modifier = Modifier.padding(start = 16.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("@${user.username}")
                // The badge gets both the flag and the user id; it is 12dp, after a 4dp gap from
                // the username.
                VerifiedBadge(user.isVerified, user.id, modifier = Modifier.padding(start=4.dp).size(12.dp))
            }
            Text("${user.fullName}")
        }
    }

}

@Composable
@Preview
private fun UserCompactViewPreview() {
    Surface {
        // publicUrl is null here, so the mocked user below also has a null profilePicture.
        val picture = VerifiedProfilePictureDto(
            profilePictureId = 0, // Mocked image id
            userId = 11L,               // Mocked user id
            status = ProfilePictureStatus.APPROVED,
            publicUrl = null
        )

        // Create a mocked user
        val mockedUserDto = UserPublicInfoDto(
            fullName = "John Doe",
            id = 11L,
            isVerified = false,
            username = "johndoe",
            profilePicture = picture.publicUrl
        )

        // The click handler is empty because the preview only renders the row.
        UserCompactView(mockedUserDto) {}
    }
}
