package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.common.IconEdit
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.weight_str

// This file holds part of the ProgressTaskView top-level functions: the exercise
// results header row and the editable values card. Other parts declare the rest.
@Composable
private fun EditValues(
    index: Int,
    element: TrainingElement,
    values: Values,
    onChangeValues: (Int) -> Unit,
    onChangeExercise: (Int) -> Unit
) {
    Card(
        modifier = Modifier
            .padding(top = 2.dp, bottom = 2.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This text is held only in local state starting empty. It is not seeded from
                // element or values and is not reported to any callback. The remember has no key,
                // so a new index or element keeps the old text.
                var value by remember { mutableStateOf("") }
                // Index is zero-based, so 0 shows as "1.".
                Text(text = (index + 1).toString() + ".", modifier = Modifier.padding(end = 8.dp))
                Column(modifier = Modifier.weight(1f)) {
                    BasicTextField(
                        value = value,
                        onValueChange = { value = it },
                        decorationBox = { innerTextField ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    // The fixed 20dp label height and disabled font padding leave
                                    // room for the 20sp input inside the 64dp field.
                                    Text(
                                        modifier = Modifier.height(20.dp),
                                        text = "Description here",
                                        style = TextStyle(
                                            color = Color.DarkGray,
                                            fontSize = 12.sp,
                                            platformStyle = PlatformTextStyle(
                                                includeFontPadding = false
                                            )
                                        )
                                    )
                                    // BasicTextField requires innerTextField to be called exactly
                                    // once inside decorationBox, or the editable text is not
                                    // shown.
                                    innerTextField()
                                }
                            }
                        },
                        textStyle = TextStyle(
                            fontSize = 20.sp,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        ),
                        modifier = Modifier.height(64.dp).background(color = Color.LightGray),
                    )
                }
                IconDelete()
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The spinner works in units of five repetitions. For example, 35 reps shows as
                // step 7.0, and picking step 8 sends 8 * 5 = 40. The 101 steps cover 0..500 reps.
                NumberSpinner(
                    modifier = Modifier.weight(0.45f),
                    value = values.repetitions / 5.0,
                    onValueChange = { onChangeValues(it.roundToInt() * 5) },
                    valueSteps = (0..100).map { it.toDouble() }.toList(),
                    trailingIcon = { Text(text = "WU") }
                )
                // The weights 0.45 + 0.1 + 0.45 add to 1, so both spinners get equal width.
                Spacer(Modifier.weight(0.1f))
                // The shown step is weight divided by 1.25. For example, 50 kg shows as step 40,
                // and the 401 steps span 0..500 kg.
                NumberSpinner(
                    modifier = Modifier.weight(0.45f),
                    value = values.weight / 1.25f,
                    onValueChange = { onChangeValues(it.roundToInt() / 2) },
                    valueSteps = (0..4 * 100).map { it.toDouble() }.toList(),
                    trailingIcon = {
                        if (values.weight.mod(5f).equals(2.5f)) {
                            // This label is chosen when the weight leaves exactly 2.5 after mod 5,
                            // as 12.5 does, while 10 gets "kg". Both 2.5 and 5 are exact in Float,
                            // so the equality test holds for such halves.
                            Text(text = "AD")
                        } else {
                            Text(text = "kg")
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun EditValuesHeader() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This empty half keeps the labels over the right half of the row.
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(Res.string.reps_str),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(Res.string.weight_str),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(Res.string.time_str), modifier = Modifier.weight(1f)
            )
            // Invisible icon keeps the header columns aligned with the rows below
            IconEdit(modifier = Modifier.alpha(0f))
        }
    }
}
