/*
 * Shows a full-screen sheet of release notes when stored state reports a version update, and tells
 * the caller whether that sheet is visible. WhatsNewView reads the flag inside a LaunchedEffect,
 * so the flag starts false and can turn true only after the first composition; dismissing the
 * sheet sets it back to false. The dialog loads a string array resource, reverses it, splits each
 * item into version, title and body, and draws one card per entry in a scrolling column.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.FullScreenSheet
import org.jetbrains.compose.resources.stringArrayResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.whats_new_text

@Composable
fun WhatsNewView(model: MainViewModel): Boolean {
    var showWhatsNew by remember { mutableStateOf(false) }
    // Keyed on model, so the stored flag is read again only when a different model instance is
    // passed in.
    LaunchedEffect(model) { showWhatsNew = PersistentState().getVersionUpdated() }

    if (showWhatsNew) {
        WhatsNewDialog { showWhatsNew = false }
    }
    // On the first frame this is false because the effect has not run yet.
    return showWhatsNew
}

@Composable
fun WhatsNewDialog(onDismiss: () -> Unit) {
    val whatsNewEntries = getWhatsNewEntries()
    FullScreenSheet(onDismiss, { Text("What's new") }, content = { WhatsNew(whatsNewEntries) })
}

@Composable
private fun WhatsNew(whatsNewList: List<WhatsNewEntry>) {
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        whatsNewList.forEach { entry ->
            Card(modifier = Modifier.padding(bottom = 16.dp)) {
                Column(Modifier.fillMaxWidth().padding(8.dp)) {
                    Text(
                        entry.version,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        entry.title,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Center
                    )
                    Text(entry.text)
                }
            }
        }
    }
}

@Composable
private fun getWhatsNewEntries(): List<WhatsNewEntry> {
    val whatsNewStringArray = stringArrayResource(Res.array.whats_new_text)
    // Entries appear in the reverse of their order in the resource array.
    return whatsNewStringArray.reversed().map(::toEntry)
}

/**
 * Splits one item on newlines, so "2.1\nFixes\nA\nB" gives version "2.1", title "Fixes" and body
 * "A\nB\n". An item with a single line gets an empty title and an empty body.
 */
private fun toEntry(text: String): WhatsNewEntry {
    val entry = text.split("\n")
    val version = if (entry.isNotEmpty()) entry[0] else ""
    val title = if (1 < entry.size) entry[1] else ""
    // Every line after the title gets a trailing newline, so blank lines are kept and the body
    // ends with "\n".
    val body = entry.drop(2).joinToString("") { "$it\n" }
    return WhatsNewEntry(version, title, body)
}
