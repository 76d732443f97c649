package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.social.ElementInfoData
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.api.social.WorkoutSessionData
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import com.solvoro.trainer.ui.workout.elements.TagImage
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.feed_action_created
import telmeto.composeapp.generated.resources.feed_action_deleted
import telmeto.composeapp.generated.resources.feed_action_finished
import telmeto.composeapp.generated.resources.feed_action_updated
import telmeto.composeapp.generated.resources.feed_entity_exercise
import telmeto.composeapp.generated.resources.feed_entity_plan
import telmeto.composeapp.generated.resources.feed_entity_routine
import telmeto.composeapp.generated.resources.feed_entity_workout
import telmeto.composeapp.generated.resources.feed_entity_workout_session
import telmeto.composeapp.generated.resources.feed_item_header_pattern
import telmeto.composeapp.generated.resources.feed_item_header_posted_pattern

/**
 * Header line for a feed entry, with relative time plus what happened to which kind of entity.
 */
@Composable
private fun EventInfo(item: FeedItem) {
    val dateStr = DateTimeUtils.timeAgo(item.data.eventTime)
    // Entries with no entity show only the relative time and return early, so the action and
    // entity pattern below is never built for them.
    if( item.data.entityType == FeedEntityType.Empty ) {
        Text(
            text = stringResource(Res.string.feed_item_header_posted_pattern, dateStr),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.secondary
        )
        return
    }
    val eventStr = when(item.data.eventType) {
        FeedEventType.Created -> {
            // A created workout session reads as "finished" rather than "created"; every other
            // entity type uses the plain created wording.
            if( item.data.entityType == FeedEntityType.WorkoutSession ) {
                stringResource(Res.string.feed_action_finished) }
            else { stringResource(Res.string.feed_action_created) }
        }
        FeedEventType.Updated -> stringResource(Res.string.feed_action_updated)
        FeedEventType.Deleted -> stringResource(Res.string.feed_action_deleted)
    }
    val entityStr = when(item.data.entityType) {
        FeedEntityType.Exercise -> stringResource(Res.string.feed_entity_exercise)
        FeedEntityType.Routine -> stringResource(Res.string.feed_entity_routine)
        FeedEntityType.Workout -> stringResource(Res.string.feed_entity_workout)
        FeedEntityType.Plan -> stringResource(Res.string.feed_entity_plan)
        FeedEntityType.WorkoutSession -> stringResource(Res.string.feed_entity_workout_session)
        // This branch only keeps the when exhaustive, because Empty has already returned above.
        FeedEntityType.Empty -> ""
    }
    // The pattern takes its arguments in the order time, action, entity.
    val headerText = stringResource(Res.string.feed_item_header_pattern, dateStr, eventStr, entityStr)
    Text(
        text = headerText,
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Stacks the title, media, text, action link and a type-specific section, skipping any part that
 * is null or empty.
 */
@Composable
private fun ItemBody(item: FeedItem, isSaved: Boolean, service: DataService, data: FeedEntityData, onSaveClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or empty title is skipped along with its spacer, so no blank gap is left.
        item.data.title?.let { title ->
            if( title.isNotEmpty() ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.size(4.dp))
            }
        }

        // A tag image and a web image can both appear, tag first, each centred.
        item.data.media?.let { media ->
            if( media.tag.isNotEmpty() ) {
                TagImage(
                    tag = media.tag,
                    modifier = imageModifier.align(Alignment.CenterHorizontally),
                    description = { }
                )
            }
            if( media.image.isNotEmpty() ) {
                WebImageWithDialog(
                    url = media.image,
                    modifier = imageModifier.align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop,
                    description = { }
                )
            }
        }

        // Same rule as the title: null or empty text leaves no spacer behind.
        item.data.text?.let { text ->
            if( text.isNotEmpty() ) {
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
        }

        item.data.actionUrl?.let { actionUrl ->
            ActionUrl(
                actionUrl = actionUrl,
                item = item,
                modifier = Modifier.padding(vertical = 4.dp).align(Alignment.End)
            )
        }

        // The extra section depends on the runtime type of data, not on item.data.entityType; any
        // other type, or a null inner value, adds nothing.
        if( data is WorkoutSessionData ) {
            data.sessionInfo?.let { info ->
                WorkoutSessionDataView(info, service)
            }
        } else if( data is ElementInfoData ) {
            data.element?.let { element ->
                ElementInfoDataView(element, isSaved, onSaveClick)
            }
        }
    }
}
