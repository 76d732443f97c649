package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.media.image.WebImage
import com.solvoro.trainer.ui.theme.AppTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.composeapp.generated.resources.Res as ComposeAppRes
import telmeto.composeapp.generated.resources.feed_user_system
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_logo_mono
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.title_user_profile

@Composable
private fun FeedItemCard(
    item: FeedItem,
    isNew: Boolean,
    dataService: DataService,
    entityData: FeedEntityData,
    onOpenData: () -> Unit,
    currentUserId: Long,
    onCopyClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onDismissClick: () -> Unit,
    onOpenPublicProfile: () -> Unit,
) {
    val displayPublicInfo = item.ownerPublicInfo
    // Only compares owner ids, so it is false for system items unless currentUserId is also 0.
    val isOwn = item.data.owner == currentUserId

    Card(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth(),
        shape = AppTheme.shapes.shapeRounds,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colorScheme.card,
            contentColor = AppTheme.colorScheme.onCard
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 5.dp
        ),
        border = if (isNew) BorderStroke(1.dp, AppTheme.colorScheme.primary) else null
    ) {
        // Padding comes before clip in the Column's chain, so this highlight sits 12dp inside the
        // card edge with 8dp rounded corners.
        val userInfoBackground = if (isNew) Modifier.background(MaterialTheme.colorScheme.secondaryContainer) else Modifier

        Column(modifier = Modifier
            .padding(12.dp)
            .clip(RoundedCornerShape(8.dp))
            .then(userInfoBackground)) {

            // Top bar with user info, profile link, brief activity info, and menu
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this row the leftover width, so the new-item dot and the menu
                // keep their natural size at the end.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An owner id of 0 marks a system item, which shows the app logo instead of an
                    // avatar and cannot open a profile.
                    UserInfoView(
                        user = displayPublicInfo,
                        isSystem = item.data.owner == 0L,
                        onUserClick = onOpenPublicProfile,
                    )
                    Spacer(Modifier.width(8.dp))
                    BriefEventInfo(displayPublicInfo, item)
                }
                if (isNew){
                    NewItemLabel()
                }
                // Show the admin-only action menu for global feed items.
                if ((!LocalInspectionMode.current && AppState.isSuperUser())
                    && item.source == FeedItemSource.Global
                ) {
                    // Skipped in previews (LocalInspectionMode) so that AppState.isSuperUser() is
                    // never called there. Superusers get copy, delete and dismiss, but only on
                    // Global items.
                    ThirdPartyItemActionMenu(
                        onAddCopyClick = onCopyClick,
                        onDeleteClick = onDeleteClick,
                        onDismissClick = onDismissClick
                    )
                } else if (
                    item.data.owner != currentUserId &&
                    item.source == FeedItemSource.Following
                ) {
                    // Reached by non-superusers, and by superusers on non-Global items. Only
                    // Following items owned by someone else can be dismissed. Global items for
                    // regular users, and the user's own items, get no menu.
                    ThirdPartyItemActionMenu(
                        onDismissClick = onDismissClick
                    )
                }
            }

            Spacer(Modifier.size(8.dp))

            ItemBody(
                item,
                isOwn,
                dataService,
                entityData,
                onOpenData,
            )
        }
    }
}

@Composable
private fun NewItemLabel() {
    // Padding comes before size, so the slot is 24dp wide (8 + 8 + 8) while the dot stays 8dp.
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .size(8.dp)
            .background(
                color = MaterialTheme.colorScheme.primary,
                shape = CircleShape
            )
    )
}

@Composable
private fun UserInfoView(
    user: UserPublicInfoDto?,
    isSystem: Boolean,
    onUserClick: () -> Unit
) {
    // Clip comes before clickable so the touch area and ripple stay circular. System items get no
    // click handler.
    val imageModifier =
        Modifier
            .size(40.dp)
            .clip(CircleShape)
            .then(if (!isSystem) Modifier.clickable(onClick = onUserClick) else Modifier)

    if (isSystem) {
        Icon(
            painter = painterResource(Res.drawable.ic_logo_mono),
            contentDescription = stringResource(ComposeAppRes.string.feed_user_system),
            modifier = imageModifier
        )
    } else {
        // The user may be null; the person icon is the loading placeholder.
        WebImage(
            user?.profilePicture,
            modifier = imageModifier,
            loading = {
                Icon(
                    painter = painterResource(Res.drawable.ic_person_24),
                    contentDescription = stringResource(Res.string.title_user_profile),
                    modifier = imageModifier
                )
            },
        )
    }
}
