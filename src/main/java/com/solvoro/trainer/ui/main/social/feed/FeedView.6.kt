package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.ui.common.VerifiedBadge
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import org.jetbrains.compose.resources.stringResource

import telmeto.composeapp.generated.resources.feed_user_system
import telmeto.shared.generated.resources.Res

/**
 * Stacks the owner line above the event details. The user may be null while it is not yet known.
 */
@Composable
private fun BriefEventInfo(
    user: UserPublicInfoDto?,
    item: FeedItem,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OwnerInfo(user = user, item = item)
        EventInfo(item = item)
    }
}

@Composable
private fun OwnerInfo(user: UserPublicInfoDto?, item: FeedItem) {
    // An owner id of 0 marks a system-generated event
    val isSystem = item.data.owner == 0L
    // The fully qualified Res is needed because the imported Res belongs to the shared module,
    // while feed_user_system lives in composeapp's resources. A non-system event whose user is
    // null shows an empty name.
    val text = if (isSystem) stringResource(telmeto.composeapp.generated.resources.Res.string.feed_user_system) else user?.fullName ?: ""
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The handle and badge need a loaded user and are hidden for system events even when a
        // user is supplied.
        if (user != null && !isSystem) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = " • @${user.username}",
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelSmall,

                    )
            }
            VerifiedBadge(user.isVerified, user.id, Modifier.padding(start = 4.dp).size(10.dp))
        }
    }

}
