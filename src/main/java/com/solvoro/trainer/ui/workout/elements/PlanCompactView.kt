/*
 * Shows a workout plan as a full-width clickable card, with the plan's image beside a bold
 * localized heading and the plan's name. Tapping the card calls onClick, which does nothing by
 * default. The preview renders only an empty Surface.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.workout_plan

@Preview
@Composable
fun PlanCompactPreview() {
    Surface {
    }
}
@Composable
fun PlanCompactView(plan: ElementInfo, onClick: () -> Unit = {}){
    // Padding comes before clickable, so the 4 dp outer margin is not part of the touch area.
    Card(modifier = Modifier.padding(4.dp).fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(4.dp), // Rounded corners
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp, // Shadow elevation
        )
    ){
        Row(modifier = Modifier.padding(4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top ){
            // The image is sized to iconsSize and clipped to rounded corners. The end padding
            // comes after that, so it is taken from inside the square and shrinks the image
            // instead of adding a gap after it.
            ElementImage(plan, modifier = Modifier.size(iconsSize).clip(RoundedCornerShape(4.dp)).padding(end = 4.dp))
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                // The heading and the name use the same labelSmall style. Only the bold weight
                // sets the heading apart, and it is padded on every side while the name is padded
                // only horizontally.
                Text(text = stringResource(Res.string.workout_plan), modifier = Modifier.padding(4.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )

                Text(
                    text = plan.name.value,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
