/*
 * Shows a sideways-scrolling row of photo thumbnails: saved Media loaded from their image URL,
 * then new photos decoded from raw bytes, then an add tile while the total is under the cap. Every
 * thumbnail goes through PhotoItem, which sizes a box, draws the image and lays a small remove
 * button over its top-right corner. The row keeps no photo state of its own, so callers own both
 * lists and must update them from the remove and add callbacks for the row to change.
 */
package com.solvoro.trainer.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.ui.media.image.WebImage

import org.jetbrains.compose.resources.decodeToImageBitmap

/**
 * A reusable row component for adding and displaying multiple photos.
 * 
 * @param existingPhotos List of already saved [Media] items.
 * @param onRemoveExisting Callback when an existing photo is clicked for removal.
 * @param newPhotos List of new photo data ([ByteArray]) to be uploaded.
 * @param onRemoveNew Callback when a new photo is clicked for removal.
 * @param onAddPhotoClick Callback to trigger the photo selection mechanism.
 * @param photoSize Size of each photo item in the row.
 * @param maxPhotos Maximum number of photos allowed.
 */
@Composable
fun MultiPhotoUploadRow(
    existingPhotos: List<Media>,
    onRemoveExisting: (Media) -> Unit,
    newPhotos: List<ByteArray>,
    onRemoveNew: (ByteArray) -> Unit,
    onAddPhotoClick: () -> Unit,
    modifier: Modifier = Modifier,
    photoSize: Dp = 80.dp,
    maxPhotos: Int = 10,
    placeholder: @Composable BoxScope.() -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Saved photos always come before new ones; the remove lambda is remembered per callback
        // and item, so it is rebuilt only when either of them changes.
        existingPhotos.forEach { media ->
            val onRemove = remember(onRemoveExisting, media) { { onRemoveExisting(media) } }
            PhotoItem(
                photoSize = photoSize,
                onRemove = onRemove
            ) {
                WebImage(
                    url = media.image,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    placeholder = placeholder
                )
            }
        }
        // Kotlin arrays compare by reference, so this remember key and the array passed to
        // onRemoveNew match only the same instance; a copy with the same bytes counts as a
        // different photo.
        newPhotos.forEach { image ->
            val onRemove = remember(onRemoveNew, image) { { onRemoveNew(image) } }
            PhotoItem(
                photoSize = photoSize,
                onRemove = onRemove
            ) {
                // Decoding runs once per array instance and not on every recomposition; a new list
                // holding the same arrays reuses the decoded bitmaps.
                val imageBitmap = remember(image) { image.decodeToImageBitmap() }

                Image(
                    bitmap = imageBitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Show "Add Photo" button if below max count
        if (existingPhotos.size + newPhotos.size < minOf(maxPhotos, 10)) {
            // The cap is the smaller of maxPhotos and 10, counting both lists: with maxPhotos 15
            // and 10 photos, 10 < 10 is false and no tile shows; with maxPhotos 3 and two photos
            // it shows; with maxPhotos 0 or less it never shows.
            Surface(
                onClick = onAddPhotoClick,
                modifier = Modifier.size(photoSize),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text("+", style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
    }
}

/**
 * Sizes a square box to photoSize, draws the caller's content in it and places a remove button at
 * its top-right corner.
 */
@Composable
private fun PhotoItem(
    photoSize: Dp,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier.size(photoSize),
        contentAlignment = Alignment.TopStart
    ) {
        // Content is drawn first so the button placed after it draws on top of the image.
        content()
        // The clip comes before the background, so the semi-transparent fill stays inside the
        // circle.
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .align(Alignment.TopEnd)
                .background(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
                    shape = MaterialTheme.shapes.small
                )
        ) {
            Text("×", style = MaterialTheme.typography.labelMedium)
        }
    }
}
