package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.main.IWorkoutNavigator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.copied_from

// Shows the element this one was copied from; tapping the card opens that element's info dialog.
@Composable
private fun OriginView(info: ElementInfo, navigator: IWorkoutNavigator) {
    val origin = info.accessAttributes.origin ?: return
    var originInfo by remember { mutableStateOf<ElementInfo?>(null) }
    var showDialog by remember { mutableStateOf(false) }

    LaunchedEffect(info) {
        // Store reads run on Dispatchers.Default, off the UI thread. The lookup reruns whenever
        // info changes.
        originInfo = withContext(Dispatchers.Default) {
            // Look the origin up in the stores first, then in the catalogues if the element allows it.
            for (s in app.stores) {
                // The first store holding this data id wins, and later stores are not read.
                s.readByDataId(origin)?.let { ent -> return@withContext ElementInfo(ent) }
            }
            // Without the catalogue flag, only stores are searched. A miss leaves originInfo null
            // and no card is shown.
            if (!info.accessAttributes.catalogue) return@withContext null
            for (s in app.stores) {
                val pairs = s.readFileList(ent = app.data.entities.catalogue)
                // Catalogue entries are matched by file name equal to origin rather than by data
                // id. The first match wins.
                val pair = pairs.firstOrNull { (_, name) -> name == origin }
                if (pair != null) {
                    val ent = s.readEntityTree(pair.first, ent = app.data.entities.catalogue)
                    return@withContext ElementInfo(ent)
                }
            }
            null
        }
    }
    // Nothing is drawn until the lookup finishes with a result.
    originInfo?.let { even ->
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).clickable { showDialog = true },
            shape = RoundedCornerShape(4.dp),
        ) {
            Row(
                modifier = Modifier.padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ElementImage(even, modifier = Modifier.size(48.dp).clip(RoundedCornerShape(4.dp)).padding(end = 4.dp))
                Column {
                    Text(stringResource(Res.string.copied_from))
                    Text(even.displayName(), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
    if (showDialog) {
        // The dialog opens only while a resolved origin exists, so it never opens with nothing to
        // show.
        originInfo?.let { even ->
            ElementInfoDialog(even, null, onDismissRequest = { showDialog = false }, navigator = navigator)
        }
    }
}
