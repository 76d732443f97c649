/*
 * Runs a step-by-step tooltip tour held in a ViewModel. Each TrainerTooltip is mapped to a
 * TooltipState in states, and the composables bind a Material 3 TooltipBox to that state, so the
 * same state can be opened from outside composition. startShowing opens the entry after
 * lastShowed. The prev and next buttons close the current tooltip and call show, which wraps the
 * index and launches the state's show in viewModelScope. Navigation and the "n/total" counter both
 * use currentEntries, which subclasses may override, while states can also hold tooltips outside
 * it.
 */
package com.solvoro.trainer.ui.tooltips

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_next_24
import telmeto.shared.generated.resources.ic_previous_24

@OptIn(ExperimentalMaterial3Api::class)
abstract class TrainerTooltips(val entries: List<TrainerTooltip>) : ViewModel() {
    /**
     * Filled eagerly for every constructor entry; state adds further tooltips lazily, and those
     * get a TooltipState but are only reached by navigation if currentEntries lists them.
     */
    val states: MutableMap<TrainerTooltip, TooltipState> = entries.associateWith { TooltipState() }.toMutableMap()
    /**
     * Starting at -1 makes the first startShowing show entry 0 of currentEntries (states may hold
     * more keys than the current entries); later calls resume after the last shown index.
     */
    protected var lastShowed = -1

    constructor(vararg entries: TrainerTooltip) : this(entries.toList())

    /**
     * Past the end it wraps: with three entries and lastShowed at 2, index 3 becomes 3 % 3 = 0
     * inside show.
     */
    fun startShowing() = show(lastShowed + 1, states, currentEntries())

    /**
     * TooltipState.show suspends, so it is launched here; the coroutine belongs to viewModelScope
     * and ends with the ViewModel.
     */
    private fun run(tooltipState: TooltipState) {
        viewModelScope.launch {
            tooltipState.show(MutatePriority.UserInput)
        }
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun Tooltip(tp: TrainerTooltip, modifier: Modifier = Modifier, view: @Composable () -> Unit) {
        val positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider()
        // Keyed on tp so recomposition keeps the instance taken from states, the same one showNext
        // and showPrev open and close.
        val tooltipState = remember(tp) { state(tp) }
        // With enableUserInput = false, long press or hover does not open this tooltip; it appears
        // only when show is called on its state.
        TooltipBox(
            positionProvider,
            {
                Plain(tp)
            },
            tooltipState, modifier,
            enableUserInput = false,
        ) {
            view()
        }
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun TooltipBox(tp: TrainerTooltip, modifier: Modifier = Modifier, view: @Composable BoxScope.() -> Unit) {
        // Same binding as Tooltip, but an outer Box carries the modifier, the content gets a
        // full-width BoxScope, and user input keeps the TooltipBox default.
        Box(modifier = modifier) {
            val positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider()
            val tooltipState = remember(tp) { state(tp) }
            TooltipBox(
                positionProvider,
                {
                    Plain(tp)
                },
                tooltipState, Modifier,
            ) {
                Box(Modifier.fillMaxWidth()) {
                    view()
                }
            }
        }
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun TpBox(tp: TrainerTooltip, modifier: Modifier = Modifier, view: @Composable () -> Unit) {
        // Like TooltipBox above, but the content is placed directly, with no full-width Box and no
        // BoxScope receiver.
        Box(modifier = modifier) {
            val positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider()
            val tooltipState = remember(tp) { state(tp) }
            TooltipBox(
                positionProvider,
                {
                    Plain(tp)
                },
                tooltipState, Modifier,
            ) {
                view()
            }
        }
    }

    fun state(tp: TrainerTooltip) = states.getOrPut(tp) { TooltipState() }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    private fun TooltipScope.Plain(tooltip: TrainerTooltip) {
        // A tooltip missing from currentEntries gets -1 here, so the counter reads 0/size.
        val index = remember(tooltip) { currentEntries().indexOf(tooltip) }
        // iOS gets no caret; other platforms use a 6 by 6 dp caret.
        val caretShape = if (PlatformUtils.getPlatform() != Platform.IOS) TooltipDefaults.caretShape(DpSize(6.dp, 6.dp)) else null
        PlainTooltip(caretShape = caretShape) {
            Column(Modifier.width(IntrinsicSize.Max)) {
                Text(tooltip.str())
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton({ showPrev(tooltip) }, Modifier.weight(1f)) {
                        Icon(painterResource(Res.drawable.ic_previous_24), "prev tooltip")
                    }
                    Text("${index + 1}/${currentEntries().size}")
                    IconButton({ showNext(tooltip) }, Modifier.weight(1f)) {
                        Icon(painterResource(Res.drawable.ic_next_24), "next tooltip")
                    }
                }
            }
        }
    }

    open fun currentEntries() = entries

    fun showPrev(current: TrainerTooltip) = showPrev(current, states, currentEntries())

    fun showNext(current: TrainerTooltip) = showNext(current, states, currentEntries())

    fun showPrev(
        current: TrainerTooltip,
        states: Map<TrainerTooltip, TooltipState>,
        entries: List<TrainerTooltip>
    ) {
        // Unlike showNext, the current tooltip is dismissed explicitly before moving back.
        states[current]?.dismiss()
        states[current]?.onDispose()
        val index = entries.indexOf(current)
        // Going back from the first entry wraps to the last: with three entries, index 0 gives 3 -
        // 1 = 2; a tooltip not found (index -1) also lands on the last.
        val newIndex = (if (index <= 0) entries.size else index) - 1
        show(newIndex, states, entries)
    }

    fun showNext(
        current: TrainerTooltip,
        states: Map<TrainerTooltip, TooltipState>,
        entries: List<TrainerTooltip>
    ) {
        states[current]?.onDispose()
        val index = entries.indexOf(current)
        // From the last entry this wraps to 0; a tooltip not found (index -1) moves to entry 0.
        show((index + 1) % entries.size, states, entries)
    }

    fun show(
        tp: TrainerTooltip,
        states: Map<TrainerTooltip, TooltipState>,
        entries: List<TrainerTooltip>
    ) = show(entries.indexOf(tp), states, entries)

    fun show(
        index: Int,
        states: Map<TrainerTooltip, TooltipState>,
        entries: List<TrainerTooltip>
    ) {
        // With no entries nothing is shown and lastShowed keeps its value.
        if (entries.isNotEmpty()) {
            // Recorded so a later startShowing resumes after this entry; the modulo folds an index
            // at or past the end back into range.
            lastShowed = index % entries.size
            // If the entry has no state, lastShowed still moves but nothing is shown.
            val state = states[entries[lastShowed]]
            state?.let {
                run(it)
            }
        }
    }
}
