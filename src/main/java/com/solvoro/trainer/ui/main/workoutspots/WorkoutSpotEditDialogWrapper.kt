/*
 * Builds the Compose editor for creating or editing a workout spot and the equipment at it. The
 * wrapper chooses a starting draft and passes it to the private dialog. The dialog keeps the whole
 * spot as one immutable WorkoutSpotDraft in state and replaces it through copy() whenever a
 * section reports an edit. The section composables render values and report edits through
 * callbacks, so none of them keeps the draft. One piece of equipment at a time is edited in a
 * nested dialog on its own local copy, which merges back only on save; saving, closing and
 * deleting the spot all go out through the caller's callbacks.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.attafitamim.krop.core.crop.cropperStyle
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.SurfaceType
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityChangeButton
import com.solvoro.trainer.ui.media.image.ResizeOptions
import com.solvoro.trainer.ui.media.image.rememberSingleImagePickerLauncher
import com.solvoro.trainer.ui.widgets.MultiPhotoUploadRow
import com.solvoro.trainer.ui.widgets.StarRatingBar
import com.solvoro.trainer.ui.workout.elements.equipmentString
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.add_on_behalf_of_god
import telmeto.composeapp.generated.resources.add_spot
import telmeto.composeapp.generated.resources.equipment_rating
import telmeto.composeapp.generated.resources.equipment_type
import telmeto.composeapp.generated.resources.spot_access_free
import telmeto.composeapp.generated.resources.spot_access_paid
import telmeto.composeapp.generated.resources.spot_access_type
import telmeto.composeapp.generated.resources.spot_add_equipment
import telmeto.composeapp.generated.resources.spot_add_photo
import telmeto.composeapp.generated.resources.spot_edit_equipment
import telmeto.composeapp.generated.resources.spot_equipment
import telmeto.composeapp.generated.resources.spot_indoor
import telmeto.composeapp.generated.resources.spot_photos
import telmeto.composeapp.generated.resources.spot_rating
import telmeto.composeapp.generated.resources.spot_surface_type
import telmeto.composeapp.generated.resources.surface_asphalt
import telmeto.composeapp.generated.resources.surface_concrete
import telmeto.composeapp.generated.resources.surface_grass
import telmeto.composeapp.generated.resources.surface_gravel
import telmeto.composeapp.generated.resources.surface_other
import telmeto.composeapp.generated.resources.surface_rubber
import telmeto.composeapp.generated.resources.surface_sand
import telmeto.composeapp.generated.resources.surface_soil
import telmeto.composeapp.generated.resources.surface_woodchips
import telmeto.shared.generated.resources.location
import telmeto.shared.generated.resources.Res as SharedRes

/**
 * Short alias for WorkoutSpotEditDialogComposables, whose members serve below as the labels, icons
 * and button texts of this screen.
 */
private val lambdas = WorkoutSpotEditDialogComposables

/** Side of the square a spot or equipment photo is cropped and scaled to. */
private const val SPOT_PHOTO_SIZE = 1080

/**
 * Save gets the draft's fields in the order saveWorkoutSpot takes them after the location.
 */
typealias WorkoutSpotSaveHandler = (
    name: String,
    description: String,
    isIndoor: Boolean,
    surface: SurfaceType?,
    rating: Rating,
    access: SpotAccess,
    existingPhotos: List<Media>,
    newPhotos: List<ByteArray>,
    equipmentDrafts: List<SpotEquipmentDraft>,
    onBehalfOfGod: Boolean,
    visibility: Visibility,
) -> Unit

/**
 * Shows the spot editor while show is set. It starts from the kept draft of a new spot, else from
 * the selected spot, else empty; closing it hands the current draft to onDismiss.
 */
@Composable
fun WorkoutSpotEditDialogWrapper(
    show: Boolean,
    selectedSpot: WorkoutSpot?,
    selectedLocation: Location?,
    isSupervisor: Boolean,
    existingDraft: WorkoutSpotDraft?,
    onDismiss: (WorkoutSpotDraft) -> Unit,
    onSave: WorkoutSpotSaveHandler,
    onDelete: (() -> Unit)?,
) {
    // Returning early takes the dialog out of composition, which drops its remembered draft and
    // equipment state; the next show starts again from the initial draft.
    if (!show) return
    // Priority is existingDraft, then the selected spot, then an empty draft. For example, if both
    // a kept draft and a selected spot are given, the kept draft wins. The value is recomputed
    // only when one of the two keys changes.
    val initial = remember(selectedSpot, existingDraft) {
        existingDraft ?: selectedSpot?.toDraft() ?: WorkoutSpotDraft()
    }
    // isEdit comes only from selectedSpot, not from where the draft came from, so a kept draft
    // shown with a selected spot still gets Delete rather than Clear.
    WorkoutSpotEditDialog(initial, selectedSpot != null, selectedLocation, isSupervisor, onDismiss, onSave, onDelete)
}

/**
 * Unwraps the spot's name and description values into plain strings. Any draft field not set here,
 * such as onBehalfOfGod, keeps the WorkoutSpotDraft default.
 */
private fun WorkoutSpot.toDraft() = WorkoutSpotDraft(
    name = name.value,
    description = description.value,
    isIndoor = isIndoor,
    surface = surface,
    rating = ratingEnum,
    access = access,
    existingPhotos = photos,
    equipmentDrafts = equipment.map {
        // Missing equipment names and descriptions become empty strings. The arguments are
        // positional, and name and description are both Strings, so a change to the parameter
        // order of SpotEquipmentDraft could swap them without a compile error.
        SpotEquipmentDraft(it.name?.value ?: "", it.type, it.ratingEnum, it.description?.value ?: "", it.photos)
    },
    visibility = visibility,
)

@Composable
private fun WorkoutSpotEditDialog(
    initial: WorkoutSpotDraft,
    isEdit: Boolean,
    location: Location?,
    isSupervisor: Boolean,
    onDismiss: (WorkoutSpotDraft) -> Unit,
    onSave: WorkoutSpotSaveHandler,
    onDelete: (() -> Unit)?,
) {
    // Keyed on initial, so a different starting draft from the wrapper replaces any edits in
    // progress.
    var draft by remember(initial) { mutableStateOf(initial) }
    var confirmDelete by remember { mutableStateOf(false) }
    // Index of the equipment being edited; the list size stands for a new piece.
    var editedEquipment by remember { mutableStateOf<Int?>(null) }
    // The callback reads draft through its state delegate when a photo arrives, so the bytes are
    // appended to the latest draft, not to the one at first composition.
    val addPhoto = rememberSpotPhotoPicker { draft = draft.copy(newPhotos = draft.newPhotos + it) }

    // Both the system dismiss and the header close button hand over the current draft, so the
    // caller can keep unsaved edits. The header's second button opens the delete confirmation for
    // an existing spot and resets to an empty draft for a new one.
    FullScreenDialog(
        onDismiss = { onDismiss(draft) },
        header = {
            WorkoutSpotDialogHeader(
                isEdit = isEdit,
                title = draft.name.ifBlank { stringResource(Res.string.add_spot) },
                onClose = { onDismiss(draft) },
                onClearOrDelete = { if (isEdit) confirmDelete = true else draft = WorkoutSpotDraft() },
            )
        },
    ) {
        // The content scrolls as one column, because the equipment and photo sections can make it
        // taller than the screen.
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(
                value = draft.name,
                onValueChange = { draft = draft.copy(name = it) },
                label = lambdas.nameLabel,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = draft.description,
                onValueChange = { draft = draft.copy(description = it) },
                label = lambdas.descriptionLabel,
                minLines = 2,
                modifier = Modifier.fillMaxWidth(),
            )
            // Without a location nothing is shown here, and the Save button below stays disabled.
            location?.let { WorkoutSpotLocationDetails(it.lat, it.lon) }
            // The checkbox appears only for supervisors, but onSave always receives
            // draft.onBehalfOfGod, which for everyone else keeps the value the draft started with.
            if (isSupervisor) {
                WorkoutSpotGodUserCheckbox(draft.onBehalfOfGod) { draft = draft.copy(onBehalfOfGod = it) }
            }
            WorkoutSpotIndoorAndSurface(
                draft.isIndoor, { draft = draft.copy(isIndoor = it) },
                draft.surface, { draft = draft.copy(surface = it) },
            )
            WorkoutSpotAccessAndRating(
                draft.access, { draft = draft.copy(access = it) },
                draft.rating, { draft = draft.copy(rating = it) },
            )
            // An existing photo is removed with List minus, which drops its first equal element.
            // New photos are matched by identity (===), so two picks with the same bytes stay
            // separate entries and removing one keeps the other.
            WorkoutSpotPhotosSection(
                draft.existingPhotos, { media -> draft = draft.copy(existingPhotos = draft.existingPhotos - media) },
                draft.newPhotos, { bytes -> draft = draft.copy(newPhotos = draft.newPhotos.filterNot { it === bytes }) },
                addPhoto,
            )
            // Adding sets the edited index to the current size, and getOrNull below turns that
            // into a new piece. Removing filters by index, so every later piece moves down one
            // place.
            WorkoutSpotEquipmentSection(
                draft.equipmentDrafts,
                { editedEquipment = draft.equipmentDrafts.size },
                { index, _ -> editedEquipment = index },
                { index -> draft = draft.copy(equipmentDrafts = draft.equipmentDrafts.filterIndexed { i, _ -> i != index }) },
            )
            VisibilityChangeButton(
                current = draft.visibility,
                onVisibilityChanged = { draft = draft.copy(visibility = it) },
                allowed = listOf(Visibility.Public, Visibility.Private),
                settingsDefault = Visibility.Public,
            )
            // Save requires a non-blank name and a location. The click only calls onSave with the
            // draft's fields and does not close the dialog; that is left to the caller through
            // show.
            Button(
                onClick = {
                    with(draft) {
                        onSave(name, description, isIndoor, surface, rating, access, existingPhotos, newPhotos,
                            equipmentDrafts, onBehalfOfGod, visibility)
                    }
                },
                enabled = draft.name.isNotBlank() && location != null,
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                content = lambdas.saveButtonText,
            )
        }
    }

    // The nested editor is shown while an index is set. For example, with three pieces, index 3
    // gives a null equipment, which means a new piece, while index 1 edits the second one.
    editedEquipment?.let { index ->
        val equipment = draft.equipmentDrafts.getOrNull(index)
        // Edits stay in this local copy until save, so closing the nested editor leaves the spot
        // draft unchanged. A new piece starts with the first Equipment entry. The remember key is
        // the index, so switching to another piece starts a fresh copy.
        var edited by remember(index) { mutableStateOf(equipment ?: SpotEquipmentDraft(type = Equipment.entries.first())) }
        SpotEquipmentEditDialog(
            edited,
            { editedEquipment = null },
            { edited = it },
            {
                // Deleting removes only a piece that already exists; for a new piece it just
                // closes the editor.
                if (equipment != null) {
                    draft = draft.copy(equipmentDrafts = draft.equipmentDrafts.filterIndexed { i, _ -> i != index })
                }
                editedEquipment = null
            },
            { saved ->
                draft = draft.copy(
                    equipmentDrafts = if (equipment == null) draft.equipmentDrafts + saved
                    else draft.equipmentDrafts.mapIndexed { i, it -> if (i == index) saved else it }
                )
                // A new piece is appended, and an existing one is replaced at its index. Clearing
                // the index afterwards closes the editor and drops the local copy.
                editedEquipment = null
            },
        )
    }

    // The confirmation needs both the flag and a delete handler. Confirming clears the flag before
    // onDelete runs, and cancelling only clears it.
    if (confirmDelete && onDelete != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = lambdas.deleteSpotTitle,
            text = lambdas.deleteSpotConfirmText,
            confirmButton = {
                TextButton(onClick = { confirmDelete = false; onDelete() }, content = lambdas.confirmDeleteButtonText)
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }, content = lambdas.cancelDeleteButtonText)
            },
        )
    }
}

/**
 * Picks a photo from the device and crops it to a square, then hands its bytes on.
 */
@Composable
private fun rememberSpotPhotoPicker(onPicked: (ByteArray) -> Unit): () -> Unit {
    // Pictures are cropped and limited to SPOT_PHOTO_SIZE on each side, at quality 85.0, with a
    // threshold of 300 * 1024 = 307,200 bytes. Errors and cancellation are ignored, so the draft
    // changes only on success.
    val launcher = rememberSingleImagePickerLauncher(
        resizeOptions = ResizeOptions(SPOT_PHOTO_SIZE, SPOT_PHOTO_SIZE),
        cropperStyle = cropperStyle(),
        maxResultSize = IntSize(SPOT_PHOTO_SIZE, SPOT_PHOTO_SIZE),
        quality = 85.0,
        resizeThresholdBytes = 300 * 1024L,
        onError = { },
        onSuccess = onPicked,
        onCancelled = { },
    )
    // Returns a bound reference to launch, so callers start picking by calling a plain function.
    return launcher::launch
}

/**
 * Close button, title and, for an existing spot, delete; for a new one, clear.
 */
@Composable
fun WorkoutSpotDialogHeader(isEdit: Boolean, title: String, onClose: () -> Unit, onClearOrDelete: () -> Unit) {
    // The weighted title takes the free space between the two buttons and stays on one line, which
    // keeps the buttons at the row's ends however long the name is.
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onClose, content = lambdas.closeIcon)
        Text(
            title,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            maxLines = 1,
        )
        // Only the label depends on isEdit; what the click does is decided by the caller's
        // onClearOrDelete.
        TextButton(
            onClick = onClearOrDelete,
            content = if (isEdit) lambdas.headerDeleteText else lambdas.headerClearText,
        )
    }
}

@Composable
fun WorkoutSpotLocationDetails(latitude: Double, longitude: Double) {
    Column {
        Text(stringResource(SharedRes.string.location), style = MaterialTheme.typography.labelSmall)
        // Builds a Location from the two coordinates only to reuse its formatted text.
        Text(Location(latitude, longitude).toStringFormatted(), style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun WorkoutSpotGodUserCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    LabelledCheckBox(checked, onCheckedChange, stringResource(Res.string.add_on_behalf_of_god))
}

@Composable
fun WorkoutSpotIndoorAndSurface(
    isIndoor: Boolean,
    onIndoorChange: (Boolean) -> Unit,
    surface: SurfaceType?,
    onSurfaceChange: (SurfaceType?) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(Res.string.spot_indoor))
            Switch(checked = isIndoor, onCheckedChange = onIndoorChange, modifier = Modifier.padding(start = 8.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(stringResource(Res.string.spot_surface_type), style = MaterialTheme.typography.labelSmall)
            // A leading null lets the user clear the surface. Its label is null, which ChoiceText
            // shows as the none text.
            ChoiceDropdown(
                selected = surface,
                choices = listOf(null) + SurfaceType.entries,
                label = { if (it == null) null else surfaceTypeString(it) },
                onSelected = onSurfaceChange,
            )
        }
    }
}

@Composable
fun WorkoutSpotAccessAndRating(
    access: SpotAccess,
    onAccessChange: (SpotAccess) -> Unit,
    rating: Rating,
    onRatingChange: (Rating) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(Res.string.spot_access_type), style = MaterialTheme.typography.labelSmall)
        // Only Paid maps to the paid label; every other SpotAccess value shows the free label.
        ChoiceDropdown(
            selected = access,
            choices = SpotAccess.entries,
            label = { if (it == SpotAccess.Paid) Res.string.spot_access_paid else Res.string.spot_access_free },
            onSelected = onAccessChange,
        )
        Text(stringResource(Res.string.spot_rating), style = MaterialTheme.typography.labelSmall)
        StarRatingBar(rating, onRatingChange)
    }
}

@Composable
fun WorkoutSpotPhotosSection(
    existingPhotos: List<Media>,
    onRemoveExisting: (Media) -> Unit,
    newPhotos: List<ByteArray>,
    onRemoveNew: (ByteArray) -> Unit,
    onAddPhoto: () -> Unit,
) {
    Column {
        Text(stringResource(Res.string.spot_photos), style = MaterialTheme.typography.labelSmall)
        // Adding is possible from the row itself and from the text button below it; both call the
        // same onAddPhoto.
        MultiPhotoUploadRow(
            existingPhotos, onRemoveExisting, newPhotos, onRemoveNew, onAddPhoto,
            placeholder = lambdas.photoPlaceholderIcon,
        )
        TextButton(onClick = onAddPhoto) { Text(stringResource(Res.string.spot_add_photo)) }
    }
}

/**
 * The spot's equipment, one row each: a tap edits the piece, the cross removes it.
 */
@Composable
fun WorkoutSpotEquipmentSection(
    equipment: List<SpotEquipmentDraft>,
    onAdd: () -> Unit,
    onEdit: (Int, SpotEquipmentDraft) -> Unit,
    onRemove: (Int) -> Unit,
) {
    Column {
        Text(stringResource(Res.string.spot_equipment), style = MaterialTheme.typography.labelSmall)
        // Tapping a row passes its index and draft to onEdit, and the cross passes only the index
        // to onRemove, so both act on the positions of the current list.
        equipment.forEachIndexed { index, draft ->
            Row(
                Modifier.fillMaxWidth().clickable { onEdit(index, draft) }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    // A blank name falls back to the display name of the equipment type.
                    Text(draft.name.ifBlank { stringResource(equipmentString(draft.type)) })
                    if (draft.description.isNotBlank()) {
                        Text(draft.description, style = MaterialTheme.typography.bodySmall)
                    }
                }
                IconButton(onClick = { onRemove(index) }, content = lambdas.removeEquipmentIcon)
            }
        }
        TextButton(onClick = onAdd) {
            lambdas.addEquipmentIcon()
            Text(stringResource(Res.string.spot_add_equipment), Modifier.padding(start = 4.dp))
        }
    }
}

/**
 * Editor of one piece of equipment. Edits go to onChange; delete and save close it.
 */
@Composable
fun SpotEquipmentEditDialog(
    draft: SpotEquipmentDraft,
    onDismiss: () -> Unit,
    onChange: (SpotEquipmentDraft) -> Unit,
    onDelete: () -> Unit,
    onSave: (SpotEquipmentDraft) -> Unit,
) {
    // A picked photo is appended to this composition's draft parameter and sent through onChange,
    // so it reaches the parent's local copy, not the spot draft.
    val addPhoto = rememberSpotPhotoPicker { onChange(draft.copy(newPhotos = draft.newPhotos + it)) }
    FullScreenDialog(
        onDismiss = onDismiss,
        title = { Text(stringResource(Res.string.spot_edit_equipment)) },
    ) {
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(Res.string.equipment_type), style = MaterialTheme.typography.labelSmall)
            // Every Equipment entry is offered, labelled by equipmentString, and uses its own
            // arrow instead of the default one.
            ChoiceDropdown(
                selected = draft.type,
                choices = Equipment.entries,
                label = { equipmentString(it) },
                onSelected = { onChange(draft.copy(type = it)) },
                arrow = lambdas.equipmentTypeArrow,
            )
            OutlinedTextField(
                value = draft.name,
                onValueChange = { onChange(draft.copy(name = it)) },
                label = lambdas.nameLabel,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(stringResource(Res.string.equipment_rating), style = MaterialTheme.typography.labelSmall)
            // Rating changes also go through onChange, like every other field of this editor.
            StarRatingBar(draft.rating, { onChange(draft.copy(rating = it)) })
            OutlinedTextField(
                value = draft.description,
                onValueChange = { onChange(draft.copy(description = it)) },
                label = lambdas.equipmentDescriptionLabel,
                modifier = Modifier.fillMaxWidth(),
            )
            // Reuses the spot's photo section, but each removal goes through onChange to the
            // piece's own photo lists.
            WorkoutSpotPhotosSection(
                draft.existingPhotos, { media -> onChange(draft.copy(existingPhotos = draft.existingPhotos - media)) },
                draft.newPhotos, { bytes -> onChange(draft.copy(newPhotos = draft.newPhotos.filterNot { it === bytes })) },
                addPhoto,
            )
            Row(Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Delete and Close call the parent's handlers as they are, and only Save passes
                // the current draft. Close therefore leaves the spot draft as it was.
                TextButton(onClick = onDelete, content = lambdas.equipmentDeleteButtonText)
                Row {
                    TextButton(onClick = onDismiss, content = lambdas.equipmentCloseButtonText)
                    Spacer(Modifier.size(8.dp))
                    Button(onClick = { onSave(draft) }, content = lambdas.equipmentSaveButtonText)
                }
            }
        }
    }
}

/**
 * A text button showing the selected choice, which opens the list of choices; a choice without a
 * label reads as none.
 */
@Composable
private fun <T> ChoiceDropdown(
    selected: T,
    choices: List<T>,
    label: (T) -> StringResource?,
    onSelected: (T) -> Unit,
    arrow: @Composable () -> Unit = lambdas.dropdownArrow,
) {
    // Each dropdown keeps its own open state, so opening one does not affect the others.
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) {
            ChoiceText(label(selected))
            arrow()
        }
        // Picking a choice closes the menu before calling onSelected; dismissing the menu only
        // closes it.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            choices.forEach { choice ->
                DropdownMenuItem(
                    text = { ChoiceText(label(choice)) },
                    onClick = { expanded = false; onSelected(choice) },
                )
            }
        }
    }
}

@Composable
private fun ChoiceText(label: StringResource?) {
    // A null label shows the none text instead of a string resource.
    if (label == null) lambdas.noneChoiceText() else Text(stringResource(label))
}

/**
 * As an expression over the enum, this when must cover every SurfaceType entry, so a new entry
 * will not compile until it is given a label here.
 */
fun surfaceTypeString(surface: SurfaceType): StringResource = when (surface) {
    SurfaceType.Asphalt -> Res.string.surface_asphalt
    SurfaceType.Concrete -> Res.string.surface_concrete
    SurfaceType.Grass -> Res.string.surface_grass
    SurfaceType.Gravel -> Res.string.surface_gravel
    SurfaceType.Rubber -> Res.string.surface_rubber
    SurfaceType.Sand -> Res.string.surface_sand
    SurfaceType.Soil -> Res.string.surface_soil
    SurfaceType.Woodchips -> Res.string.surface_woodchips
    SurfaceType.Other -> Res.string.surface_other
}
