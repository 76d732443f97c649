/*
 * Builds the Explore tab screen: a scrolling column with a tappable header, followed by three
 * cards that lead to plans, workouts and routines. Opening the page marks the shared MainTooltips
 * object as being on the Explore tab. Each card sits inside that object's Tooltip wrapper for its
 * own TrainerTooltip entry. ContentItem draws the cards, with icon size, elevation and type styles
 * shrinking from plans to routines, and each card holds a boolean that opens an AlertDialog with
 * its info text. The header holds a separate boolean that opens the bottom-sheet overload of
 * InfoDialog, and all these flags live in remember, so they reset when their composable leaves
 * composition.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.common.InfoIcon
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.MainTab
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.tooltips.MainTooltips
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.utils.PreviewHelper

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.common_ok
import telmeto.shared.generated.resources.ic_plan_filled
import telmeto.shared.generated.resources.ic_routine_24
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.plan_info_text
import telmeto.shared.generated.resources.routine_info_text
import telmeto.shared.generated.resources.routines
import telmeto.shared.generated.resources.routines_subtitle
import telmeto.shared.generated.resources.workout_info_text
import telmeto.shared.generated.resources.workout_plans
import telmeto.shared.generated.resources.workout_plans_subtitle
import telmeto.shared.generated.resources.workouts
import telmeto.shared.generated.resources.workouts_subtitle

/**
 * Entry point for the Explore tab; it hands navigation to rootNavigator and tooltip placement to
 * tooltips, which it both reads and writes.
 */
@Composable
fun ContentExplorePage(
    rootNavigator: IRootNavigator,
    tooltips: MainTooltips,
) {
    // Keyed on tabType, so the effect reruns whenever a recomposition sees a different tabType,
    // and it writes Explore back. Writing the value it already holds leaves the key unchanged, so
    // the effect does not restart itself.
    LaunchedEffect(tooltips.tabType) {
        tooltips.tabType = MainTab.Explore
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
        ) {
            ContentHeader()
            // Each card is indented so its icon column lines up with the 88.dp plan icon
            tooltips.Tooltip(TrainerTooltip.Plans) {
                // For this 88.dp icon the horizontal padding is 12.dp + 0 = 12.dp and the side
                // boxes are 96.dp wide. The icon centre lands at 12 + 12 inner padding + 96/2 =
                // 72.dp from the column edge, and the other cards reach the same 72.dp.
                ContentItem(
                    Res.drawable.ic_plan_filled,
                    modifier = Modifier.padding(horizontal = 12.dp + (88.dp - 88.dp) / 2, vertical = 6.dp),
                    title = stringResource(Res.string.workout_plans),
                    subtitle = stringResource(Res.string.workout_plans_subtitle),
                    iconSize = 88.dp,
                    sideWidth = 88.dp + 8.dp,
                    innerPadding = 12.dp,
                    elevation = 8.dp,
                    titleStyle = MaterialTheme.typography.headlineSmall,
                    subtitleStyle = MaterialTheme.typography.bodyMedium,
                    infoString = stringResource(Res.string.plan_info_text),
                    onClick = {
                        rootNavigator.navigateTo(RootPage.Plans)
                    },
                )
            }
            // With a 64.dp icon the padding is 12 + 24/2 = 24.dp and the side boxes are 72.dp, so
            // the icon centre is 24 + 12 + 36 = 72.dp. Unlike the other two cards, this one calls
            // moveTo rather than navigateTo.
            tooltips.Tooltip(TrainerTooltip.Workouts) {
                ContentItem(
                    Res.drawable.ic_workout_24,
                    modifier = Modifier.padding(horizontal = 12.dp + (88.dp - 64.dp) / 2, vertical = 8.dp),
                    title = stringResource(Res.string.workouts),
                    subtitle = stringResource(Res.string.workouts_subtitle),
                    iconSize = 64.dp,
                    sideWidth = 64.dp + 8.dp,
                    innerPadding = 12.dp,
                    elevation = 6.dp,
                    titleStyle = MaterialTheme.typography.titleLarge,
                    subtitleStyle = MaterialTheme.typography.bodySmall,
                    infoString = stringResource(Res.string.workout_info_text),
                    onClick = {
                        rootNavigator.moveTo(RootPage.Workouts)
                    },
                )
            }
            // With a 48.dp icon the padding is 12 + 40/2 = 32.dp and the side boxes are 56.dp, so
            // the icon centre is 32 + 12 + 28 = 72.dp while the card steps further inward.
            tooltips.Tooltip(TrainerTooltip.Routines) {
                ContentItem(
                    Res.drawable.ic_routine_24,
                    modifier = Modifier.padding(horizontal = 12.dp + (88.dp - 48.dp) / 2, vertical = 10.dp),
                    title = stringResource(Res.string.routines),
                    subtitle = stringResource(Res.string.routines_subtitle),
                    iconSize = 48.dp,
                    sideWidth = 48.dp + 8.dp,
                    innerPadding = 12.dp,
                    elevation = 4.dp,
                    titleStyle = MaterialTheme.typography.titleMedium,
                    subtitleStyle = MaterialTheme.typography.labelSmall,
                    infoString = stringResource(Res.string.routine_info_text),
                    onClick = {
                        rootNavigator.navigateTo(RootPage.Routines)
                    },
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Renders the page with a stub navigator and a MainTooltips already set to the Explore tab.
 */
@Composable
@Preview
private fun ContentExplorePagePreview() {
    ContentExplorePage(
        rootNavigator = PreviewHelper.getRootNavigatorStub(),
        tooltips = MainTooltips(MainTab.Explore),
    )
}

/**
 * Header block whose whole area is a click target; tapping it opens the bottom-sheet info view.
 */
@Composable
private fun ContentHeader() {
    // Whether the bottom sheet is shown; remember keeps it across recompositions but not after the
    // header leaves composition.
    val state = remember { mutableStateOf(false) }
    BoxWithConstraints(
        modifier = Modifier
            .padding(vertical = 4.dp, horizontal = 8.dp)
            .clickable {
                // Only sets true; the sheet's dismiss callback is the one place that clears it.
                state.value = true
            },
        content = boxWithConstraintsContent,
    )
    // The sheet is composed only while the flag is true, so dismissing removes it and its sheet
    // state, and the next open starts from fresh state.
    if (state.value) {
        InfoDialog {
            state.value = false
        }
    }
}

/**
 * Header overload of InfoDialog, told apart from the card overload only by its parameter list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InfoDialog(
    onDismiss: () -> Unit,
) {
    // The sheet state is created with skipPartiallyExpanded = true, so it has no half-expanded
    // stop between hidden and expanded.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        content = columnContent,
    )
}

/**
 * One tappable card: its body calls onClick, while the right-hand info button opens a dialog
 * instead. The size defaults equal the plans card (88.dp icon, 96.dp side width, 8.dp elevation),
 * but the text-style defaults do not.
 */
@Composable
private fun ContentItem(
    icon: DrawableResource,
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    iconSize: Dp = 88.dp,
    sideWidth: Dp = 96.dp,
    innerPadding: Dp = 12.dp,
    elevation: Dp = 8.dp,
    titleStyle: TextStyle = MaterialTheme.typography.titleLarge,
    subtitleStyle: TextStyle = MaterialTheme.typography.bodySmall,
    infoString: String,
    onClick: () -> Unit,
) {
    // Each of the three calls gets its own remember slot, so every card keeps an independent
    // dialog flag.
    val state = remember { mutableStateOf(false) }
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
    ) {
        // The order matters here. Clip comes before clickable so the ripple stays inside the
        // rounded corners. Padding comes after clickable so the inner padding is part of the tap
        // area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(innerPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The left and right boxes both use sideWidth, so the weighted text column has equal
            // widths on each side and its centred text sits at the card's centre.
            Box(modifier = Modifier.width(sideWidth), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .clip(RoundedCornerShape(4.dp)),
                )
            }
            // weight(1f) gives the text column whatever width remains after both sideWidth boxes
            // and the inner padding.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is held to one line and the subtitle below to two, both with ellipsis,
                // so long strings cannot grow the card past that height.
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle,
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = subtitleStyle,
                )
            }
            // IconButton handles its own click, so a tap here opens the dialog without also firing
            // the row's onClick.
            Box(modifier = Modifier.width(sideWidth), contentAlignment = Alignment.Center) {
                IconButton(onClick = { state.value = true }) {
                    InfoIcon(contentDescription = "$title info")
                }
            }
        }
    }
    // The dialog is composed after the Card rather than inside it, and only while the flag is
    // true; both OK and a dismiss request clear the flag.
    if (state.value) {
        InfoDialog(icon, title, infoString) {
            state.value = false
        }
    }
}

/**
 * Card overload: an AlertDialog that repeats the card's icon and title above its info text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InfoDialog(
    icon: DrawableResource,
    title: String,
    infoString: String,
    onDismiss: () -> Unit,
) {
    // onDismiss serves both the dismiss request and the OK button, so both paths close the dialog
    // the same way.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.common_ok))
            }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is drawn at a fixed 36.dp whatever iconSize the card used.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                )
                Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(start = 8.dp))
            }
        },
        text = {
            Column {
                Text(text = infoString, style = MaterialTheme.typography.bodyMedium)
            }
        },
    )
}
