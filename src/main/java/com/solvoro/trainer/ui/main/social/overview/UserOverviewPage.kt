/*
 * Renders another user's public profile: a top bar with the username, a header with avatar, name,
 * stats, bio and relation buttons, and tabs below. UserOverviewModel supplies three state flows
 * (user, statistics, relations) that the composables collect on their own, so each part shows up
 * once its own data arrives. Follow, unfollow and friendship changes go to the model by user id,
 * and the composables show whatever relation state the model emits next. Unfollowing from the page
 * goes through a bottom sheet, while following and toggling friendship act at once.
 */
package com.solvoro.trainer.ui.main.social.overview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.social.SocialRelation
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.VerifiedBadge
import com.solvoro.trainer.ui.common.list.ColumnWithCollapsingHeader
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.profile.UserStatNumbers
import com.solvoro.trainer.ui.main.profile.network.UserNetworkType
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.utils.PreviewHelper

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.user_follow
import telmeto.composeapp.generated.resources.user_follow_back
import telmeto.composeapp.generated.resources.user_make_friend
import telmeto.composeapp.generated.resources.user_unfollow
import telmeto.composeapp.generated.resources.user_unfriend

/**
 * Entry overload that builds the model from raw dependencies and hands it to the model-based
 * overload.
 */
@Composable
fun UserOverviewPage(
    userId: Long,
    dataHolder: AllDataHolder,
    api: ApiClient,
    navigator: IWorkoutNavigator,
    onGoBack: () -> Unit,
) {
    // remember has no keys, so the model is built once while this call stays in composition; a
    // later recomposition with a different userId, dataHolder or api keeps showing the first
    // model.
    val model = remember { UserOverviewModel(userId, dataHolder, api) }
    UserOverviewPage(model, navigator, onGoBack)
}

/**
 * Preview that skips the Scaffold, the loading branch and the user flow: it feeds the sample dto
 * straight into the header, with a local stub client behind the model.
 */
@Preview
@Composable
private fun PagePreview() {
    val dto = PreviewHelper.userPublicInfo1()
    val rootNavigatorStub = PreviewHelper.rootNavigatorStub
    val model = UserOverviewModel(
        dto.id,
        PreviewHelper.dataHolder, ApiClientLocalStub()
    )
    Surface {
        ColumnWithCollapsingHeader(
            modifier = Modifier.fillMaxSize(),
            header = {
                UserView(dto, model, rootNavigatorStub, Modifier.fillMaxWidth())
            },
            content = {
                UserOverviewTabs(model, rootNavigatorStub)
            },
        )
    }
}

/**
 * Model-based page: waits for the user flow, then lays out a top bar and a collapsing header above
 * the tabs.
 */
@Composable
fun UserOverviewPage(model: UserOverviewModel, navigator: IWorkoutNavigator, onGoBack: () -> Unit) {
    // Registered before the loading check, so system back calls onGoBack even while only the
    // loading indicator is shown and no back arrow exists yet.
    BackHandler(true, onGoBack)
    val state by model.user.collectAsStateWithLifecycle()
    // While loading, the indicator replaces the whole page, top bar included.
    if (state.isLoading) {
        LoadingDataIndicator()
        return
    }
    // If loading has finished but data is null, nothing is drawn at all; only the back handler
    // stays active.
    val dto = state.data ?: return
    // The Scaffold's inner padding goes to the collapsing column, so the header starts below the
    // top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { UsernameTitle(dto) },
                navigationIcon = {
                    IconButton(onClick = onGoBack) {
                        Icon(
                            Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    scrolledContainerColor = MaterialTheme.colorScheme.surface,
                ),
            )
        },
    ) { padding ->
        ColumnWithCollapsingHeader(
            modifier = Modifier.padding(padding).fillMaxSize(),
            header = {
                UserView(
                    dto = dto,
                    model = model,
                    navigator = navigator,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            content = {
                UserOverviewTabs(model, navigator)
            },
        )
    }
}

/**
 * Header-only preview built from the same sample user and stub client as PagePreview.
 */
@Preview
@Composable
fun UserViewPreview() {
    Surface {
        val dto = PreviewHelper.userPublicInfo1()
        val model = UserOverviewModel(dto.id, PreviewHelper.dataHolder, ApiClientLocalStub())
        UserView(dto, model, PreviewHelper.rootNavigatorStub, Modifier.fillMaxWidth())
    }
}

/**
 * Profile header: picture and main info, then the relation buttons, with a report dialog toggled
 * by local state.
 */
@Composable
fun UserView(
    dto: UserPublicInfoDto,
    model: UserOverviewModel,
    navigator: INavigator,
    modifier: Modifier = Modifier,
) {
    var showReport by remember { mutableStateOf(false) }
    // Statistics are collected apart from the user flow; until they hold data, or if any step of
    // the chain is null, the sessions count passed down is 0.
    val statsState by model.statistics.collectAsStateWithLifecycle()
    Column(modifier.padding(bottom = 8.dp)) {
        UserPictureAndMainInfo(
            dto,
            statsState.data?.statistics?.sessions?.toLong() ?: 0,
            navigator,
        ) {
            // The menu's report action only flips the flag; the dialog itself is composed below,
            // outside the Column.
            showReport = true
        }
        Relations(model, dto)
    }
    // Reports this profile as USER_PROFILE content through the model's api client; dismissing
    // clears the flag, which removes the dialog.
    if (showReport) {
        ReportDialog(
            contentId = dto.id,
            contentType = ModeratedContentType.USER_PROFILE,
            apiClient = model.api,
            onDismiss = { showReport = false },
        )
    }
}

/**
 * Avatar, name, stat numbers and the action menu in one row, with the optional bio under it.
 */
@Composable
private fun UserPictureAndMainInfo(
    dto: UserPublicInfoDto,
    sessions: Long,
    navigator: INavigator,
    onReport: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clipping the 84dp box to a circle also crops the image, which fills it with
            // ContentScale.Crop.
            Box(
                Modifier
                    .size(84.dp)
                    .clip(CircleShape)
            ) {
                WebImageWithDialog(
                    url = dto.profilePicture,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                ) {
                    // Person icon given as the trailing content of WebImageWithDialog.
                    Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            // weight(1f) lets the name and stats take whatever width the avatar and the menu
            // leave.
            Column(Modifier.weight(1f).padding(start = 20.dp)) {
                val stats = dto.socialStats
                Text(
                    dto.fullName,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.ExtraBold),
                )
                // The total-statistics tap does nothing here. The followers and following taps
                // open the Network page, passing the UserNetworkType ordinal as an Int together
                // with this profile's id.
                UserStatNumbers(
                    sessions,
                    stats,
                    onShowTotalStatistics = {},
                    onShowFollowers = {
                        navigator.navigateTo(RootPage.Network(UserNetworkType.Followers.ordinal, dto.id))
                    },
                    onShowFollowing = {
                        navigator.navigateTo(RootPage.Network(UserNetworkType.Following.ordinal, dto.id))
                    },
                )
            }

            // Pinned to the top of the row; onReport is the only callback passed to it.
            ThirdPartyItemActionMenu(
                Modifier.padding(start = 8.dp).align(Alignment.Top),
                null,
                onReport = onReport,
            )
        }
        // The bio text is composed only when bio is non-null.
        dto.bio?.let { bio ->
            Text(
                bio,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Toolbar title: the username prefixed with "@", followed by the verified badge.
 */
@Composable
private fun UsernameTitle(dto: UserPublicInfoDto) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "@${dto.username}",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The badge gets both the verified flag and the user id.
        VerifiedBadge(dto.isVerified, dto.id, modifier = Modifier.padding(start = 6.dp).size(18.dp))
    }
}

/**
 * Composes no buttons until the relations flow holds data, so the row is absent while loading or
 * when no relation is known.
 */
@Composable
private fun Relations(model: UserOverviewModel, dto: UserPublicInfoDto) {
    val relationStatus by model.relations.collectAsStateWithLifecycle()
    Relations(model, dto, relationStatus.data ?: return)
}

/**
 * Relation buttons driven by one SocialRelation snapshot.
 */
@Composable
private fun Relations(model: UserOverviewModel, dto: UserPublicInfoDto, relation: SocialRelation) {
    var showDialog by remember { mutableStateOf(false) }
    // Keyed on relation, so isFriend is read again each time the flow emits a different relation
    // object.
    val isFriend = remember(relation) { relation.isFriend }
    // The primary action row for relations
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // When isFollowee is true, the button only opens the actions sheet, so unfollowing always
        // takes a second tap there.
        if (relation.isFollowee) {
            OutlinedButton(
                onClick = { showDialog = true },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                contentPadding = ButtonDefaults.ContentPadding,
            ) {
                Text(stringResource(Res.string.user_unfollow), style = MaterialTheme.typography.labelLarge)
            }
        } else {
            // The remembered lambda keeps the same onClick instance across recompositions until
            // model or dto changes.
            val onMakeFollow = remember(model, dto) {
                { model.followUser(dto.id) }
            }
            Button(
                onClick = onMakeFollow,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
            ) {
                // For example, isFollowee false and isFollower true gives the follow-back label;
                // isFollower false gives the plain follow label.
                val resource = if (relation.isFollower) Res.string.user_follow_back
                else Res.string.user_follow
                Text(
                    stringResource(resource),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
        // The friendship toggle is shown only when isFollowee is true, so from this row friendship
        // can be changed only for a followed user.
        if (relation.isFollowee) {
            // invertFriendship flips whatever the model holds; the button decides nothing from
            // isFriend itself.
            val frnOnClick = remember(model, dto) { { model.invertFriendship(dto.id) } }
            OutlinedButton(
                onClick = frnOnClick,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = if (isFriend) ButtonDefaults.outlinedButtonColors(
                    containerColor = MaterialTheme.colorScheme.primary.copy(
                        alpha = 0.05f,
                    ),
                    contentColor = MaterialTheme.colorScheme.primary,
                ) else ButtonDefaults.outlinedButtonColors(),
            ) {
                Icon(
                    imageVector = if (isFriend) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp).padding(end = 4.dp),
                )
                val resource =
                    if (isFriend) Res.string.user_unfriend else Res.string.user_make_friend
                Text(stringResource(resource), style = MaterialTheme.typography.labelLarge)
            }
        }

        // Actions dialog
        if (showDialog) {
            ActionsDialog(
                model,
                dto,
                relation,
                onDismiss = { showDialog = false },
            )
        }
    }
}

/**
 * Bottom sheet of relation actions for this user.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ActionsDialog(
    model: UserOverviewModel,
    dto: UserPublicInfoDto,
    relation: SocialRelation,
    onDismiss: () -> Unit,
) {
    // Keyed on dto: if the profile is the signed-in user's own, the sheet asks to be dismissed as
    // soon as it appears.
    LaunchedEffect(dto) {
        if (dto.id == UserService.currentUser().id) onDismiss()
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        ActionsDialogContent(model, dto, relation, onDismiss)
    }
}

/**
 * Sheet content: a centered username header, then a follow item and a friendship item separated by
 * dividers.
 */
@Suppress("AssignedValueIsNeverRead")
@Composable
private fun ActionsDialogContent(
    model: UserOverviewModel,
    dto: UserPublicInfoDto,
    relation: SocialRelation,
    onDismiss: () -> Unit,
) {

    Column(Modifier.padding(horizontal = 16.dp)) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                "@${dto.username}",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        HorizontalDivider(Modifier.padding(vertical = 12.dp))

        // Label, icon and tint are chosen together from the same isFollowee check, so they can't
        // disagree; only the unfollow case uses the error color.
        val labelRes: StringResource
        val iconSrc: ImageVector
        val labelTint: Color
        if (relation.isFollowee) {
            labelRes = Res.string.user_unfollow
            iconSrc = Icons.Filled.PersonRemove
            labelTint = MaterialTheme.colorScheme.error
        } else {
            labelRes = if (relation.isFollower) Res.string.user_follow_back else Res.string.user_follow
            iconSrc = Icons.Filled.PersonAdd
            labelTint = MaterialTheme.colorScheme.onSurface
        }
        // Follow / unfollow option
        ActionItem(
            icon = iconSrc,
            labelRes = labelRes,
            tint = labelTint,
        ) {
            // Uses the relation snapshot passed in when the sheet opened, not a fresh one, to
            // choose between unfollow and follow; then it closes the sheet.
            if (relation.isFollowee) {
                model.unfollowUser(dto.id)
            } else {
                model.followUser(dto.id)
            }
            onDismiss()
        }
        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        // Unlike the button row, this friendship item appears whatever the follow state is.
        val isFriend = relation.isFriend
        // Friendship Option
        val iconFri = if (isFriend) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder
        val labelFri = if (isFriend) Res.string.user_unfriend else Res.string.user_make_friend
        ActionItem(
            icon = iconFri,
            labelRes = labelFri,
        ) {
            // The toggle is sent and the sheet closes without waiting for the model's result.
            model.invertFriendship(dto.id)
            onDismiss()
        }

        // Divider
        HorizontalDivider(Modifier.padding(vertical = 4.dp))

        // Bottom spacer from the shared UI helpers, placed last in the sheet.
        BottomControlsSpacer()
    }
}

/**
 * Full-width clickable row with an icon and a label that share one tint.
 */
@Composable
private fun ActionItem(
    icon: ImageVector,
    labelRes: StringResource,
    tint: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit,
) {
    // Order matters: the clip before clickable keeps the ripple inside the rounded corners, and
    // the padding after clickable puts the padded area inside the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description repeats the label text.
        Icon(
            imageVector = icon,
            contentDescription = stringResource(labelRes),
            modifier = Modifier.size(24.dp),
            tint = tint,
        )
        // Fixed 16dp gap; the label's weight then takes the rest of the row.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.weight(1f),
            color = tint,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
