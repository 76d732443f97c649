/*
 * Lets the user pick one media entry from the full catalog, shown in a full-screen sheet and
 * narrowed by a case-insensitive substring match on each entry's tag. MediaSelectDialog loads the
 * catalog once and keeps the search text in remembered state. It derives the filtered list from
 * that text and renders either an empty-state message or one MediaItemRow per entry. Tapping a row
 * hands that Media to onMediaSelected; the dialog passes onDismiss only to FullScreenSheet and
 * never calls it after a selection, so closing the sheet is left to the caller.
 */
package com.solvoro.trainer.ui.workout.select

import com.solvoro.trainer.model.workout.entities.ElementType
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.common.SearchField
import com.solvoro.trainer.ui.media.MediaProvider
import com.solvoro.trainer.ui.workout.elements.TagImage
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.global_post_no_media_found
import telmeto.composeapp.generated.resources.global_post_select_media_title
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_exercise_24
import telmeto.shared.generated.resources.search

/**
 * The catalog is read through a key-less remember, so it is fetched once while this dialog stays
 * in composition; later changes in MediaProvider appear only after the sheet is reopened.
 */
@Composable
fun MediaSelectDialog(
    onDismiss: () -> Unit,
    onMediaSelected: (Media) -> Unit
) {

    // Get all media
    val list = remember { MediaProvider.getAllMedia() }
    // Keep track of search text state using remember
    val searchTextRemember = remember { mutableStateOf("") }
    // Reading the value here during composition subscribes this composable to it, so every edit
    // written back by SearchField recomposes the dialog and feeds the new text into the filter key
    // below.
    val searchText = searchTextRemember.value
    // Example: a blank or whitespace-only query yields the whole catalog, while the query "squat"
    // keeps tags such as "Back Squat" and "SQUAT jump", because the match ignores case.
    val filteredList: List<Media> = remember(searchText, list) { // Recalculate only when searchText or list changes
        if (searchText.isNotBlank()) {
            // The filter keeps catalog order and only drops non-matching entries, so results
            // appear in the same relative order as the full list.
            list.filter { it.tag.contains(searchText, ignoreCase = true) }
        } else {
            list
        }
    }

    FullScreenSheet(onDismiss = onDismiss, title = {
        Card(modifier = Modifier.padding(top = 2.dp), shape = RoundedCornerShape(4.dp)) {
            Text(
                stringResource(telmeto.composeapp.generated.resources.Res.string.global_post_select_media_title),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }
    }) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {

            // The current text is passed in and every change comes back through onFilterChanged
            // into the remembered state, which closes the loop that drives filtering.
            SearchField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                initialFilter = searchText,
                hint = stringResource(Res.string.search),
                onFilterChanged = { searchTextRemember.value = it }
            )

            // Show a message when no media matches
            if (filteredList.isEmpty()) {
                // This branch covers both a query that matches nothing and an empty catalog, since
                // either leaves filteredList empty.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    val message = stringResource(telmeto.composeapp.generated.resources.Res.string.global_post_no_media_found)

                    Text(
                        text = message,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // LazyColumn to display cards
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp) // Add some vertical spacing between cards
                ) {
                    // Each row's click lambda captures its own media, so the entry sent to
                    // onMediaSelected is always the one drawn in that row, even after the list is
                    // re-filtered.
                    items(filteredList) { media ->
                        MediaItemRow(
                            media = media,
                            onClick = { onMediaSelected(media) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun MediaItemRow(
    media: Media,
    onClick: () -> Unit
) {
    // Passing onClick to the Card makes the whole row one tap target; the container uses
    // surfaceVariant at 40% alpha so the cards stay lighter than solid surfaces.
    Card(
        onClick = onClick, // Add the onClick handler to the Card
        modifier = Modifier.fillMaxWidth(), // Keep full width
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f))
    ) {
        Row(
            modifier = Modifier
                .padding(8.dp), // Add padding *inside* the card
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Thumbnail on the start side
            Box(
                modifier = Modifier.size(64.dp), // Set a fixed size for the thumbnail
                contentAlignment = Alignment.TopStart
            ) {
                // A non-empty image string is loaded asynchronously through Coil; otherwise
                // TagImage draws a fallback for the Exercise element type at the same size and
                // corner radius.
                if(media.image.isNotEmpty()) {
                    // The context is read only in this branch because it is needed only to build
                    // the Coil request.
                    val context = LocalContext.current
                    // Create the ImageRequest with crossfade
                    val imageRequest = ImageRequest.Builder(context)
                        .data(media.image) // The URL of the image
                        .crossfade(true)
                        .build()
                    // Crop scales the image to cover the whole 64dp square and trims the overflow,
                    // and the clip then rounds its corners.
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = media.tag,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop
                    )
                }else{
                    // use Default image from resources
                    // use exercise icon
                    TagImage(media = media, type = ElementType.Exercise, modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(4.dp)))
                }
            }
            // A fixed gap keeps the text column a set distance from the thumbnail.
            Spacer(modifier = Modifier.width(12.dp))

            // Media details on the right side
            Column(
                modifier = Modifier.weight(1f) // Make this column take remaining space
            ) {
                // A single line with an ellipsis keeps long tags from growing the row's height.
                Text(
                    text = media.tag,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The hint appears when either the normal or the low-quality video field is
                // non-empty; its text is a literal, not a string resource.
                if (media.video.isNotEmpty() || media.videoLq.isNotEmpty()) {
                    // Show a hint when the media has a video
                    Text(
                        "Video available",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}
