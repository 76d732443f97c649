package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.theme.TrueColors

// A regular element: a row sized from the available width with the media,
// the texts, the icons and the menu, the long-press menu while it is shown,
// and below the row the additional text and the given content.
@Composable
fun RegularElement(
    info: ElementInfo,
    navigator: IWorkoutNavigator,
    primaryText: String,
    secondaryText: String,
    additionalText: String,
    showIcons: Boolean,
    showMenu: MutableState<Boolean>,
    selectedTask: MutableState<TaskInfo?>,
    menuContent: @Composable ColumnScope.() -> Unit,
    mediaContent: @Composable BoxScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    BoxWithConstraints {
        // constraints.maxWidth is in pixels, so it is converted to dp before deriving the row
        // height and the media size from it.
        val widthDp = with(LocalDensity.current) { constraints.maxWidth.toDp() }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(widthDp * .3f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                MediaView(
                    info = info,
                    modifier=Modifier.weight (0.2f),
                    size = widthDp * 0.2f,
                    content = mediaContent
                )
                Row(
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the texts whatever remains after the menu takes its own
                    // width.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        verticalArrangement= Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        ElementText(primaryText, secondaryText, TrueColors.colorOnElement(info.type))
                        ElementIcons(info, showIcons, Modifier.fillMaxWidth())
                    }
                    ElementMenu(menuContent)
                }
                if(showMenu.value){

                    LongPressMenu(
                        info,
                        navigator,
                        {
                            showMenu.value = false
                        },
                        {
                            // Picking a task closes the menu and hands the task to the caller
                            // through selectedTask.
                            showMenu.value = false
                            selectedTask.value = it
                        }
                    )

                }
            }
            // This sits below the fixed-height row, so longer text and content are not clipped to
            // 30% of the width.
            AdditionalText(additionalText, TrueColors.colorOnElement(info.type))
            content()
        }
    }
}
