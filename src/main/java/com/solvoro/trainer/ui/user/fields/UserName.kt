/*
 * Shows the user's full name as a single-line text field inside a padded card, reading the value
 * from the view model's form state and sending each edit back through setFullName, so the field
 * always renders what the model holds.
 */
package com.solvoro.trainer.ui.user.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.ui.common.TextFieldWithDone
import com.solvoro.trainer.ui.user.UserViewModel

@Composable
internal fun UserName(model: UserViewModel) {
    // Collects the form state only while the lifecycle is at least started and recomposes the card
    // whenever fullName changes.
    val state by model.formState.collectAsStateWithLifecycle()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        // The top padding is zero so the label and field sit against the card's upper edge, while
        // the other sides keep 8 dp.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
        TextFieldWithDone(
            state.fullName,
            remember(model) {
                { model.setFullName(it) }
            },
            modifier = modifier,
            singleLine = true,
            label = { Text("Name") },
        )
    }
}
