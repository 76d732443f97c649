/*
 * Shows the voice picker as an alert dialog built on four remembered states: the full voice list,
 * the filtered list on screen, the filter text and the chosen voice. A LaunchedEffect keyed on
 * persistentState loads the voices, filters them with the current text, then scrolls to the chosen
 * voice if one is set by then. Typing in the search field refilters from the full list. Row taps
 * write the chosen voice, and Ok passes it to onVoiceSelected.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.ui.common.SearchField
import com.solvoro.trainer.ui.workout.run.VoiceInfo

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.voice_language

/**
 * Lists the TTS voices (filtered by name), scrolled to the saved one; Ok reports the chosen voice.
 */
@Composable
fun VoiceSelectDialog(
    persistentState: IPersistentState,
    onVoiceSelected: (VoiceInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts null and is handed to loadVoices, so loading may set it. Until something sets it, Ok
    // only dismisses.
    val selected = remember { mutableStateOf<VoiceInfo?>(null) }
    val availableVoices = remember { mutableStateOf<List<VoiceInfo>>(emptyList()) }
    val voicesToShow = remember { mutableStateOf<List<VoiceInfo>>(emptyList()) }
    val filter = remember { mutableStateOf("") }
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(persistentState) {
        // Entries that loadVoices returns as null are dropped before the list is stored and
        // filtered.
        val voices = loadVoices(persistentState, selected).filterNotNull()
        availableVoices.value = voices
        // Filters with whatever text filter already holds, so text typed before loading finished
        // is still applied.
        applyVoiceFilter(filter.value, voices, filter, voicesToShow)
        // The scroll is launched in the composition's coroutine scope rather than this effect's.
        // It runs only when a voice is chosen by this point.
        selected.value?.let { launchVoiceSelectScroll(coroutineScope, it, lazyListState, voicesToShow) }
    }
    // Pressing Ok with no chosen voice acts like Cancel and calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { selected.value?.let(onVoiceSelected) ?: onDismiss() }) {
                Text(stringResource(Res.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) }
        },
        title = { Text(stringResource(Res.string.voice_language)) },
        text = {
            Column {
                // Each change refilters availableVoices, the full list, not the list already
                // shown.
                SearchField(Modifier.fillMaxWidth(), filter.value) {
                    applyVoiceFilter(it, availableVoices.value, filter, voicesToShow)
                }
                LazyColumn(state = lazyListState, modifier = Modifier.heightIn(max = 400.dp)) {
                    // Rows are keyed by voice id, so they keep their identity as the filter
                    // changes. LazyColumn requires these ids to be unique among the shown items.
                    items(voicesToShow.value, key = { it.id }) { voice ->
                        VoiceSelect(selected.value, voice, remember(selected, voice) { voiceSelectAction(voice, selected) })
                    }
                }
            }
        },
    )
}

/**
 * A tap on the row and a tap on its radio button both call onSelect with this voice. The radio is
 * checked when the ids match, not by object equality.
 */
@Composable
fun VoiceSelect(selected: VoiceInfo?, voice: VoiceInfo, onSelect: (VoiceInfo?) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(voice) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected?.id == voice.id, onClick = { onSelect(voice) })
        Text(voice.displayName, modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * Builds the row callback as a SelectVoiceAction bound to this voice and the shared selected
 * state. The dialog remembers one per voice.
 */
internal fun voiceSelectAction(voice: VoiceInfo, selected: MutableState<VoiceInfo?>): (VoiceInfo?) -> Unit =
    SelectVoiceAction(voice, selected)

/**
 * This helper and the ones below read or write the dialog's states from code that is not
 * composable.
 */
internal fun selectVoice(selected: MutableState<VoiceInfo?>, voice: VoiceInfo?) {
    selected.value = voice
}

internal fun setFilterText(filter: MutableState<String>, text: String) {
    filter.value = text
}

internal fun readVoicesToShow(voicesToShow: MutableState<List<VoiceInfo>>): List<VoiceInfo> = voicesToShow.value

internal fun setVoicesToShow(voicesToShow: MutableState<List<VoiceInfo>>, voices: List<VoiceInfo>) {
    voicesToShow.value = voices
}
