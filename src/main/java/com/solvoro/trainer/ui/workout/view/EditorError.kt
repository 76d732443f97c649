/*
 * The three outcomes an editor can report: no error, or refusal to start or save when empty.
 */
package com.solvoro.trainer.ui.workout.view

enum class EditorError {
    NoError,
    CanNotStartEmpty,
    CanNotSaveEmpty
}
