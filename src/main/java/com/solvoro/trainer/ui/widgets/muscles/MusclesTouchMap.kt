/*
 * Builds a grid of tap targets for picking a muscle. FrontTouchMap and BackTouchMap stack weighted
 * rows in a full-size column. Each row splits its width into 11 equal cells, and a cell whose
 * index appears in that row's map becomes a clickable box that passes its muscle to onTouch. Rows
 * go through the map-based TouchRow, which asks TouchCell to choose between a TouchArea and an
 * empty Spacer. The debug flag is passed down to TouchArea, which then draws each cell's index.
 */
package com.solvoro.trainer.ui.widgets.muscles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Muscles.*

@Composable
fun FrontTouchMap(debug: Boolean = false, onTouch: (Muscles) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The vertical weights add up to 21.5: a top gap of 3.5, eleven rows of 1, a middle gap of
        // 1, three rows of 1, and a bottom gap of 3. Each row therefore gets 1/21.5 of the height,
        // so a 2150 px column has 100 px rows and starts the first row 350 px down.
        Spacer(modifier = Modifier.weight(3.5f))
        // Every map in both functions is mirrored about index 5, so index i pairs with 10 - i.
        // Indices 0 and 10 are never mapped, so the outer columns stay as empty margins.
        TouchRow(debug = debug, onTouch = onTouch, map = mapOf(4 to UpperTrapezius, 5 to UpperTrapezius, 6 to UpperTrapezius))
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to LateralDeltoids, 3 to AnteriorDeltoids,
                4 to UpperChest, 5 to UpperChest, 6 to UpperChest,
                7 to AnteriorDeltoids, 8 to LateralDeltoids
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to LateralDeltoids, 3 to AnteriorDeltoids,
                4 to LowerChest, 5 to LowerChest, 6 to LowerChest,
                7 to AnteriorDeltoids, 8 to LateralDeltoids
            )
        )
        // Abs takes only the centre column here, and the Serratus cells flank it symmetrically.
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to Biceps, 3 to Serratus, 4 to Serratus, 5 to Abs, 6 to Serratus,
                7 to Serratus, 8 to Biceps
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to Biceps, 3 to Obliques, 4 to Obliques, 5 to Abs, 6 to Obliques,
                7 to Obliques, 8 to Biceps
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                1 to Forearms, 2 to Forearms, 3 to Obliques, 4 to Obliques, 5 to Abs, 6 to Obliques,
                7 to Obliques, 8 to Forearms, 9 to Forearms
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                1 to Forearms, 2 to Forearms, 3 to Obliques, 4 to Obliques, 5 to Abs, 6 to Obliques,
                7 to Obliques, 8 to Forearms, 9 to Forearms
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Quadriceps, 4 to HipFlexors, 5 to HipFlexors, 6 to HipFlexors, 7 to Quadriceps
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Quadriceps, 4 to Quadriceps, 5 to HipFlexors, 6 to Quadriceps, 7 to Quadriceps
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Quadriceps, 4 to Quadriceps, 5 to HipFlexors, 6 to Quadriceps, 7 to Quadriceps
            )
        )
        // Index 5 is left out from this row down, so the centre column between the two halves
        // cannot be tapped.
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Quadriceps, 4 to Quadriceps, 6 to Quadriceps, 7 to Quadriceps
            )
        )
        // This weight-1 gap leaves a band that cannot be tapped, one row tall, between the upper
        // block of rows and the three rows below.
        Spacer(modifier = Modifier.weight(1f))
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Tibialis, 4 to Calves, 6 to Calves, 7 to Tibialis
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Tibialis, 4 to Calves, 6 to Calves, 7 to Tibialis
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Tibialis, 4 to Calves, 6 to Calves, 7 to Tibialis
            )
        )
        // The bottom gap of 3 pushes the last rows up. It must match BackTouchMap so both grids
        // keep the same row heights.
        Spacer(modifier = Modifier.weight(3f))
    }
}

/**
 * Uses the same spacer weights and row count as FrontTouchMap, so each row sits at the same height
 * and only the muscles differ. For example, index 3 in the second row is AnteriorDeltoids on the
 * front and PosteriorDeltoids here.
 */
@Composable
fun BackTouchMap(debug: Boolean = false, onTouch: (Muscles) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.weight(3.5f))
        TouchRow(debug = debug, onTouch = onTouch, map = mapOf(4 to UpperTrapezius, 5 to UpperTrapezius, 6 to UpperTrapezius))
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to LateralDeltoids, 3 to PosteriorDeltoids,
                4 to LowerTrapezius, 5 to LowerTrapezius, 6 to LowerTrapezius,
                7 to PosteriorDeltoids, 8 to LateralDeltoids
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to LateralDeltoids, 3 to PosteriorDeltoids,
                4 to ExternalRotators, 5 to LowerTrapezius, 6 to ExternalRotators,
                7 to PosteriorDeltoids, 8 to LateralDeltoids
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to Triceps, 3 to Triceps, 4 to Lats, 5 to LowerTrapezius, 6 to Lats,
                7 to Triceps, 8 to Triceps
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                2 to Forearms, 3 to Lats, 4 to Lats, 5 to Lumbar, 6 to Lats,
                7 to Lats, 8 to Forearms
            )
        )
        // Lumbar widens from the single centre cell in the row above to indices 4 to 6, and
        // Obliques fills the cells at 3 and 7.
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                1 to Forearms, 2 to Forearms, 3 to Obliques, 4 to Lumbar, 5 to Lumbar,
                6 to Lumbar, 7 to Obliques, 8 to Forearms, 9 to Forearms
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                1 to Forearms, 2 to Forearms, 3 to Glutes, 4 to Glutes,
                5 to Glutes, 6 to Glutes, 7 to Glutes, 8 to Forearms, 9 to Forearms
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Hamstrings, 4 to Glutes, 5 to Glutes, 6 to Glutes, 7 to Hamstrings
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Hamstrings, 4 to Hamstrings, 5 to Hamstrings, 6 to Hamstrings, 7 to Hamstrings
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Hamstrings, 4 to Hamstrings, 5 to Hamstrings, 6 to Hamstrings, 7 to Hamstrings
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Hamstrings, 4 to Hamstrings, 6 to Hamstrings, 7 to Hamstrings
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        // Calves fill all four leg cells here, while the front puts Tibialis on the outer pair.
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Calves, 4 to Calves, 6 to Calves, 7 to Calves
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Calves, 4 to Calves, 6 to Calves, 7 to Calves
            )
        )
        TouchRow(
            debug = debug, onTouch = onTouch, map = mapOf(
                3 to Calves, 4 to Calves, 6 to Calves, 7 to Calves
            )
        )
        Spacer(modifier = Modifier.weight(3f))
    }
}

// Row of 11 cells that reports the touched cell index instead of a muscle.
@Composable
private fun ColumnScope.TouchRow(debug: Boolean = false, onTouch: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        for (i in 0..10) {
            // The lambda ignores the muscle that TouchArea passes back and reports i instead.
            // FullBody only fills TouchArea's muscle parameter.
            TouchArea(i, debug, FullBody, { onTouch(i) })
        }
    }
}

// Row of 11 cells; map assigns a muscle to a cell index, unmapped cells stay empty.
@Composable
private fun ColumnScope.TouchRow(
    debug: Boolean = false, onTouch: (Muscles) -> Unit,
    map: Map<Int, Muscles>
) {
    // The weight(1f) applies inside the parent Column, so this row gets one share of the column's
    // total weight.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // Only keys 0 to 10 are ever read, so a map entry outside that range never appears. Each
        // cell is one eleventh of the width, so an 1100 px row has 100 px cells.
        for (i in 0..10) {
            TouchCell(map, i, debug, onTouch)
        }
    }
}

/**
 * The map decides the outcome: a hit places a TouchArea carrying that muscle, and a miss places a
 * blank cell.
 */
@Composable
private fun RowScope.TouchCell(
    map: Map<Int, Muscles>,
    index: Int, debug: Boolean, onTouch: (Muscles) -> Unit
) {
    val muscle = map[index]
    if (muscle != null) {
        TouchArea(index, debug, muscle, onTouch)
    } else {
        // The Spacer takes the same weight as a TouchArea, so an empty cell keeps its width and
        // index i stays in the same horizontal place in every row.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Draws no background or border. Without debug the cell is an empty box that only takes taps.
 */
@Composable
private fun RowScope.TouchArea(
    index: Int, debug: Boolean, muscle: Muscles,
    onTouch: (Muscles) -> Unit
) {
    // The clip comes before clickable, so the press indication is drawn inside the 4 dp rounded
    // corners.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .semantics {
                // The accessibility label carries only the column index, not the row or the
                // muscle. The same label therefore repeats in every row that maps that index.
                this.contentDescription = "Touch $index"
            }
            .fillMaxHeight()
            .clip(RoundedCornerShape(4.dp))
            .clickable { onTouch(muscle) },
        contentAlignment = Alignment.TopStart
    ) {
        // In debug mode each cell shows its index in white at the centre, so the grid can be
        // checked against what lies underneath it.
        if (debug) {
            Text(
                text = index.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
    }
}
