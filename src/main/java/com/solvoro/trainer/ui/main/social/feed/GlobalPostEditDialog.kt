/*
 * Edits an existing global feed post, or writes a new one, in a full-screen dialog, and hands the
 * result to onSubmit as a CreateGlobalPostRequest. Every field is seeded from the dto and reset
 * whenever a different dto arrives. The entity link works in two steps: the type dropdown clears
 * any earlier link, then a picker (offered only when a dataHolder is given) sets the id from the
 * chosen item's global id. The media picker fills the four media fields, which stay editable by
 * hand. Save is enabled only while the text is not blank and the link is valid.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.api.social.FeedItemDto
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.elements.filtering.PlansSelectDialog
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import com.solvoro.trainer.ui.workout.select.MediaSelectDialog
import com.solvoro.trainer.ui.workout.select.RoutineSelectDialog
import com.solvoro.trainer.ui.workout.select.SessionSelectDialog
import com.solvoro.trainer.ui.workout.select.WorkoutSelectDialog
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.action_url_label
import telmeto.composeapp.generated.resources.anonymous_post_label
import telmeto.composeapp.generated.resources.create_global_post
import telmeto.composeapp.generated.resources.edit_global_post
import telmeto.composeapp.generated.resources.entity_type_label
import telmeto.composeapp.generated.resources.global_post_exercise_not_synced
import telmeto.composeapp.generated.resources.global_post_global_id_label
import telmeto.composeapp.generated.resources.global_post_link_entity_optional_title
import telmeto.composeapp.generated.resources.global_post_plan_not_synced
import telmeto.composeapp.generated.resources.global_post_please_select_valid_entity
import telmeto.composeapp.generated.resources.global_post_routine_not_synced
import telmeto.composeapp.generated.resources.global_post_select_entity_from_list
import telmeto.composeapp.generated.resources.global_post_select_media_title
import telmeto.composeapp.generated.resources.global_post_selected_entity_label
import telmeto.composeapp.generated.resources.global_post_session_not_synced
import telmeto.composeapp.generated.resources.global_post_workout_not_synced
import telmeto.composeapp.generated.resources.image_url_label
import telmeto.composeapp.generated.resources.media_optional_label
import telmeto.composeapp.generated.resources.media_tag_label
import telmeto.composeapp.generated.resources.text_label
import telmeto.composeapp.generated.resources.title_label
import telmeto.composeapp.generated.resources.video_lq_url_label
import telmeto.composeapp.generated.resources.video_url_label
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.Res as SharedRes

/**
 * Editor of a global post: title, text, link, media and, optionally, the element or session the
 * post is about, picked from the user's own data. A dto fills it for editing; without one a new
 * post is written. A linked element or session must have a global id (be synced).
 */
@Composable
fun GlobalPostEditDialog(
    dto: FeedItemDto?,
    dataHolder: AllDataHolder?,
    dataService: DataService,
    onDismiss: () -> Unit,
    onSubmit: (CreateGlobalPostRequest) -> Unit,
) {
    // Keyed on dto, so passing a different dto discards edits and reseeds. A new post starts with
    // blank strings.
    var title by remember(dto) { mutableStateOf(dto?.title ?: "") }
    var text by remember(dto) { mutableStateOf(dto?.text ?: "") }
    var actionUrl by remember(dto) { mutableStateOf(dto?.actionUrl ?: "") }
    // New posts default to anonymous, as do dtos whose owner is 0L, so such a post stays anonymous
    // when edited.
    var anonymous by remember(dto) { mutableStateOf(dto == null || dto.owner == 0L) }
    var mediaTag by remember(dto) { mutableStateOf(dto?.media?.tag ?: "") }
    var image by remember(dto) { mutableStateOf(dto?.media?.image ?: "") }
    var video by remember(dto) { mutableStateOf(dto?.media?.video ?: "") }
    var videoLq by remember(dto) { mutableStateOf(dto?.media?.videoLq ?: "") }
    // Empty means the post links to nothing.
    var entityType by remember(dto) { mutableStateOf(dto?.entityType ?: FeedEntityType.Empty) }
    var entityId by remember(dto) { mutableStateOf(dto?.entityId) }
    // Looks up the name in local storage. It is null when the item isn't stored here, when the
    // lookup throws, or when the type is WorkoutSession, which has no lookup.
    var entityName by remember(dto) {
        mutableStateOf(dto?.entityId?.let { storedElementName(dataService, dto.entityType, it) })
    }
    // Set only by the pickers when the chosen item has no global id. Every type change clears it.
    var entityError by remember(dto) { mutableStateOf<StringResource?>(null) }
    // Plain remember, not keyed on dto, so an open picker stays open across a dto change.
    val showEntityPicker = remember { mutableStateOf(false) }
    val showMediaPicker = remember { mutableStateOf(false) }

    // A type other than Empty needs an id. Example: choose Routine and pick nothing, so entityId
    // is null, entityValid is false, Save is disabled and the error line appears.
    val entityValid = entityType == FeedEntityType.Empty || entityId != null

    FullScreenDialog(
        onDismiss = onDismiss,
        title = { Text(stringResource(if (dto == null) Res.string.create_global_post else Res.string.edit_global_post)) },
    ) {
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The fields are hoisted: each value comes with a lambda that writes the delegated
                // state above.
                BasicFieldsSection(title, { title = it }, text, { text = it }, actionUrl, { actionUrl = it },
                    anonymous, { anonymous = it })
                Text(stringResource(Res.string.global_post_link_entity_optional_title),
                    style = MaterialTheme.typography.labelLarge)
                // Any choice, even the current type, clears id, name and error, so a link to the
                // old type never survives under the new one.
                EntityTypeDropdown(entityType) {
                    entityType = it
                    entityId = null
                    entityName = null
                    entityError = null
                }
                // Without a dataHolder no picker is offered, so an edited post keeps the dto's
                // link but no new item can be chosen.
                if (entityType != FeedEntityType.Empty && dataHolder != null) {
                    OutlinedButton(onClick = { showEntityPicker.value = true }) {
                        Text(stringResource(Res.string.global_post_select_entity_from_list))
                    }
                }
                // Shown only once an id is set. The name part is blank when it could not be found.
                entityId?.let { id ->
                    Text("${stringResource(Res.string.global_post_selected_entity_label)} ${entityName ?: ""}")
                    Text("${stringResource(Res.string.global_post_global_id_label)} $id",
                        style = MaterialTheme.typography.labelSmall)
                }
                // The specific not-synced message wins over the generic one. Example: an unsynced
                // routine is picked, so entityId is null and entityError is routine_not_synced,
                // and that message is shown instead of please_select_valid_entity.
                val error = entityError ?: if (entityValid) null else Res.string.global_post_please_select_valid_entity
                error?.let {
                    Text(stringResource(it), color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall)
                }
                // The picker button only opens the dialog below. The four fields it fills can
                // still be typed over.
                MediaSection(mediaTag, { mediaTag = it }, image, { image = it }, video, { video = it },
                    videoLq, { videoLq = it }, { showMediaPicker.value = true })
            }
            // A blank title or action URL is sent as null, media that isEmpty() is left out, and
            // entityId is forced to null for Empty. eventType is kept from the dto, or is Created
            // for a new post. The text is sent as typed, without trimming.
            Button(
                onClick = {
                    val media = Media(tag = mediaTag, image = image, video = video, videoLq = videoLq)
                    onSubmit(
                        CreateGlobalPostRequest(
                            title = title.ifBlank { null },
                            text = text,
                            media = media.takeUnless { it.isEmpty() },
                            actionUrl = actionUrl.ifBlank { null },
                            entityType = entityType,
                            entityId = if (entityType == FeedEntityType.Empty) null else entityId,
                            eventType = dto?.eventType ?: FeedEventType.Created,
                            anonymous = anonymous,
                        )
                    )
                },
                enabled = text.isNotBlank() && entityValid,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text(stringResource(SharedRes.string.action_save)) }
        }
    }

    // dataHolder is checked again because the pickers read from it.
    if (showEntityPicker.value && dataHolder != null) {
        // A chosen item without a global id leaves entityId null, which keeps Save disabled, and
        // sets the type's not-synced message. Sessions are named by their datetime string.
        EntityPickers(
            entityType, dataHolder, dataService,
            onDismiss = { showEntityPicker.value = false },
            onElementSelected = { element ->
                showEntityPicker.value = false
                entityId = element.id.global
                entityName = element.name.value
                entityError = if (element.id.global == null) notSyncedMessage(entityType) else null
            },
            onSessionSelected = { session ->
                showEntityPicker.value = false
                entityId = session.id.global
                entityName = session.datetime.toString()
                entityError = if (session.id.global == null) notSyncedMessage(entityType) else null
            },
        )
    }
    // A picked media overwrites all four media fields at once.
    if (showMediaPicker.value) {
        MediaSelectDialog(
            onDismiss = { showMediaPicker.value = false },
            onMediaSelected = { media ->
                showMediaPicker.value = false
                mediaTag = media.tag
                image = media.image
                video = media.video
                videoLq = media.videoLq
            },
        )
    }
}

/**
 * Stateless: shows each value and reports edits through its callback. The body field shows at
 * least three lines.
 */
@Composable
private fun BasicFieldsSection(
    title: String,
    onTitleChange: (String) -> Unit,
    text: String,
    onTextChange: (String) -> Unit,
    actionUrl: String,
    onActionUrlChange: (String) -> Unit,
    anonymous: Boolean,
    onAnonymousChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(title, onTitleChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.title_label)) }, singleLine = true)
        OutlinedTextField(text, onTextChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.text_label)) }, minLines = 3)
        OutlinedTextField(actionUrl, onActionUrlChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.action_url_label)) }, singleLine = true)
        LabelledCheckBox(anonymous, onAnonymousChange, stringResource(Res.string.anonymous_post_label))
    }
}

/**
 * Stateless like BasicFieldsSection. onSelectMedia only asks the caller to open its picker.
 */
@Composable
private fun MediaSection(
    tag: String,
    onTagChange: (String) -> Unit,
    image: String,
    onImageChange: (String) -> Unit,
    video: String,
    onVideoChange: (String) -> Unit,
    videoLq: String,
    onVideoLqChange: (String) -> Unit,
    onSelectMedia: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(Res.string.media_optional_label), style = MaterialTheme.typography.labelLarge)
        OutlinedButton(onClick = onSelectMedia) { Text(stringResource(Res.string.global_post_select_media_title)) }
        OutlinedTextField(tag, onTagChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.media_tag_label)) }, singleLine = true)
        OutlinedTextField(image, onImageChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.image_url_label)) }, singleLine = true)
        OutlinedTextField(video, onVideoChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.video_url_label)) }, singleLine = true)
        OutlinedTextField(videoLq, onVideoLqChange, Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.video_lq_url_label)) }, singleLine = true)
    }
}

/** The picker of the user's elements or sessions of the given type. */
@Composable
private fun EntityPickers(
    entityType: FeedEntityType,
    dataHolder: AllDataHolder,
    dataService: DataService,
    onDismiss: () -> Unit,
    onElementSelected: (ElementInfo) -> Unit,
    onSessionSelected: (WorkoutSession) -> Unit,
) {
    // Opens the select dialog that matches the type. Empty shows nothing, and the caller opens
    // pickers only for other types anyway.
    when (entityType) {
        FeedEntityType.Exercise -> ExerciseSelectDialog(onDismiss, dataHolder.exercises, onElementSelected)
        FeedEntityType.Routine -> RoutineSelectDialog(dataHolder, onElementSelected, onDismiss)
        FeedEntityType.Workout -> WorkoutSelectDialog(dataHolder, onElementSelected, onDismiss, null)
        FeedEntityType.Plan -> {
            // Plans are keyed by id.tag for PlansSelectDialog, which reports a list of tags. The
            // first tag that maps to a plan becomes the link and any others are ignored. If none
            // maps, the picker is dismissed with no change.
            val plans = dataHolder.plans.elements.value.all.associateBy { it.id.tag }
            PlansSelectDialog(onDismiss, plans = plans, allIds = plans.keys.toList(), initialSelection = emptyList(),
                onPlansSelected = { tags -> tags.firstNotNullOfOrNull { plans[it] }?.let(onElementSelected) ?: onDismiss() })
        }
        FeedEntityType.WorkoutSession -> SessionSelectDialog(onDismiss, dataHolder.sessions, dataService, onSessionSelected)
        FeedEntityType.Empty -> Unit
    }
}

/**
 * Chooses the not-synced message for the picked type. Empty has none.
 */
private fun notSyncedMessage(type: FeedEntityType): StringResource? = when (type) {
    FeedEntityType.Exercise -> Res.string.global_post_exercise_not_synced
    FeedEntityType.Routine -> Res.string.global_post_routine_not_synced
    FeedEntityType.Workout -> Res.string.global_post_workout_not_synced
    FeedEntityType.Plan -> Res.string.global_post_plan_not_synced
    FeedEntityType.WorkoutSession -> Res.string.global_post_session_not_synced
    FeedEntityType.Empty -> null
}

/** The name of the linked element when it is stored on this device. */
private fun storedElementName(dataService: DataService, type: FeedEntityType, globalId: Long): String? = try {
    when (type) {
        FeedEntityType.Exercise -> dataService.getExerciseByGlobalId(globalId)
        FeedEntityType.Routine -> dataService.getRoutineByGlobalId(globalId)
        FeedEntityType.Workout -> dataService.getWorkoutByGlobalId(globalId)
        FeedEntityType.Plan -> dataService.getPlanByGlobalId(globalId)
        else -> null
    }?.name?.value
} catch (_: Exception) {
    null
}

/**
 * Offers every FeedEntityType entry, Empty included, labelled with the enum constant's name. The
 * menu closes before onSelected runs.
 */
@Composable
private fun EntityTypeDropdown(selected: FeedEntityType, onSelected: (FeedEntityType) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) {
            Text("${stringResource(Res.string.entity_type_label)}: ${selected.name}")
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            FeedEntityType.entries.forEach { type ->
                DropdownMenuItem(text = { Text(type.name) }, onClick = { expanded = false; onSelected(type) })
            }
        }
    }
}
