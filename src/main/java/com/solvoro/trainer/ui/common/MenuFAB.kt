/*
 * Draws a floating action button that expands into a vertical menu of smaller labelled buttons. A
 * MenuFabState holds the expanded or collapsed flag: the main button toggles it, and every item
 * button resets it to collapsed. One transition on that flag drives three animations: the main
 * icon's rotation, the fade of the item rows, and each row's bottom padding, which slides it up
 * from behind the main button. Callers can pass their own state to control the menu from outside;
 * otherwise a remembered one is used.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun HorizontalSpace(dp: Int) {
    Spacer(modifier = Modifier.width(dp.dp))
}

@Composable
fun rememberMenuFabState(): MenuFabState {
    // remember keeps the same state object across recompositions, so the open or closed flag
    // survives redraws.
    return remember {
        MenuFabState()
    }
}

@Composable
fun MenuFloatingActionButton(
    srcIcon: ImageVector,
    items: List<MenuFabItem>,
    modifier: Modifier = Modifier,
    menuFabState: MenuFabState = rememberMenuFabState(),
    showLabels: Boolean = true,
) {
    // All animations come from this one transition, so they share the same target and run together
    // whenever the flag changes.
    val transition = updateTransition(targetState = menuFabState.menuFabStateEnum.value, label = "menuFabStateEnum")
    val rotate by transition.animateFloat(
        transitionSpec = {
            if (targetState == MenuFabStateEnum.Expanded) {
                // Expanding uses a soft spring and collapsing a much stiffer one, so the menu
                // opens gently and closes quickly.
                spring(stiffness = 200f)
            } else {
                spring(stiffness = 1500f)
            }
        },
        label = "rotateAnim"
    ) { currentState ->
        when (currentState) {
            MenuFabStateEnum.Collapsed -> 0f
            // Rotates the main icon 45 degrees counterclockwise while the menu is open.
            MenuFabStateEnum.Expanded -> -45f
        }
    }
    val alpha by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 200) },
        label = "alphaAnim"
    ) { currentState ->
        when (currentState) {
            MenuFabStateEnum.Collapsed -> 0f
            MenuFabStateEnum.Expanded -> 1f
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomEnd
    ) {
        // Every row sits in the same Box aligned to the bottom end, so a row's height above the
        // main button comes only from its bottom padding.
        items.forEachIndexed { index, item ->
            val shrink by transition.animateFloat(
                transitionSpec = {
                    if (targetState == MenuFabStateEnum.Expanded) {
                        // A damping ratio below 1 lets the rows overshoot slightly and bounce into
                        // place.
                        spring(dampingRatio = 0.58f, stiffness = 200f)
                    } else {
                        spring(stiffness = 1500f)
                    }
                },
                label = "shrinkAnim"
                ) { animate ->
                    when(animate) {
                        MenuFabStateEnum.Collapsed -> 5f
                        // Gives index 0 a padding of 65 dp, index 1 120 dp and index 2 180 dp,
                        // spaced 60 apart; collapsed, every row sits at 5 dp.
                        MenuFabStateEnum.Expanded -> (index + 1) * 60f + if (index == 0) 5f else 0f
                    }
            }
            Row(
                modifier = Modifier
                    .padding(top = 5.dp, end = 30.dp, bottom = shrink.dp)
                    .alpha(alpha),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showLabels) {
                    Text(
                        text = item.label,
                        modifier = Modifier
                            .alpha(alpha = alpha)
                            .clip(RoundedCornerShape(8.dp))
                            .background(item.labelBackgroundColor)
                            .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Leaves a 16 dp gap between the label and its button.
                    HorizontalSpace(16)
                }
                FloatingActionButton(
                    onClick = remember(menuFabState, item) { {
                        // The menu is collapsed before the item's own action runs.
                        menuFabState.menuFabStateEnum.value = MenuFabStateEnum.Collapsed
                        item.onItemClicked.invoke()
                    } },
                    modifier = Modifier.size(46.dp),
                    elevation = FloatingActionButtonDefaults.elevation(
                        defaultElevation = 2.dp,
                        pressedElevation = 4.dp
                    )
                ) {
                    item.icon.invoke()
                }
            }
        }

        // Declared after the items, so the Box draws it above them while they are collapsed behind
        // it.
        FloatingActionButton(
            onClick = remember(menuFabState) { {
                menuFabState.menuFabStateEnum.value =
                    if (menuFabState.menuFabStateEnum.value == MenuFabStateEnum.Collapsed) MenuFabStateEnum.Expanded else MenuFabStateEnum.Collapsed
            } },
            modifier = Modifier.padding(start = 0.dp, end = 25.dp),
            containerColor = FloatingActionButtonDefaults.containerColor
        ) {
            Icon(imageVector = srcIcon,
                contentDescription = null,
                modifier = Modifier.rotate(rotate))
        }

    }
}
