/*
 * A WorkoutSettingsChangedListener subclass that adds nothing and keeps the parent's behaviour.
 */
package com.solvoro.trainer.ui.main.settings

class WorkoutSettingsPreviewListener : WorkoutSettingsChangedListener()
