/*
 * Lays out a toolbar-style row of actions, where each ActionItem becomes either a visible control
 * or an entry in a dropdown behind a "more" button. Where it goes depends on its overflow mode and
 * the icon budget. ActionMenu asks separateIntoIconAndOverflow for the two lists, then renders the
 * first as custom content, icon buttons or text buttons and the second as menu entries. The menu's
 * open state lives in a MutableState that the caller may supply and read; the overflow button sets
 * it, and dismissing or picking an entry clears it. loadingAction builds a pinned item that shows
 * a progress spinner.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.processing

/**
 * Show the icons, icon-buttons or buttons of [items], with an overflow menu
 * in the right order.
 * [numIcons] is the maximum number of just-icon actions to display, before going into
 * the overflow menu.
 * The caller can provide a [menuVisible] MutableState and read its value to detect when
 * the menu is visible.
 */
@Composable
fun ActionMenu(
    items: List<ActionItem>,
    numIcons: Int = 3,
    menuVisible: MutableState<Boolean> = remember { mutableStateOf(false) },
    spacing: Dp = 0.dp
) {
    // With nothing to place, not even the overflow button is emitted.
    if (items.isEmpty()) return

    // Keyed on items and numIcons, so the split is redone only when either changes; both lists
    // keep the input order.
    val (iconItems, overflowItems) =
        remember(items, numIcons) { separateIntoIconAndOverflow(items, numIcons) }

    // Shared by icon and text buttons; the 48dp minimum width keeps touch targets even, and
    // spacing is added before each item.
    val defaultModifier =
        Modifier
            .sizeIn(minWidth = 48.dp)
            .padding(start = spacing)
    iconItems.forEach { item ->
        key(item) {
            // Checked first, so custom content wins over icon, painter or name; it gets only the
            // spacing, not the minimum width, and its click lambda is remembered per item.
            if (item.customContent != null) {
                Box(
                    modifier =
                        Modifier
                            .padding(start = spacing)
                            .clickable(onClick = remember(item) { { item.doAction() } })
                ) {
                    item.customContent.invoke()
                }
            } else if (item.icon != null) {
                // The tint falls back to the ambient content color when the item has none.
                IconButton(onClick = item.doAction, modifier = defaultModifier) {
                    Icon(
                        item.icon,
                        contentDescription = item.name,
                        tint = item.tint ?: LocalContentColor.current
                    )
                }
            } else if (item.painter != null) {
                IconButton(onClick = item.doAction, modifier = defaultModifier) {
                    Icon(
                        item.painter,
                        contentDescription = item.name,
                        tint = item.tint ?: LocalContentColor.current
                    )
                }
            } else {
                // Items with neither custom content nor an image fall back to their name as text,
                // drawn in onPrimary with the current content alpha so the ambient emphasis
                // carries over.
                TextButton(onClick = item.doAction, modifier = defaultModifier) {
                    Text(
                        text = item.name,
                        color =
                            MaterialTheme.colorScheme.onPrimary.copy(
                                alpha = LocalContentColor.current.alpha
                            )
                    )
                }
            }
        }
    }

    // The button appears only when at least one item overflowed; separateIntoIconAndOverflow has
    // already reserved its slot.
    if (overflowItems.isNotEmpty()) {
        IconButton(onClick = remember(menuVisible) { { menuVisible.value = true } }) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "More actions",
                tint = LocalContentColor.current
            )
        }

        // Visibility is read from the shared state, so a caller holding menuVisible can also open
        // or close the menu.
        DropdownMenu(
            expanded = menuVisible.value,
            onDismissRequest = remember(menuVisible) { { menuVisible.value = false } }
        ) {
            overflowItems.forEach { action ->
                key(action) {
                    DropdownMenuItem(
                        text = { Text(action.name) },
                        onClick =
                            remember(menuVisible, action) {
                                {
                                    // Closing first means a tap on an entry always dismisses the
                                    // menu, whatever the action then does.
                                    menuVisible.value = false
                                    action.doAction()
                                }
                            }
                    )
                }
            }
        }
    }
}

/**
 * Pinned busy-state item: NEVER_OVERFLOW keeps the spinner in the row whatever numIcons is, and
 * the remembered no-op keeps the click lambda the same across recompositions.
 */
@Composable
fun loadingAction(): ActionItem {
    val titleLoadingString = stringResource(Res.string.processing)
    val loadingContent: @Composable () -> Unit = {
        Box(modifier = Modifier.size(24.dp)) {
            androidx.compose.material3.CircularProgressIndicator(
                modifier = Modifier.matchParentSize(),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp
            )
        }
    }

    return ActionItem(
        name = titleLoadingString,
        customContent = loadingContent,
        overflowMode = OverflowMode.NEVER_OVERFLOW,
        doAction = remember { { } }
    )
}

// Create two lists out of the items, one for the icons and one for the overflow menu.
// Based on the counts, items are separated as needed
private fun separateIntoIconAndOverflow(
    items: List<ActionItem>,
    numIcons: Int
): Pair<List<ActionItem>, List<ActionItem>> {
    // The first pass only counts modes; NOT_SHOWN items are counted nowhere and never reach either
    // list.
    var neverOverflowCount = 0
    var alwaysOverflowCount = 0
    var ifNecessaryCount = 0
    items.forEach { item ->
        when (item.overflowMode) {
            OverflowMode.NEVER_OVERFLOW -> neverOverflowCount++
            OverflowMode.IF_NECESSARY -> ifNecessaryCount++
            OverflowMode.ALWAYS_OVERFLOW -> alwaysOverflowCount++
            OverflowMode.NOT_SHOWN -> {}
        }
    }
    // One slot is given up to the overflow button when the items wanting a place exceed numIcons
    // or any item must overflow. Example: numIcons 3 with four IF_NECESSARY items gives maxSlots
    // 2, so two show, two overflow and the button makes three; with three such items maxSlots
    // stays 3 and no button appears.
    val maxSlots =
        numIcons - if (ifNecessaryCount + neverOverflowCount > numIcons || alwaysOverflowCount > 0) {
            1
        } else {
            0
        }
    val iconItems = mutableListOf<ActionItem>()
    val overflowItems = mutableListOf<ActionItem>()
    // NEVER_OVERFLOW items take slots first and are always shown, even past numIcons, so freeSlots
    // can be zero or negative and then every IF_NECESSARY item overflows. Example: numIcons 3 with
    // one NEVER, two IF_NECESSARY and one ALWAYS gives maxSlots 2 and freeSlots 1, so the first
    // IF_NECESSARY item shows and the second joins the ALWAYS item in the menu.
    var freeSlots = maxSlots - neverOverflowCount
    items.forEach { action ->
        when (action.overflowMode) {
            OverflowMode.NEVER_OVERFLOW -> iconItems.add(action)
            // Free slots go to IF_NECESSARY items in list order, so earlier items win.
            OverflowMode.IF_NECESSARY ->
                if (freeSlots > 0) {
                    iconItems.add(action)
                    freeSlots--
                } else {
                    overflowItems.add(action)
                }
            OverflowMode.ALWAYS_OVERFLOW -> overflowItems.add(action)
            OverflowMode.NOT_SHOWN -> {}
        }
    }
    return Pair(iconItems, overflowItems)
}
