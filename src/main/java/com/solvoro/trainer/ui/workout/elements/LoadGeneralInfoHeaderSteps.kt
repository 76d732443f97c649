package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.MultiLangString

/**
 * Подгрузить названия шагов.
 */
fun loadGeneralInfoHeaderSteps(element: ElementInfo): List<MultiLangString> = if (
    AppState.accessService.getAllowedAccess(element).canExecute()
) getElementSteps(element) else listOf()

/**
 * Steps of an exercise; other elements have none.
 */
fun getElementSteps(element: ElementInfo): List<MultiLangString> = (element as? Exercise)?.content?.steps ?: listOf()
