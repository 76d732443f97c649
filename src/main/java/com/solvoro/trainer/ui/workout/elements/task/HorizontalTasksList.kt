/*
 * Shows a workout task's stages as a horizontal pager of square cards, with rest stages shown only
 * on request. The ElementTask overload passes its stages and its state.stage as the finished
 * count. The middle overload drops rests when asked, maps the finished count onto the filtered
 * list and picks which card plays video. The private overload sizes and lays out the pager.
 */
package com.solvoro.trainer.ui.workout.elements.task

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.workout.elements.rememberPlayToken
import kotlin.math.max

/** Horizontal pager of small task cards with video.
 */

@Composable
fun HorizontalTasksList(task: ElementTask, playVideo: Boolean, pageSize: Dp, showRest: Boolean = false)
{
    HorizontalTasksList(task.stages, task.state.stage, playVideo, pageSize, showRest)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalTasksList(tasks: List<ElementTask>, finishedCount: Int, playVideo: Boolean, pageSize: Dp, showRest: Boolean = false)
{
    // Once rests are filtered out, the finished count must index the filtered list, so it is
    // recounted with ElementTask.countIgnoringRests.
    val finishedIter = remember(tasks, showRest, finishedCount) { if (showRest) finishedCount else ElementTask.countIgnoringRests(finishedCount, tasks) }
    val filteredTasks = remember(tasks, showRest) { if (showRest) tasks else tasks.filter { it.element.type != ElementType.Rest } }
    // Passing a count of 0 when playVideo is false gives the token no card to point at.
    val playToken = rememberPlayToken(if (playVideo) filteredTasks.size else 0, 3000)

    HorizontalTasksList(filteredTasks.size, pageSize.value.toInt()) {
        // Only cards before finishedIter show a result, so unfinished tasks get null.
        val executionResult = if (it < finishedIter) filteredTasks[it].state.result else null

        if (filteredTasks[it].element.type == ElementType.Rest) {
            RestSmallView(filteredTasks[it], DpSize(pageSize, pageSize))
        } else {
            // Only the card whose index equals the current token value plays its video.
            TaskView(filteredTasks[it], executionResult, it, DpSize(pageSize, pageSize), playToken.value == it)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HorizontalTasksList(tasksCount: Int, itemSize: Int, taskView: @Composable (Int) -> Unit) {
    // Starts at page 0 with a page offset fraction of -0.5.
    val sfl = rememberPagerState(0, -0.5f, pageCount = { tasksCount })
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val dp = LocalDensity.current
        // Despite its name, countOnScreen holds the available width in dp.
        val countOnScreen = dp.run { constraints.maxWidth.toDp().value }
        val minSize = countOnScreen / sfl.pageCount
        // Pages widen to fill the width when few. For example, 360dp and 3 pages give 120dp per
        // page over an itemSize of 80. With 10 pages the 36dp share loses to 80dp, and the pager
        // scrolls.
        val finalSize = max(itemSize, minSize.toInt())
        HorizontalPager(
            state = sfl,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .fillMaxWidth(),
            pageSize = PageSize.Fixed(finalSize.dp),
        ) {
            taskView(it)
        }
    }
}
