package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.R
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.result.AggregatedData
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.ExpandableColumn
import com.solvoro.trainer.ui.main.profile.network.FeedItem
import com.solvoro.trainer.ui.main.profile.network.FeedItemSource
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import com.solvoro.trainer.ui.workout.results.SumByTypes
import com.solvoro.trainer.ui.workout.results.SessionResultsViewModel

@Composable
private fun ActionUrl(actionUrl: String, item: FeedItem, modifier: Modifier = Modifier) {
    // Only items whose source is the very same Global instance (a reference check) get the button,
    // and nothing else is emitted for the rest, not even the spacer.
    if (item.source !== FeedItemSource.Global) return
    val handler = LocalUriHandler.current
    // A failure to open the URL, such as no app being able to handle it, is caught and ignored, so
    // a click never crashes the feed.
    Button(
        onClick = { try { handler.openUri(actionUrl) } catch (e: Exception) {} },
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
            contentColor = MaterialTheme.colorScheme.primary,
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
    ) {
        Text(stringResource(R.string.action_open_url), fontSize = 8.sp)
    }
    Spacer(modifier = Modifier.size(8.dp))
}

@Composable
private fun WorkoutSessionDataView(
    info: WorkoutSessionInfo,
    service: DataService,
) {
    // Both values are keyed on info alone, so the conversion runs again only when info changes,
    // not when service does.
    val session = remember(info) {
        info.convert(service)
    }
    val data = remember(info) {
        info.results.toSummaryAggregatedData(service)
    }
    // Compose view of the workout data when the feed item has attached workout data
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // if the workout has an image, show it
        val imageUrl = session.media?.image
        // A null or empty URL shows no image at all.
        if (!imageUrl.isNullOrEmpty()) {
            WebImageWithDialog(
                url = imageUrl,
                modifier = imageModifier.align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth,
            ) {
            }
        }
    }
    // the actual data on the session
    SessionResults(
        session = session,
        data = data,
        precise = info.precise,
        service = service,
    )
}

/**
 * Shows the session totals and notes as the summary, with per-type sums as the expandable details.
 */
@Composable
private fun SessionResults(
    session: WorkoutSession,
    data: AggregatedData,
    precise: Boolean,
    service: DataService,
    modifier: Modifier = Modifier,
) {
    // Data by type
    val model = remember(data) {
        // Built with remember rather than a ViewModel provider, so a new instance is created
        // whenever data changes and it lives only as long as this composition.
        SessionResultsViewModel(service, aggregatedData = data)
    }
    ExpandableColumn(
        modifier = modifier,
        summary = {
            val aggregated by model.aggregated.collectAsStateWithLifecycle()
            TotalValuesSum(session, aggregated.total, precise, service)
            if (session.notes.isNotEmpty()) {
                // Notes are shown only when they are non-empty.
                Text(
                    text = session.notes,
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 0.dp),
                )
            }

        },
        details = {
            SumByTypes(
                model = model,
                height = 0.dp,
            )
        },
    )
}
