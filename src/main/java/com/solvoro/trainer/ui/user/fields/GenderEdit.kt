/*
 * Renders a gender picker inside a card for a user form. GenderSelection reads the form state from
 * UserViewModel and passes the current gender and a setter to GenderRadioGroup, so the selected
 * value lives in the view model. GenderRadioGroup pairs each Gender with a composable label and
 * hands each pair, the selection and the setter to GroupItem. The two GenderView overloads draw
 * those labels, with or without a tinted icon.
 */
package com.solvoro.trainer.ui.user.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.ui.common.GroupItem
import com.solvoro.trainer.ui.user.UserViewModel

import kotlin.Pair

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.female
import telmeto.shared.generated.resources.gender
import telmeto.shared.generated.resources.male
import telmeto.shared.generated.resources.man
import telmeto.shared.generated.resources.other
import telmeto.shared.generated.resources.woman

@Composable
fun GenderSelection(model: UserViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new form state recomposes this card.
    val formState by model.formState.collectAsStateWithLifecycle()

    Card(modifier = Modifier.fillMaxWidth().padding(8.dp), shape = RoundedCornerShape(8.dp)) {
        // Title
        Text(stringResource(Res.string.gender), modifier = Modifier.padding(8.dp))
        // Radio buttons
        formState.gender.let {
            // A selection only calls model.setGender, so the selected value shown here changes
            // once formState emits the new gender.
            GenderRadioGroup(it) { gender -> model.setGender(gender) }
        }
    }

}

@Composable
fun GenderRadioGroup(
    selected: Gender,
    setSelected: (Gender) -> Unit,
) {
    // Each option pairs a Gender with a RowScope composable that draws its label, and GroupItem
    // receives that pair together with selected and setSelected.
    val male: Pair<Gender, @Composable RowScope.() -> Unit> =
        Pair(Gender.Male) { GenderView(Res.string.man, Res.drawable.male, MenColor) }
    val female: Pair<Gender, @Composable RowScope.() -> Unit> =
        Pair(Gender.Female) { GenderView(Res.string.woman, Res.drawable.female, WomenColor) }
    val notSpecified: Pair<Gender, @Composable RowScope.() -> Unit> =
        Pair(Gender.NotSpecified) { GenderView(Res.string.other) }
    // Two equal-weight columns split the width in half: Male and Female stack on the left, and
    // NotSpecified sits alone on the right.
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.weight(1f)) {
            GroupItem(male, selected, setSelected)
            GroupItem(female, selected, setSelected)
        }
        Column(modifier = Modifier.weight(1f)) { GroupItem(notSpecified, selected, setSelected) }
    }
}

@Composable
fun GenderView(text: StringResource, icon: DrawableResource, tint: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(text))
        // The icon reuses the label string as its content description, so screen readers announce
        // the same text that is shown.
        Icon(painterResource(icon),
            stringResource(text),
            modifier = Modifier.padding(8.dp),
            tint = tint)
    }
}

@Composable
fun GenderView(text: StringResource) {
    // This text-only label is used for NotSpecified and is centered vertically inside its Row,
    // matching the icon variant's alignment.
    Row { Text(stringResource(text), modifier = Modifier.align(Alignment.CenterVertically)) }
}
