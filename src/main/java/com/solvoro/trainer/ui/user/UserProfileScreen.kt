/*
 * Builds the user profile screen: a scaffold whose top bar switches between loading, refresh, and
 * save/cancel actions, above a scrolling column of profile fields, picture controls and account
 * actions. Every composable reads from and writes to the same UserViewModel, collecting its flows
 * with lifecycle awareness. Pending edits from the field composables and a newly picked picture
 * therefore decide which top-bar actions appear. Account deletion runs through two dialogs: first
 * a mode choice, then a confirmation that needs two clicks before deleteAccount is called. Picture
 * changes go through an image picker whose crop, resize and compression limits come from constants
 * on UserViewModel.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.attafitamim.krop.core.crop.AspectRatio
import com.attafitamim.krop.core.crop.RectCropShape
import com.attafitamim.krop.core.crop.cropperStyle
import com.solvoro.trainer.model.dal.UserDeleteMode
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.IconClear
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.common.loadingAction
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.media.image.ResizeOptions
import com.solvoro.trainer.ui.media.image.ModifiableWebImage
import com.solvoro.trainer.ui.media.image.rememberSingleImagePickerLauncher
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.user.fields.DateOfBirthEdit
import com.solvoro.trainer.ui.user.fields.EmailField
import com.solvoro.trainer.ui.user.fields.GenderSelection
import com.solvoro.trainer.ui.user.fields.HeightView
import com.solvoro.trainer.ui.user.fields.UserNameField
import com.solvoro.trainer.ui.user.fields.UserName
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.change_picture
import telmeto.shared.generated.resources.delete_account
import telmeto.shared.generated.resources.delete_account_confirm
import telmeto.shared.generated.resources.delete_account_mode
import telmeto.shared.generated.resources.delete_everywhere
import telmeto.shared.generated.resources.delete_locally
import telmeto.shared.generated.resources.delete_remote
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.logout
import telmeto.shared.generated.resources.logout_confirm
import telmeto.shared.generated.resources.title_user_profile
import telmeto.shared.generated.resources.true_trainer_account
import telmeto.shared.generated.resources.update

@Composable
fun UserProfileScreen(
    model: UserViewModel,
    rootNavigator: IRootNavigator
) {
    // Keyed on model, so init runs once when the screen enters composition and again only if a
    // different model instance is passed; recomposition alone does not re-run it.
    LaunchedEffect(model) { model.init() }
    Scaffold(
        topBar = {
            AppBar(model, rootNavigator)
        },
        snackbarHost = { SnackbarHost(model.snackbarHostState) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
        ) {
            // Only this inner column scrolls. The scaffold padding is applied to the outer column,
            // so the scrolling area starts below the top bar instead of sliding under it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                UserProfilePicture(model)
                UserName(model)
                UserNameField(model, false)
                GenderSelection(model)
                DateOfBirthEdit(model)
                HeightView(model)
                AccountSection(model)
            }
        }
    }
}

@Composable
private fun AppBar(model: UserViewModel, navigator: IRootNavigator) {
    val requestInProgress by model.requestInProgress.collectAsStateWithLifecycle()
    val userToUpdate by model.userToUpdate.collectAsStateWithLifecycle()
    val newProfilePicture by model.newProfilePicture.collectAsStateWithLifecycle()
    // Branches are checked in order. While a request runs, only the loading action shows. With no
    // pending user edits and no new picture, only refresh is offered. Any pending change switches
    // to save and cancel. Example: the user picks a picture but edits no field, so userToUpdate is
    // null and newProfilePicture is non-null; the else branch applies.
    val actions = when {
        requestInProgress -> listOf(loadingAction())
        userToUpdate == null && newProfilePicture == null -> listOf(
            ActionItem(
                name = stringResource(Res.string.update),
                icon = Icons.Default.Refresh,
                overflowMode = OverflowMode.NEVER_OVERFLOW,
                doAction = model::syncUserFromServer
            )
        )

        else -> listOf(
            ActionItem(
                name = stringResource(Res.string.action_save),
                icon = Icons.Default.Done,
                overflowMode = OverflowMode.NEVER_OVERFLOW,
                doAction = model::updateUser
            ),
            ActionItem(
                name = stringResource(Res.string.cancel),
                icon = Icons.Default.Clear,
                overflowMode = OverflowMode.NEVER_OVERFLOW,
                doAction = model::restoreFields
            )
        )
    }
    TopAppBar(
        title = { Text(stringResource(Res.string.title_user_profile)) },
        navigationIcon = {
            IconButton(onClick = { navigator.goBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        actions = { ActionMenu(actions, 3) }
    )
}

@Composable
private fun AccountSection(model: UserViewModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(Res.string.true_trainer_account)
        )
        EmailField(model)
        LogoutButton(model)
        DeleteAccountButton(model)
    }
}

@Composable
private fun LogoutButton(model: UserViewModel) {
    // Dialog visibility is local UI state held with remember. The view model is not involved until
    // logout is confirmed.
    var showLogoutDialog by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
            onClick = { showLogoutDialog = true }
        ) { Text(stringResource(Res.string.logout)) }
    }
    // Confirming closes the dialog first and then calls logout. Cancel or an outside tap only
    // hides the dialog.
    if (showLogoutDialog) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showLogoutDialog = false
                        model.logout()
                    }
                ) { Text(stringResource(Res.string.logout)) }
            },
            dismissButton = {
                TextButton(
                    onClick = { showLogoutDialog = false }
                ) { Text(stringResource(Res.string.cancel)) }
            },
            text = { Text(stringResource(Res.string.logout_confirm)) }
        )
    }
}

/**
 * The ColumnScope receiver is what allows the button to use align(Alignment.End) inside the card's
 * column.
 */
@Composable
private fun ColumnScope.DeleteAccountButton(model: UserViewModel) {
    // Two flags form a small state machine. When showModeDialog is false, nothing is shown. When
    // it is true and deleteMode is null, the mode dialog shows. When it is true and a mode is set,
    // the final dialog shows. Picking a mode only sets deleteMode, so the still-open flag carries
    // the flow on to the final dialog. Dismissing the final dialog clears both flags, so the next
    // click starts again from the mode choice.
    var deleteMode by remember { mutableStateOf<UserDeleteMode?>(null) }
    var showModeDialog by remember { mutableStateOf(false) }
    TextButton(
        onClick = { showModeDialog = true },
        modifier = Modifier
            .padding(8.dp)
            .align(Alignment.End)
    ) { Text(stringResource(Res.string.delete_account)) }

    if (showModeDialog) {
        if (deleteMode == null) {
            DeleteModeDialog(
                onModeSelected = { deleteMode = it },
                onDismiss = { showModeDialog = false }
            )
        } else {
            // A delegated var cannot be smart-cast, hence the elvis operator. The else branch is
            // only entered with a non-null mode, so the return is not taken there.
            FinalDeleteDialog(
                mode = deleteMode ?: return,
                model = model,
                onDismiss = {
                    showModeDialog = false
                    deleteMode = null
                }
            )
        }
    }
}

@Composable
private fun DeleteModeDialog(
    onModeSelected: (UserDeleteMode) -> Unit,
    onDismiss: () -> Unit
) {
    // The confirm slot holds cancel, while the three mode choices sit in the text body. Each
    // choice only reports its mode to the caller; none of them closes the dialog itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onDismiss) { Text(stringResource(Res.string.cancel)) }
        },
        title = { Text(stringResource(Res.string.delete_account_mode)) },
        text = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TextButton(
                    onClick = { onModeSelected(UserDeleteMode.DeleteEverywhere) }
                ) { Text(stringResource(Res.string.delete_everywhere)) }
                TextButton(
                    onClick = { onModeSelected(UserDeleteMode.DeleteRemote) }
                ) { Text(stringResource(Res.string.delete_remote)) }
                TextButton(
                    onClick = { onModeSelected(UserDeleteMode.DeleteLocally) }
                ) { Text(stringResource(Res.string.delete_locally)) }
            }
        }
    )
}

@Composable
private fun FinalDeleteDialog(
    mode: UserDeleteMode,
    model: UserViewModel,
    onDismiss: () -> Unit
) {
    // Counts clicks for this dialog instance only. It starts at 0 whenever the dialog enters
    // composition and is discarded when the dialog leaves, including after an outside-tap
    // dismissal.
    var confirmCount by remember { mutableStateOf(0) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    // The first click only arms the button; the second one deletes the account.
                    confirmCount += 1
                    if (confirmCount > 1) {
                        // Trace: the first click raises the count to 1, which is not above 1, so
                        // only the label turns red. The second click raises it to 2, so the dialog
                        // is dismissed, the count is reset and deleteAccount runs with the chosen
                        // mode. Dismissing first lets the caller clear both of its flags before
                        // deletion starts.
                        onDismiss()
                        confirmCount = 0
                        model.deleteAccount(mode)
                    }
                }
            ) {
                // Color.Unspecified keeps the button's default content color until the first click
                // arms it. Once armed, the label turns red.
                Text(
                    text = stringResource(Res.string.delete_account),
                    color = if (confirmCount < 1) Color.Unspecified else Color.Red
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismiss()
                    confirmCount = 0
                }
            ) { Text(stringResource(Res.string.cancel)) }
        },
        title = { Text(stringResource(Res.string.delete_account)) },
        text = { Text(stringResource(Res.string.delete_account_confirm)) }
    )
}

/**
 * Public, unlike the other composables here. It stacks the picture above its change button,
 * centered horizontally.
 */
@Composable
fun UserProfilePicture(model: UserViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProfilePicture(model)
        ChangePictureButton(model)
    }
}

@Composable
private fun ChangePictureButton(model: UserViewModel) {
    val newProfilePicture by model.newProfilePicture.collectAsStateWithLifecycle()
    // Resize, result size, quality and byte threshold all come from UserViewModel constants. The
    // single 1:1 aspect with a rectangular shape limits crops to squares, matching the square 180
    // dp frame in ProfilePicture.
    val resizeOptions = ResizeOptions(UserViewModel.InitialResolution, UserViewModel.InitialResolution)
    val cropperStyle = cropperStyle(
        shapes = listOf(RectCropShape),
        aspects = listOf(AspectRatio(1, 1))
    )
    // onError runs changePictureSnackbar in a coroutine on the view model's scope rather than in a
    // composition-bound scope. onSuccess hands the image to the model, and once newProfilePicture
    // is non-null the top bar offers save and cancel. Cancelling the picker does nothing.
    val singleImagePicker = rememberSingleImagePickerLauncher(
        resizeOptions = resizeOptions,
        cropperStyle = cropperStyle,
        maxResultSize = IntSize(UserViewModel.ResultingResolution, UserViewModel.ResultingResolution),
        quality = UserViewModel.Compression,
        resizeThresholdBytes = UserViewModel.SizeInBytesLimit,
        onError = { cropError ->
            model.viewModelScope.launch { changePictureSnackbar(model, cropError) }
        },
        onSuccess = { model.setNewProfilePicture(it) },
        onCancelled = { }
    )
    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passes a reference to the launcher's launch method, so each tap opens the picker
        // configured above.
        TextButton(onClick = singleImagePicker::launch) {
            Text(stringResource(Res.string.change_picture))
        }
        // The clear icon shows only while a picked picture is pending. Tapping it sets the picture
        // back to null. If no fields are edited either, the top bar then returns to the refresh
        // action.
        if (newProfilePicture != null) {
            IconClear { model.setNewProfilePicture(null) }
        }
    }
}

@Composable
private fun ProfilePicture(model: UserViewModel) {
    val formState by model.formState.collectAsStateWithLifecycle()
    val newProfilePicture by model.newProfilePicture.collectAsStateWithLifecycle()
    // One modifier is shared by the image and its placeholder. Both are therefore 180 dp with 8 dp
    // rounded corners, and switching between them keeps the same footprint.
    val modifier = Modifier
        .size(180.dp)
        .clip(RoundedCornerShape(8.dp))
    // Receives both the stored URL from formState and any picked but unsaved image. The
    // placeholder is a red-tinted person icon of the same size and clipping.
    ModifiableWebImage(
        imageUrl = formState.profilePicUrl,
        updatedImage = newProfilePicture,
        placeholder = {
            Icon(
                modifier = modifier,
                painter = painterResource(Res.drawable.ic_person_24),
                contentDescription = "Profile picture",
                tint = TrueColors.trueRed
            )
        },
        modifier = modifier
    )
}
