package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.VariableHeightVerticalPager
import com.solvoro.trainer.ui.common.list.SwipeableItemWithActions

/**
 * Vertical pager over tasksCount task rows plus additionalEndItems trailing rows.
 */
@Composable
fun TasksVerticalList(
    modifier: Modifier,
    tasksCount: Int,
    additionalEndItems: Int,
    state: LazyListState,
    itemView: @Composable (Int) -> Unit,
    additionalEndItem: @Composable (Int) -> Unit,
) {
    // Task rows come first, then the extra end rows. Each callback gets its own index starting at
    // 0, so additionalEndItem(0) follows the last task.
    VariableHeightVerticalPager(
        modifier = modifier,
        state = state,
        pagerList = {
            items(tasksCount) { index ->
                itemView(index)
            }
            items(additionalEndItems) { index ->
                additionalEndItem(index)
            }
        }
    )
}

// Wraps a menu action so that the revealed swipe menu is closed before the action runs
@Composable
private fun rememberSwipeMenuOnClick(
    revealedItem: MutableState<Int>,
    onClick: () -> Unit
): () -> Unit = remember(onClick, revealedItem) {
    {
        // Clearing the shared index before the action matters when the action removes or inserts
        // tasks: otherwise whichever task moves into this index would show its menu still open.
        revealedItem.value = -1
        onClick()
    }
}

/**
 * One task row whose swipe menu offers Edit (finished tasks only), Copy, Add and Delete. The
 * caller owns revealedItem and must share it across all rows so that only one menu is open at a
 * time.
 */
@Composable
fun RunningTaskView(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    taskIndex: Int,
    indexIgnoringRests: Int,
    currentTaskIndex: Int,
    revealedItem: MutableState<Int>,
    onEdit: () -> Unit,
    onCopy: () -> Unit,
    onRemove: () -> Unit,
    onEditResultsClick: () -> Unit,
    onAdd: () -> Unit
) {
    // Tasks before the current one are finished. Only those get the Edit action and show static
    // results.
    val isBeforeCurrent = taskIndex < currentTaskIndex
    // revealedItem holds one index shared by all rows, so at most one row has its menu open.
    // Opening another row replaces it, and -1 matches no row.
    val isRevealed = taskIndex == revealedItem.value
    SwipeableItemWithActions(
        isRevealed = isRevealed,
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 4.dp, end = 4.dp),
        contentAlignment = Alignment.Center,
        // function that define action that will be displayed
        actions = {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (isBeforeCurrent) {
                    val onClickEdit = rememberSwipeMenuOnClick(revealedItem, onEdit)
                    FontAwesomeClickable(
                        resource = TrainerIcons.Edit,
                        round = true,
                        size = AddTaskButtonSize,
                        tint = Color.Gray,
                        typedName = "editRunningTask",
                        onClick = onClickEdit,
                        bgNormal = Color.Transparent,
                        bgTouched = Color.LightGray,
                        modifier = Modifier.padding(0.dp)
                    )
                }
                val onClickCopy = rememberSwipeMenuOnClick(revealedItem, onCopy)
                FontAwesomeClickable(
                    resource = TrainerIcons.Copy,
                    round = true,
                    size = AddTaskButtonSize,
                    tint = Color.Gray,
                    typedName = "copyRunningTask",
                    onClick = onClickCopy,
                    bgNormal = Color.Transparent,
                    bgTouched = Color.LightGray,
                    modifier = Modifier.padding(0.dp)
                )
                val onClickAdd = rememberSwipeMenuOnClick(revealedItem, onAdd)
                FontAwesomeClickable(
                    resource = TrainerIcons.Add,
                    round = true,
                    size = AddTaskButtonSize,
                    tint = Color.Gray,
                    typedName = "addRunningTask",
                    onClick = onClickAdd,
                    bgNormal = Color.Transparent,
                    bgTouched = Color.LightGray,
                    modifier = Modifier.padding(0.dp)
                )
                val onClickDelete = rememberSwipeMenuOnClick(revealedItem, onRemove)
                FontAwesomeClickable(
                    resource = TrainerIcons.Delete,
                    round = true,
                    size = AddTaskButtonSize,
                    tint = Color.Gray,
                    typedName = "removeRunningTask",
                    onClick = onClickDelete,
                    bgNormal = Color.Transparent,
                    bgTouched = Color.LightGray,
                    modifier = Modifier.padding(0.dp)
                )
            }
        },
        // marks this item as the one whose menu is revealed
        onExpanded = { revealedItem.value = taskIndex },
        // hides the revealed menu
        onSwipe = { revealedItem.value = -1 },
    ) {
        // the content of the item
        TaskView(
            task = task, isRound = true, blurEffect = false, position = if (taskIndex == currentTaskIndex)
                Pair(1, 1)
            else Pair(0, 1),
            maxHeight = maxHeight, mediaSize = mediaSize, showMedia = false, staticResults = taskIndex < currentTaskIndex,
            onEditResultsClick = onEditResultsClick
        )
    }
}

/**
 * One size shared by all four swipe-menu buttons.
 */
val AddTaskButtonSize = 30.dp
