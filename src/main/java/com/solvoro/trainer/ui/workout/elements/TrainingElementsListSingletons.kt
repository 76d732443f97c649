package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.data.DataDisplayState
import com.solvoro.trainer.ui.utils.PreviewHelper

// Shared composable lambdas for the training elements list: empty slot defaults and preview content.
internal object TrainingElementsListSingletons {
    /**
     * Calls BottomControlsSpacer with no argument inside a lazy list item, so a list slot given
     * this value ends with that spacer.
     */
    internal val lambda66570270: @Composable LazyItemScope.() -> Unit = { BottomControlsSpacer() }
    /**
     * Takes the LazyListState argument but never reads it and emits nothing, so a slot of this
     * receiver-and-state shape renders empty.
     */
    internal val lambda139386588: @Composable LazyItemScope.(LazyListState) -> Unit = {}
    internal val lambdaNeg214230408: @Composable LazyItemScope.(LazyListState) -> Unit = {}
    /**
     * Identical to lambda66570270 except that it passes 2 to BottomControlsSpacer.
     */
    internal val lambda1650598574: @Composable LazyItemScope.() -> Unit = { BottomControlsSpacer(2) }
    internal val lambdaNeg956517124: @Composable LazyItemScope.(LazyListState) -> Unit = {}
    /**
     * Takes no parameters and has an empty body, so each call emits no UI.
     */
    internal val lambdaNeg1536359797 = @Composable {}
    internal val lambdaNeg1139529831 = @Composable {}

    /**
     * Receives a TrainingElement in a ColumnScope and ignores it, drawing nothing for that
     * element.
     */
    internal val lambda943777119: @Composable ColumnScope.(TrainingElement) -> Unit = {}
    internal val lambda1756237438: @Composable ColumnScope.(TrainingElement) -> Unit = {}
    /**
     * Both the Int and the TrainingElement are discarded by the underscore parameters, and the
     * body renders nothing.
     */
    internal val lambdaNeg1986920071 = @Composable { _: Int, _: TrainingElement -> }
    internal val lambdaNeg1998388060 = @Composable { _: Int, _: TrainingElement -> }

    /**
     * The two literals are joined with no space, so the text reads "title.Long" at the seam; this
     * title is far longer than the one in lambdaNeg1855754828.
     */
    internal val lambdaNeg1252555189 = @Composable {
        Text("Long title. Long title. Long title." +
                "Long title. Long title. Long title.")
    }

    internal val lambdaNeg749796654 = @Composable {}

    internal val lambdaNeg1855754828 = @Composable {
        Text("Title")
    }

    /**
     * Stacks two TitleWithSearch calls in a Column: the long title with an empty filterValue, then
     * the short title with filterValue "filter"; both pass an onFilter that ignores every call, so
     * neither filterValue ever changes.
     */
    internal val lambdaNeg467129668 = @Composable {
        Column {
            TitleWithSearch(
                title = lambdaNeg1252555189,
                filterValue = "",
                onFilter = {},
            )
            TitleWithSearch(
                title = lambdaNeg1855754828,
                filterValue = "filter",
                onFilter = {},
            )
        }
    }

    internal val lambda1581960436 = @Composable {}

    /**
     * Builds MainFilters from the exercise and plan holders that PreviewHelper returns and a
     * DataDisplayState made with its default constructor.
     */
    internal val lambdaNeg241917512 = @Composable {
        MainFilters(
            exercisesHolder = PreviewHelper.getExercisesHolder(),
            plansHolder = PreviewHelper.getPlansHolder(),
            displayDataState = DataDisplayState(),
        )
    }

    /**
     * Receives a Workout in a ColumnScope and ignores it, drawing nothing.
     */
    internal val lambda1437401303: @Composable ColumnScope.(Workout) -> Unit = {}
    internal val lambdaNeg247165535: @Composable ColumnScope.(Workout) -> Unit = {}
    /**
     * Discards both the index and the ElementTask; the eight lambdas declared on this line and the
     * seven that follow all share this shape and empty body.
     */
    internal val lambda117956900 = @Composable { _: Int, _: ElementTask -> }
    internal val lambda60192485 = @Composable { _: Int, _: ElementTask -> }
    internal val lambda137537118 = @Composable { _: Int, _: ElementTask -> }
    internal val lambdaNeg312732853 = @Composable { _: Int, _: ElementTask -> }
    internal val lambdaNeg2050523986 = @Composable { _: Int, _: ElementTask -> }
    internal val lambda1621322728 = @Composable { _: Int, _: ElementTask -> }
    internal val lambdaNeg1191816885 = @Composable { _: Int, _: ElementTask -> }
    internal val lambdaNeg659035775 = @Composable { _: Int, _: ElementTask -> }
    /**
     * Its second parameter is typed Any, so it accepts any value, not only an ElementTask.
     */
    internal val lambda507423028 = @Composable { _: Int, _: Any -> }

    /**
     * Has a BoxScope receiver instead of a ColumnScope receiver; it ignores both the Int and the
     * ElementTask and draws nothing.
     */
    internal val lambdaNeg623083222: @Composable BoxScope.(Int, ElementTask) -> Unit = { _, _ -> }
    internal val lambda1933629366 = @Composable { }
    internal val lambda1392620078 = @Composable { }
    /**
     * Names its parameters index and item but never reads them, so it behaves exactly like the
     * underscore versions above.
     */
    internal val lambdaNeg103002351 = @Composable { index: Int, item: ElementTask -> }
    internal val lambda795600190 = @Composable { index: Int, item: ElementTask -> }
}
