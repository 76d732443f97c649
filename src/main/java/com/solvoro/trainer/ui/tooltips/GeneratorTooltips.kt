/*
 * Tooltip set for the workout generator screen, handing eleven generator keys to TrainerTooltips
 * in the order listed; GeneratorExerciseMuscles is not among them.
 */
package com.solvoro.trainer.ui.tooltips

class GeneratorTooltips : TrainerTooltips(
  TrainerTooltip.Generator,
  TrainerTooltip.GeneratorLevel,
  TrainerTooltip.GeneratorDifficulty,
  TrainerTooltip.GeneratorDuration,
  TrainerTooltip.GeneratorRest,
  TrainerTooltip.GeneratorPreset,
  TrainerTooltip.GeneratorExerciseDifficulty,
  TrainerTooltip.GeneratorExerciseCount,
  TrainerTooltip.GeneratorExerciseCategories,
  TrainerTooltip.GeneratorExerciseEquipment,
  TrainerTooltip.GeneratorExerciseFilter,
)
