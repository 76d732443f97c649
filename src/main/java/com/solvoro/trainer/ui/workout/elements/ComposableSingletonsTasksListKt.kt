package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.theme.TrueColors

import kotlin.jvm.functions.Function4

/**
 * The casts give each composableLambdaInstance result the exact FunctionN type its callers invoke.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$TasksListKt` {
  /**
   * These fields let every composition reuse one lambda instance. Each integer key must stay
   * unique and unchanged, or Compose cannot match the group to its earlier state.
   */
  internal val `lambda$_188224479`: Function4<Int, ElementTask, Composer, Int, Unit> =
      composableLambdaInstance(
          -188224479,
          false,
      ) { it: Int,
          task: ElementTask,
          composer: Composer,
          changed: Int ->
        var dirty = changed
        // Track whether the task argument changed unless the caller already knows
        if ((dirty and 0x30) == 0) {
          // Bit 0x40 selects comparison by identity (changedInstance) instead of by equals
          // (changed).
          val taskChanged =
              if ((dirty and 0x40) == 0) composer.changed(task) else composer.changedInstance(task)
          // 32 records the task as different and 16 as same, so the check happens once per call.
          dirty = dirty or (if (taskChanged) 32 else 16)
        }
        // The body is skipped only when dirty masked by 0x91 equals 144: task same (16) plus 0x80,
        // with bit 0 clear. The index is never compared, so a new index alone never reruns the
        // body.
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
          TaskRequirements(
              task.requirements,
              color = TrueColors.colorOnElement(task.element.type, composer, 48),
              c = composer,
              changed = Requirements.`$stable`)
        } else {
          // Skipping keeps the previous output, and the group still has to be closed.
          composer.skipToGroupEnd()
        }
        Unit
      } as Function4<Int, ElementTask, Composer, Int, Unit>

  /**
   * Same body as lambda$_188224479, under its own key.
   */
  internal val `lambda$_960753599`: Function4<Int, ElementTask, Composer, Int, Unit> =
      composableLambdaInstance(
          -960753599,
          false,
      ) { it: Int,
          task: ElementTask,
          composer: Composer,
          changed: Int ->
        var dirty = changed
        // Track whether the task argument changed unless the caller already knows
        if ((dirty and 0x30) == 0) {
          val taskChanged =
              if ((dirty and 0x40) == 0) composer.changed(task) else composer.changedInstance(task)
          dirty = dirty or (if (taskChanged) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
          TaskRequirements(
              task.requirements,
              color = TrueColors.colorOnElement(task.element.type, composer, 48),
              c = composer,
              changed = Requirements.`$stable`)
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      } as Function4<Int, ElementTask, Composer, Int, Unit>

  /**
   * Renders nothing. Neither argument is read, so only the skip check on bits 0x81 remains.
   */
  internal val `lambda$1563334109`: Function4<LazyItemScope, LazyListState, Composer, Int, Unit> =
      composableLambdaInstance(
          1563334109,
          false,
      ) { _: LazyItemScope,
          _: LazyListState,
          composer: Composer,
          changed: Int ->
        if (!composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
          composer.skipToGroupEnd()
        }
        Unit
      } as Function4<LazyItemScope, LazyListState, Composer, Int, Unit>

  /**
   * Same as lambda$_188224479, plus 4 dp of padding on both sides.
   */
  internal val `lambda$1887624728`: Function4<Int, ElementTask, Composer, Int, Unit> =
      composableLambdaInstance(
          1887624728,
          false,
      ) { it: Int,
          task: ElementTask,
          composer: Composer,
          changed: Int ->
        var dirty = changed
        // Track whether the task argument changed unless the caller already knows
        if ((dirty and 0x30) == 0) {
          val taskChanged =
              if ((dirty and 0x40) == 0) composer.changed(task) else composer.changedInstance(task)
          dirty = dirty or (if (taskChanged) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
          // 0x30 marks the modifier, built only from constants, as static, so TaskRequirements
          // need not compare it.
          TaskRequirements(
              it = task.requirements,
              modifier = Modifier.padding(start = 4.dp, end = 4.dp),
              color = TrueColors.colorOnElement(task.element.type, composer, 48),
              c = composer,
              changed = Requirements.`$stable` or 0x30,
          )
        } else {
          composer.skipToGroupEnd()
        }

        Unit
      } as Function4<Int, ElementTask, Composer, Int, Unit>

  /**
   * Renders nothing, and the list state is ignored.
   */
  internal val `lambda$1902776999`: Function4<LazyItemScope, LazyListState, Composer, Int, Unit> =
      composableLambdaInstance(
          1902776999,
          false,
      ) { _: LazyItemScope,
          it: LazyListState,
          composer: Composer,
          changed: Int ->
        if (!composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
          composer.skipToGroupEnd()
        }
        Unit
      } as Function4<LazyItemScope, LazyListState, Composer, Int, Unit>

  /**
   * Identical to lambda$1887624728. The keys differ, so the two keep separate groups.
   */
  internal val `lambda$2131063787`: Function4<Int, ElementTask, Composer, Int, Unit> =
      composableLambdaInstance(
          2131063787,
          false,
      ) { it: Int,
          task: ElementTask,
          composer: Composer,
          changed: Int ->
        var dirty = changed
        // Track whether the task argument changed unless the caller already knows
        if ((dirty and 0x30) == 0) {
          val taskChanged =
              if ((dirty and 0x40) == 0) composer.changed(task) else composer.changedInstance(task)
          dirty = dirty or (if (taskChanged) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
          TaskRequirements(
              it = task.requirements,
              modifier = Modifier.padding(start = 4.dp, end = 4.dp),
              color = TrueColors.colorOnElement(task.element.type, composer, 48),
              c = composer,
              changed = Requirements.`$stable` or 0x30,
          )
        } else {
          composer.skipToGroupEnd()
        }

        Unit
      } as Function4<Int, ElementTask, Composer, Int, Unit>

  /**
   * Renders nothing, and both arguments are ignored.
   */
  internal val `lambda$28075825`: Function4<LazyItemScope, LazyListState, Composer, Int, Unit> =
      composableLambdaInstance(
          28075825,
          false,
      ) { _: LazyItemScope,
          _: LazyListState,
          composer: Composer,
          changed: Int ->
        if (!composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
          composer.skipToGroupEnd()
        }
        Unit
      } as Function4<LazyItemScope, LazyListState, Composer, Int, Unit>
}
