package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityDropDown
import com.solvoro.trainer.ui.widgets.level.LevelEdit
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

@Composable
private fun ElementLevelEdit(modifier: Modifier, model: EditableElementViewModel<*>) {
    val levelState = model.level.collectAsStateWithLifecycle()
    val level = Level.fromInt(levelState.value)
    LevelEdit(
        modifier.padding(4.dp),
        level,
    ) {
        // The model keeps the raw int, so only the value of the chosen level is stored.
        model.level = it.value
    }
}

// Shown only to super users, and only when the element has an origin.
@Composable
private fun OriginLink(modifier: Modifier, model: EditableElementViewModel<*>) {
    // The super-user check is remembered per user id, so it runs again only when the user changes,
    // and non-super users return before any element state is collected.
    if (!remember(model.currentUser.id) {
            AccessServiceBase.isSuperUser(model.currentUser)
        }) return
    val item = model.element.collectAsStateWithLifecycle().value
    // Recomputed only when the user id or the element changes, using the element's own visibility.
    val accessAttributes = remember(model.currentUser.id, item) {
        AccessAttributes.inheritFromElement(model.currentUser, item, item.accessAttributes.visibility)
    }
    val origin = accessAttributes.origin
    // A null or empty origin hides the whole card.
    if (origin.isNullOrEmpty()) return
    Card(
        modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = origin,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(1f)
            )
            val inherit = model.inheritAccess.collectAsStateWithLifecycle().value
            // The new checked value is ignored: switchInheritance toggles the setting, and the
            // switch shows whatever inheritAccess then emits.
            Switch(checked = inherit, onCheckedChange = { _ -> model.switchInheritance() })
        }
    }
}

@Composable
private fun VisibilityEdit(modifier: Modifier, model: EditableElementViewModel<*>) {
    val visibility by model.visibility.collectAsStateWithLifecycle()
    // The allowed values are built once and kept across recompositions.
    val values = remember { Visibility.allowedForItems() }
    SimpleCard(modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            VisibilityDropDown(
                modifier = modifier,
                value = visibility,
                elementSetting = model.elementVisibilitySetting,
                onValueChange = { model.visibility = it },
                values = values
            )
        }
    }
}
