/*
 * Draws the visual for a workout element through a chain of fallbacks: a video for the chosen
 * quality, then a remote image, then a local asset found by the media tag, and last an icon for
 * the element type. ElementMedia and ElementImage both look up the element's media and use a Media
 * built from the element id's tag when none is found, so the tag-based steps still have a key.
 * Each step hands its loading, error or empty case to the next composable down the chain. Rest
 * elements end at a clock icon instead of the tag lookup.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.ui.media.ImagesProvider
import com.solvoro.trainer.ui.media.MediaProvider
import com.solvoro.trainer.ui.media.video.VideoPlayer

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_clock
import telmeto.shared.generated.resources.ic_exercise_24
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.ic_routine_24
import telmeto.shared.generated.resources.ic_superset_24
import telmeto.shared.generated.resources.ic_timer_24
import telmeto.shared.generated.resources.ic_workout_24

@Composable
fun ElementMedia(
    element: ElementInfo,
    mediaQuality: MediaQuality,
    modifier: Modifier = Modifier
        .padding(8.dp)
        .clip(RoundedCornerShape(8.dp)),
    playVideo: Boolean,
) {
    // A null result from the provider is replaced by a Media built from the id's tag, so later
    // steps can still look for a tag asset.
    val media = MediaProvider().getMedia(element) ?: Media(element.id.tag)
    val video = media.getVideo(mediaQuality)
    // An empty video string means there is no video for this quality, so the element falls back to
    // its image.
    if (video.isNotEmpty()) {
        // The placeholder gets fillMaxSize instead of the caller's modifier, so it fills the
        // player's bounds without applying the padding and clip a second time.
        VideoPlayer(
            modifier = modifier.semantics { this.contentDescription = element.name.value + " " + media.tag },
            url = video,
            mediaQuality = mediaQuality,
            play = playVideo,
            placeholder = { ElementImage(element, Modifier.fillMaxSize()) }
        )
    } else {
        ElementImage(element, modifier)
    }
}

@Composable
fun ElementImage(element: ElementInfo, modifier: Modifier = Modifier) {
    // In previews the media lookup and network load are skipped, and a fixed exercise icon is
    // drawn with the element's name and description as its label.
    if (LocalInspectionMode.current) {
        Image(
            painterResource(Res.drawable.ic_exercise_24),
            contentDescription = element.name.value + " " + element.description.value,
            modifier = modifier
        )
    } else {
        val media = MediaProvider().getMedia(element) ?: Media(element.id.tag)
        if (media.image.isNotEmpty()) {
            val context = LocalContext.current
            val path =  ImageRequest.Builder(context)
                .data(media.image)
                .crossfade(true)
                .build()
            // The loading and error slots both show TagImage, so until the remote image succeeds
            // the slot holds the tag asset or the type icon.
            SubcomposeAsyncImage(
                model = path,
                contentDescription = element.name.value + " " + media.tag,
                modifier = modifier,
                loading = { TagImage(media, element.type, modifier) },
                error = { TagImage(media, element.type, modifier) },
                contentScale = ContentScale.Crop
            )
        } else {
            TagImage(media, element.type, modifier)
        }
    }
}

@Composable
fun TagImage(media: Media, type: ElementType, modifier: Modifier = Modifier) {
    // Rest elements always show a black clock icon, and their tag is never looked up.
    if (type == ElementType.Rest) {
        Icon(
            painter = painterResource(Res.drawable.ic_clock),
            contentDescription = media.tag,
            modifier = modifier,
            tint = Color.Black,
        )
    } else {
        TagImage(media.tag, modifier) {
            ElementTypeImage(
                type = type,
                color = Color.Black,
                modifier = modifier
            )
        }
    }
}

@Composable
fun TagImage(tag: String, modifier: Modifier = Modifier, placeholder: @Composable () -> Unit) {
    val localTag = tag
    // The asset lookup is keyed on the tag, so it runs again only when the tag changes; a null
    // path means no local asset exists.
    val path = remember(localTag) { ImagesProvider.findImageAsset(localTag) }
    // Switches to the placeholder once the tag image fails to load
    val localImage = remember(localTag, path) {
        // For example, an empty tag or a null path gives false, so the placeholder is drawn at
        // once and no request is built.
        mutableStateOf(localTag.isNotEmpty() && path != null)
    }
    if (localImage.value) {
        val context = LocalContext.current
        val request =  ImageRequest.Builder(context)
            .data(path)
            .crossfade(true)
            .build()
        AsyncImage(
            model = request,
            contentDescription = localTag,
            modifier = modifier,
            onError = { localImage.value = false },
            contentScale = ContentScale.Crop
        )
    } else {
        placeholder()
    }
}


@Composable
fun ElementTypeImage(
    type: ElementType,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current
){
    Icon(
        painter = painterResource(resource = elementDefaultImage(type)),
        contentDescription = type.name,
        modifier = modifier,
        tint = color
    )
}

/**
 * The when is an expression, so it must cover every ElementType. Unknown and Workout share the
 * workout icon, and Superset and Group share the superset icon.
 */
fun elementDefaultImage(type: ElementType): DrawableResource =
    when (type) {
        ElementType.Unknown -> Res.drawable.ic_workout_24
        ElementType.Rest -> Res.drawable.ic_timer_24
        ElementType.Exercise -> Res.drawable.ic_exercise_24
        ElementType.Superset -> Res.drawable.ic_superset_24
        ElementType.Routine -> Res.drawable.ic_routine_24
        ElementType.Workout -> Res.drawable.ic_workout_24
        ElementType.Group -> Res.drawable.ic_superset_24
        ElementType.Plan -> Res.drawable.ic_plan_24
    }
