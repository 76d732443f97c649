package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class ReorderableItemContent(
    private val index: Int,
    private val resultContainer: ResultContainer,
    private val viewModel: ResultsViewModel,
    private val revealedItemKey: MutableState<Int?>
) : Function4<@ParameterName(name = "\$this\$ReorderableItem") ReorderableCollectionItemScope, @ParameterName(name = "isDragging") Boolean, @ParameterName(name = "\$composer") Composer, @ParameterName(name = "\$changed") Int, Unit> {
    override fun invoke(
        reorderableItem: ReorderableCollectionItemScope,
        isDragging: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(isDragging)945@33693L76:ResultsEditor.kt#2z4zzh");
        var normalizedParameters: Int = changed;
        // Clear bits 0x6 mean the caller has not compared the item scope; compare it here, setting
        // 0x4 if changed or 0x2 if the same.
        if ((changed and 0x6) == 0) {
            normalizedParameters = normalizedParameters or if (composer.changed(reorderableItem)) 0x4 else 0x2;
        }
        // Same for isDragging in bits 0x30: 0x20 if changed, 0x10 if the same. With changed = 0, a
        // new scope and unchanged drag state give 0x14.
        if ((changed and 0x30) == 0) {
            normalizedParameters = normalizedParameters or if (composer.changed(isDragging)) 0x20 else 0x10;
        }
        // The body runs unless the bits under mask 0x93 equal exactly 0x92, so any changed
        // argument or a set bit 0x1 forces it.
        if (composer.shouldExecute((normalizedParameters and 0x93) != 0x92, normalizedParameters and 0x1)) {
            // Trace start and end sit under the same check and must stay paired.
            if (isTraceInProgress()) {
                traceEventStart(-1948936219, normalizedParameters, -0x1, "com.solvoro.trainer.ui.workout.results.ResultsList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ResultsEditor.kt:945)");
            }
            // Forward the change bits of the item scope and drag state, plus the view model's stability bits
            ResultItemReorderable(reorderableItem, index, resultContainer.key, viewModel, isDragging, revealedItemKey, composer, 0x30000 or
                ((normalizedParameters shl 0x9) and 0xE000) or
                (normalizedParameters and 0xE) or
                (ResultsViewModel.`$stable` shl 0x9));
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            // Skipping keeps the previous output for this group.
            composer.skipToGroupEnd();
        }
    }
}
