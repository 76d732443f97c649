/*
 * Compose UI for showing and choosing a workout item's Visibility. The three pickers (a text
 * button, an icon button and a clickable row) each keep their own expanded flag and pass it to the
 * shared VisibilityDropDownMenu. That menu lists only the allowed values and reports a tap through
 * onVisibilityChanged, after which the caller's wrapper closes it. The two read-only displays open
 * an ExplanationDialog on tap, which describes every value from Visibility.allowedForItems()
 * rather than the caller's allowed list. Labels come from visibilityString, which shows Undefined
 * as the default label plus the settings default's name when one is set.
 */
package com.solvoro.trainer.ui.main.settings.privacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.Visibility.Followers
import com.solvoro.trainer.model.workout.Visibility.Friends
import com.solvoro.trainer.model.workout.Visibility.Mutual
import com.solvoro.trainer.model.workout.Visibility.Private
import com.solvoro.trainer.model.workout.Visibility.Public
import com.solvoro.trainer.model.workout.Visibility.Undefined
import com.solvoro.trainer.model.workout.entities.Id

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.visibility_default
import telmeto.composeapp.generated.resources.visibility_default_explanation
import telmeto.composeapp.generated.resources.visibility_explanation
import telmeto.composeapp.generated.resources.visibility_followers
import telmeto.composeapp.generated.resources.visibility_followers_explanation
import telmeto.composeapp.generated.resources.visibility_friends
import telmeto.composeapp.generated.resources.visibility_friends_explanation
import telmeto.composeapp.generated.resources.visibility_mutual
import telmeto.composeapp.generated.resources.visibility_mutual_explanation
import telmeto.composeapp.generated.resources.visibility_private
import telmeto.composeapp.generated.resources.visibility_private_explanation
import telmeto.composeapp.generated.resources.visibility_public
import telmeto.composeapp.generated.resources.visibility_public_explanation

@Composable
fun VisibilityChangeButton(
    modifier: Modifier = Modifier,
    current: Visibility,
    onVisibilityChanged: (Visibility) -> Unit,
    allowed: List<Visibility>,
    settingsDefault: Visibility,
) {
    // The open state is remembered per button instance, so two buttons on one screen open and
    // close independently; the caller only sees the chosen value, never the menu state.
    var expanded by remember { mutableStateOf(false) }
    TextButton(onClick = { expanded = true }, modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label uses visibilityStringRes directly, so Undefined shows only the plain
            // default text here, without the settings default in brackets that visibilityString
            // would add.
            Text(text = stringResource(visibilityStringRes(current)))
            VisibilityIcon(current, settingsDefault, Modifier.padding(start = 8.dp))
        }
        // The menu sits inside the button's content so it is placed next to the button. On a pick,
        // the callback runs first and the flag is cleared afterwards; a dismiss only clears the
        // flag.
        VisibilityDropDownMenu(allowed, settingsDefault, expanded, { visibility -> onVisibilityChanged(visibility) ; expanded = false }, { expanded = false })
    }
}

@Composable
fun VisibilityChangeIconButton(
    modifier: Modifier = Modifier,
    current: Visibility,
    onVisibilityChanged: (Visibility) -> Unit,
    allowed: List<Visibility>,
    settingsDefault: Visibility,
) {
    var expanded by remember { mutableStateOf(false) }
    // Same flow as VisibilityChangeButton, but the button shows only the icon, with no text label.
    IconButton(onClick = { expanded = true }, modifier = modifier) {
        VisibilityIcon(current, settingsDefault)
        VisibilityDropDownMenu(allowed, settingsDefault, expanded, { visibility -> onVisibilityChanged(visibility) ; expanded = false }, { expanded = false })
    }
}

@Composable
fun VisibilityDropDown(
    modifier: Modifier,
    current: Visibility,
    settingsDefault: Visibility,
    onVisibilityChanged: (Visibility) -> Unit,
    allowed: List<Visibility>
) {
    var expanded by remember { mutableStateOf(false) }
    // The whole row is the click target, so tapping the icon, text or arrow all open the menu.
    Row(modifier = modifier.clickable { expanded = true }, verticalAlignment = Alignment.CenterVertically) {
        VisibilityIcon(current, settingsDefault, Modifier.padding(start = 8.dp, end = 4.dp))
        // weight(1f) gives the text only the width left after both icons, so a long label such as
        // the default with its bracketed fallback is cut to one line with an ellipsis instead of
        // pushing the arrow off screen.
        Text(visibilityString(current, settingsDefault), Modifier.weight(1.0f), overflow = TextOverflow.Ellipsis, maxLines = 1)
        Icon(Icons.Default.ArrowDropDown, "select visibility", Modifier.padding(start = 4.dp, end = 4.dp))
        VisibilityDropDownMenu(allowed, settingsDefault, expanded, { visibility -> onVisibilityChanged(visibility) ; expanded = false }, { expanded = false })
    }
}

/**
 * Stateless: the caller owns expanded and must set it false in both callbacks, or the menu stays
 * open.
 */
@Composable
fun VisibilityDropDownMenu(
    allowed: List<Visibility>,
    settingsDefault: Visibility,
    expanded: Boolean,
    onVisibilityChanged: (Visibility) -> Unit,
    onDismiss: () -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss
    ) {
        // Items keep the order of allowed. An empty list gives an empty menu, and a duplicate
        // value is listed twice.
        allowed.forEach {
            DropdownMenuItem(text = {
                Column {
                    // Each entry shows the icon, the label and the explanation text, so the user
                    // sees what a level means before picking it.
                    VisibilityInfo(modifier = Modifier, visibility = it, settingsDefault = settingsDefault)
                    HorizontalDivider(modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 2.dp))
                } }, onClick = { onVisibilityChanged(it) })
        }
    }
}

/**
 * True only when all three checks pass. For example, an item owned by the local user returns false
 * even when it has a local id.
 */
fun Id.shouldDisplayVisibility() = hasLocalId() && !ownedByLocalUser() && !ownedByGod()

@Composable
fun VisibilityIconWithInfo(visibility: Visibility, settingsDefault: Visibility, modifier: Modifier = Modifier) {
    // Tapping only opens the dialog. This view never changes the visibility, and dismissing the
    // dialog just resets the flag.
    var showInfo by remember {  mutableStateOf(false) }
    VisibilityIcon(visibility, modifier.clickable { showInfo = true })
    if (showInfo) ExplanationDialog(settingsDefault) { showInfo = false }
}

@Composable
fun VisibilitySmallLabel(visibility: Visibility, settingsDefault: Visibility, modifier: Modifier = Modifier) {
    var showInfo by remember { mutableStateOf(false) }
    // The icon and the text share one clickable column, so a tap on either opens the explanation.
    Column(modifier = modifier.clickable { showInfo = true }, horizontalAlignment = Alignment.CenterHorizontally) {
        VisibilityIcon(visibility, settingsDefault)
        Text(text = visibilityString(visibility, settingsDefault), style = MaterialTheme.typography.labelSmall)
    }
    if (showInfo) ExplanationDialog(settingsDefault) { showInfo = false }
}

@Preview
@Composable
private fun ExplanationDialogPreview() {
    ExplanationDialog(Visibility.Private) {}
}

@Composable
private fun ExplanationDialog(settingsDefault: Visibility, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Ok") } },
        title = {
            Text(text = stringResource(Res.string.visibility_explanation))
        },
        text = { val possible = remember { Visibility.allowedForItems() }
            Column { possible.forEach {
                VisibilityInfo(modifier = Modifier, visibility = it, settingsDefault = settingsDefault)
                HorizontalDivider(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp))
            } } }
    )
}

@Composable
private fun VisibilityInfo(modifier: Modifier, visibility: Visibility, settingsDefault: Visibility) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        VisibilityLabel(visibility = visibility, settingsDefault = settingsDefault)
        Text(text = stringResource(visibilityExplanation(visibility)), style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun VisibilityLabel(modifier: Modifier = Modifier, visibility: Visibility, settingsDefault: Visibility) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        VisibilityIcon(visibility, settingsDefault)
        Text(
            text = visibilityString(visibility, settingsDefault),
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

/**
 * The Undefined case is chosen only when a real default exists. For example, Undefined with
 * settingsDefault Friends gives the default string followed by the Friends string in brackets.
 * When both are Undefined, the plain default string is returned.
 */
@Composable
fun visibilityString(visibility: Visibility, settingsDefault: Visibility) =
    // when a settings default is set, make it apparent that the visibility falls back to it
    if (visibility == Undefined && settingsDefault != Undefined) {
        stringResource(Res.string.visibility_default) + " (${stringResource(visibilityStringRes(settingsDefault))})"
    } else {
        stringResource(visibilityStringRes(visibility))
    }

@Composable
fun visibilityStringRes(visibility: Visibility) =
    when (visibility) {
        Private -> Res.string.visibility_private
        Friends -> Res.string.visibility_friends
        Mutual -> Res.string.visibility_mutual
        Followers -> Res.string.visibility_followers
        Public -> Res.string.visibility_public
        Undefined -> Res.string.visibility_default
    }

@Composable
fun visibilityExplanation(visibility: Visibility) =
    when (visibility) {
        Private -> Res.string.visibility_private_explanation
        Friends -> Res.string.visibility_friends_explanation
        Mutual -> Res.string.visibility_mutual_explanation
        Followers -> Res.string.visibility_followers_explanation
        Public -> Res.string.visibility_public_explanation
        Undefined -> Res.string.visibility_default_explanation
    }
