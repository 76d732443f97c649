/*
 * Renders a design-time Compose preview of the feed list from five hand-built sample items, so no
 * network or repository is involved. Each sample pairs a FeedItemDto with a source and a
 * seenOnInit flag. Together the samples cover a workout session, an exercise, an empty-entity
 * notice, a plan update and a restricted workout session. They go to FeedList with a profile map,
 * the preview data service, fixed flags and no-op callbacks.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.api.social.FeedItemDto
import com.solvoro.trainer.api.social.WorkoutSessionData
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.utils.PreviewHelper
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

/**
 * The opt-in is required because the samples call kotlin.time Clock.System.now(), which is an
 * experimental API.
 */
@OptIn(ExperimentalTime::class)
@Composable
@Preview
fun FeedListPreview() {
    // Only items 1 and 5 carry a data payload: a WorkoutSessionData built from the same test
    // session and encoded through TtJson.liberal with the FeedEntityData serializer. They differ
    // in the boolean passed to getPublicInfo, true for item 1 and false for item 5, whose texts
    // are marked "(Restricted)". Timestamps are relative to now: 0, 10, 30, 30 and 0 minutes back.
    // seenOnInit alternates false, true, false, true, false, so both states appear.
    val feedItems = listOf(
        FeedItem(
            feedItem = FeedItemDto(
                id = 1L,
                ownerId = 666L,
                title = "Amazing Workout",
                description = "Just crushed a 45-minute strength session!",
                entityType = FeedEntityType.WorkoutSession,
                entityId = 123L,
                eventType = FeedEventType.Created,
                createdAt = Clock.System.now(),
                data = TtJson.liberal.encodeToJsonElement(
                    FeedEntityData.serializer(),
                    WorkoutSessionData(
                        WorkoutSessionInfo.getPublicInfo(TestDataProvider.pullUpsAndDipsWorkoutSession(), true, { null })
                    )
                )
            ),
            source = FeedItemSource.Following,
            seenOnInit = false
        ),
        FeedItem(
            feedItem = FeedItemDto(
                id = 2L,
                ownerId = 800L,
                title = "New Exercise Added",
                description = "Added a custom overhead press variation.",
                entityType = FeedEntityType.Exercise,
                entityId = 456L,
                eventType = FeedEventType.Created,
                createdAt = Clock.System.now() - 10.minutes,
            ),
            source = FeedItemSource.Following,
            seenOnInit = true
        ),
        FeedItem(
            feedItem = FeedItemDto(
                id = 3L,
                ownerId = 0,
                title = "Just a global notification",
                description = "Hello from True Trainer.",
                entityType = FeedEntityType.Empty,
                entityId = 457L,
                eventType = FeedEventType.Created,
                createdAt = Clock.System.now() - 30.minutes,
            ),
            source = FeedItemSource.Following,
            seenOnInit = false
        ),
        FeedItem(
            feedItem = FeedItemDto(
                id = 4L,
                ownerId = 0,
                title = "Plan updated",
                description = "New workouts.",
                entityType = FeedEntityType.Plan,
                entityId = 457L,
                eventType = FeedEventType.Updated,
                createdAt = Clock.System.now() - 30.minutes,
            ),
            source = FeedItemSource.Following,
            seenOnInit = true
        ),
        FeedItem(
            feedItem = FeedItemDto(
                id = 5L,
                ownerId = 666L,
                title = "(Restricted) Amazing Workout",
                description = "(Restricted) Just crushed a 45-minute strength session!",
                entityType = FeedEntityType.WorkoutSession,
                entityId = 123L,
                eventType = FeedEventType.Created,
                createdAt = Clock.System.now(),
                data = TtJson.liberal.encodeToJsonElement(
                    FeedEntityData.serializer(),
                    WorkoutSessionData(
                        WorkoutSessionInfo.getPublicInfo(TestDataProvider.pullUpsAndDipsWorkoutSession(), false, { null })
                    )
                )
            ),
            source = FeedItemSource.Following,
            seenOnInit = false
        )
    )

    // Arguments are positional, so their order must follow FeedList's parameter list. The profile
    // map has entries only for owners 666 and 800, so items 3 and 4, owned by 0, find no profile
    // there. The 666L argument equals the owner id of items 1 and 5. Every trailing lambda is a
    // no-op, so interactions in the preview do nothing.
    FeedList(
        feedItems,
        mapOf(
            666L to PreviewHelper.userPublicInfo1(),
            800L to PreviewHelper.userPublicInfo2(),
        ),
        PreviewHelper.dataService,
        666L,
        false,
        setOf("1L"),
        emptyMap(),
        {},
        { _ -> },
        { _, _ -> },
        { _, _ -> },
        { _ -> },
        { _ -> },
        { _ -> },
    )
}
