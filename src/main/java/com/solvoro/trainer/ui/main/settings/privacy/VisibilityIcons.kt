/*
 * Picks a Material icon for each workout Visibility value and, when an item has no explicit
 * visibility, shows the settings default's icon with a small red gear badge instead. The
 * three-argument VisibilityIcon chooses between those two paths. The badge composable overlays the
 * Undefined gear icon, tinted red, on the default's icon. The modifier-only overload passes the
 * ambient content color to the tinted overload, which does the actual mapping.
 */
package com.solvoro.trainer.ui.main.settings.privacy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SupervisedUserCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.ui.theme.TrueColors

@Composable
fun VisibilityIcon(
    visibility: Visibility,
    settingsDefault: Visibility,
    modifier: Modifier = Modifier,
) {
    // Undefined means the item has no visibility of its own, so the icon falls back to the
    // settings default and marks it with the badge.
    if (visibility == Visibility.Undefined) {
        SettingsDefaultVisibilityIcon(settingsDefault, modifier)
    } else {
        VisibilityIcon(visibility, modifier)
    }
}

/**
 * Renders the badged variant for every Visibility value so the badge placement can be checked,
 * including the unbadged Undefined case.
 */
@Preview
@Composable
fun SettingsDefaultVisibilityIconPreview() {
    Column {
        SettingsDefaultVisibilityIcon(Visibility.Undefined)
        SettingsDefaultVisibilityIcon(Visibility.Private)
        SettingsDefaultVisibilityIcon(Visibility.Friends)
        SettingsDefaultVisibilityIcon(Visibility.Mutual)
        SettingsDefaultVisibilityIcon(Visibility.Followers)
        SettingsDefaultVisibilityIcon(Visibility.Public)
    }
}

@Composable
fun SettingsDefaultVisibilityIcon(
    settingsDefault: Visibility,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on this outer box so that the inner box can keep its own
    // intrinsic sizing.
    Box(modifier) {
        // Min intrinsic sizing makes this box fit the icon, so the badge row's fillMaxHeight(0.5f)
        // is half the icon's height, not half the available space.
        Box(
            Modifier
                .height(IntrinsicSize.Min)
                .width(IntrinsicSize.Min)
        ) {
            VisibilityIcon(settingsDefault, Modifier.align(Alignment.Center))
            // Small red settings badge in the bottom-right corner marks the value as the settings default
            if (settingsDefault != Visibility.Undefined) {
                Row(
                    Modifier
                        .fillMaxHeight(0.5f)
                        .align(Alignment.BottomEnd)
                ) {
                    // Equal weights give the spacer the left half and the badge the right half,
                    // which together with BottomEnd puts the badge in the bottom-right corner.
                    Spacer(Modifier.weight(0.5f))
                    VisibilityIcon(
                        Visibility.Undefined,
                        TrueColors.TrueRed,
                        Modifier.weight(0.5f),
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun VisibilityIconPreview() {
    Column {
        VisibilityIcon(Visibility.Undefined)
        VisibilityIcon(Visibility.Private)
        VisibilityIcon(Visibility.Friends)
        VisibilityIcon(Visibility.Mutual)
        VisibilityIcon(Visibility.Followers)
        VisibilityIcon(Visibility.Public)
    }
}

@Composable
fun VisibilityIcon(
    visibility: Visibility,
    modifier: Modifier = Modifier,
) {
    // Reads LocalContentColor so the icon follows the surrounding text or content color.
    VisibilityIcon(visibility, LocalContentColor.current, modifier)
}

@Composable
fun VisibilityIcon(
    visibility: Visibility,
    tint: Color = LocalContentColor.current,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so adding a Visibility value will not compile until it is
    // mapped to an icon here.
    val settings = when (visibility) {
        Visibility.Undefined -> Icons.Default.Settings
        Visibility.Private -> Icons.Default.Lock
        Visibility.Friends -> Icons.Default.Handshake
        Visibility.Mutual -> Icons.Default.SupervisedUserCircle
        Visibility.Followers -> Icons.Default.Group
        Visibility.Public -> Icons.Default.Public
    }
    // The value's name is passed as the icon's content description.
    Icon(settings, visibility.name, modifier, tint)
}
