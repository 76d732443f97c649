package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedEventType
import com.solvoro.trainer.api.social.FeedItemDto
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.data.AllDataHolder
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.global_post_global_id_label
import telmeto.composeapp.generated.resources.global_post_link_entity_optional_title
import telmeto.composeapp.generated.resources.global_post_please_select_valid_entity
import telmeto.composeapp.generated.resources.image_url_label
import telmeto.composeapp.generated.resources.Res as ComposeAppRes
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.description
import telmeto.shared.generated.resources.name
import telmeto.shared.generated.resources.text

/**
 * Editor of a global post: title, text, picture, link and, optionally, the element or session the
 * post is about, given by its global id. A dto fills it for editing; without one a new post is
 * written. A linked element must be stored on this device with its global id.
 */
@Composable
fun GlobalPostEditDialog(
    dto: FeedItemDto?,
    dataHolder: AllDataHolder?,
    dataService: DataService,
    onDismiss: () -> Unit,
    onSubmit: (CreateGlobalPostRequest) -> Unit,
) {
    var title by remember(dto) { mutableStateOf(dto?.title ?: "") }
    var text by remember(dto) { mutableStateOf(dto?.text ?: "") }
    var image by remember(dto) { mutableStateOf(dto?.media?.image ?: "") }
    var actionUrl by remember(dto) { mutableStateOf(dto?.actionUrl ?: "") }
    var entityType by remember(dto) { mutableStateOf(dto?.entityType ?: FeedEntityType.Empty) }
    var entityId by remember(dto) { mutableStateOf(dto?.entityId?.toString() ?: "") }
    var anonymous by remember(dto) { mutableStateOf(dto == null || dto.owner == 0L) }

    val globalId = entityId.toLongOrNull()
    val entityValid = entityType == FeedEntityType.Empty || entityType == FeedEntityType.WorkoutSession ||
        (globalId != null && isStoredElement(dataService, entityType, globalId))

    FullScreenDialog(
        onDismiss = onDismiss,
        title = { Text(stringResource(Res.string.text)) },
    ) {
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.name)) }, singleLine = true)
            OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.description)) }, minLines = 3)
            OutlinedTextField(image, { image = it }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(ComposeAppRes.string.image_url_label)) }, singleLine = true)
            OutlinedTextField(actionUrl, { actionUrl = it }, Modifier.fillMaxWidth(),
                label = { Text("URL") }, singleLine = true)
            Text(stringResource(ComposeAppRes.string.global_post_link_entity_optional_title),
                style = MaterialTheme.typography.labelLarge)
            EntityTypeDropdown(entityType) { entityType = it }
            if (entityType != FeedEntityType.Empty) {
                OutlinedTextField(entityId, { entityId = it.filter(Char::isDigit) }, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(ComposeAppRes.string.global_post_global_id_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
                if (!entityValid) {
                    Text(stringResource(ComposeAppRes.string.global_post_please_select_valid_entity),
                        color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
                }
            }
            LabelledCheckBox(anonymous, { anonymous = it }, "Anonymous")
            Button(
                onClick = {
                    onSubmit(
                        CreateGlobalPostRequest(
                            title = title.ifBlank { null },
                            text = text,
                            media = image.takeIf { it.isNotBlank() }?.let { Media(tag = "", image = it) },
                            actionUrl = actionUrl.ifBlank { null },
                            entityType = entityType,
                            entityId = if (entityType == FeedEntityType.Empty) null else globalId,
                            eventType = dto?.eventType ?: FeedEventType.Created,
                            anonymous = anonymous,
                        )
                    )
                },
                enabled = text.isNotBlank() && entityValid,
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            ) { Text(stringResource(Res.string.action_save)) }
        }
    }
}

private fun isStoredElement(dataService: DataService, type: FeedEntityType, globalId: Long): Boolean = try {
    when (type) {
        FeedEntityType.Exercise -> dataService.getExerciseByGlobalId(globalId)
        FeedEntityType.Routine -> dataService.getRoutineByGlobalId(globalId)
        FeedEntityType.Workout -> dataService.getWorkoutByGlobalId(globalId)
        FeedEntityType.Plan -> dataService.getPlanByGlobalId(globalId)
        else -> null
    } != null
} catch (_: Exception) {
    false
}

@Composable
private fun EntityTypeDropdown(selected: FeedEntityType, onSelected: (FeedEntityType) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) { Text(selected.name) }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            FeedEntityType.entries.forEach { type ->
                DropdownMenuItem(text = { Text(type.name) }, onClick = { expanded = false; onSelected(type) })
            }
        }
    }
}
