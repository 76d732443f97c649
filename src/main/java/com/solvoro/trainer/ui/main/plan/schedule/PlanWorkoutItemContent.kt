/*
 * Renders one row of the plan schedule lazy list for a given item scope and index. It first
 * decides from the change flags whether the row can be skipped. Otherwise it draws a week title
 * when needed and derives whether the day is selected and when it was completed, caching both in
 * the composer. It draws the workout entry only when the day's workout id resolves in workouts.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IRootNavigator
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

class PlanWorkoutItemContent(
    private val items: List<ScheduledDay>,
    private val scheduledDays: List<ScheduledDay>,
    private val firstDayOfWeek: DayOfWeek,
    private val excludedPlanDays: Set<*>,
    private val progress: PlanProgress,
    private val workouts: Map<WorkoutId, Workout?>,
    private val onDaySelected: (DayOfWeek) -> Unit,
    private val navigator: IRootNavigator,

) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    // Skip recomposition when neither the scope nor the index changed
    var dirty = changed
    // When the caller's bits in mask 6 are zero, scope change is unknown, so the composer is
    // asked; the result is 4 if scope changed and 2 if not.
    if (changed and 6 == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    // The same applies to index in mask 0x30, giving 32 when it changed and 16 when it did not.
    if (changed and 0x30 == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // With caller flags 0x80 and an unchanged scope and index, dirty is 2|16|0x80 = 146, so the
    // test is false and the composer may skip. With flags 0, the masked value is at most 18, so
    // the body always runs.
    if (!composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
      composer.skipToGroupEnd()
      return
    }
    // The replace group opened below is closed by the endReplaceGroup at the bottom, so the two
    // must stay paired. The title flags keep only index-related bits: dirty 18 gives 18 shl 3 =
    // 144, which the 0x380 mask reduces to 128.
    items[index].let { day ->
      composer.startReplaceGroup(-1663125320)
      // Render week title if this is the first of its week
      WeekTitleIfNeeded(
          this.scheduledDays, this.firstDayOfWeek, index, composer, (dirty and 0x7e) shl 3 and 0x380)

      // Render day item with its workout
      val selectedKeysChanged = composer.changed(day.day.day) or composer.changed(this.excludedPlanDays)
      // rememberedValue reads cached slots in sequence, so this block and the completion-date
      // block must keep their order, or each would receive the other's value.
      var selected = composer.rememberedValue()
      if (selectedKeysChanged || selected == Composer.Empty) {
        // Selected means the plan day is not in excludedPlanDays; an empty set therefore marks
        // every day selected.
        selected = day.day !in this.excludedPlanDays
        composer.updateRememberedValue(selected)
      }
      val completedKeysChanged = composer.changed(day.day.day) or composer.changed(this.progress)
      var completedDate = composer.rememberedValue()
      if (completedKeysChanged || completedDate == Composer.Empty) {
        // This is recomputed when the day or the progress object changes. The value is later cast
        // to LocalDate?, so null is accepted.
        completedDate = this.progress.completionDate(day.day.day)
        composer.updateRememberedValue(completedDate)
      }
      val workout = this.workouts[day.day.workout]
      // A missing workout still opens and closes an empty group, and the differing group keys keep
      // the two branches apart when a day switches between them.
      if (workout == null) {
        composer.startReplaceGroup(-1662649627)
        composer.endReplaceGroup()
      } else {
        composer.startReplaceGroup(-1662649626)
        PlanItemList(
            day,
            selected as Boolean,
            this.onDaySelected,
            completedDate as LocalDate?,
            this.navigator,
            workout,
            composer,
            ScheduledDay.`$stable` or (Workout.`$stable` shl 15))
        composer.endReplaceGroup()
      }
      composer.endReplaceGroup()
    }
  }
}
