package com.solvoro.trainer.ui.common.list

/**
 * The directions in which a list item may be swiped to reveal its actions.
 */
enum class SwipeDirection {
    StartToEnd,
    EndToStart,
    Both
}
