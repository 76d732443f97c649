/*
 * Adapts lazyItemsListItem to a lazy item content function, holding trailingContent and listState
 * and passing them on with the item scope, composer and changed flags as received.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer

class LazyItemsContent(
    val trailingContent: Function4<*, *, *, *, *>,
    val listState: LazyListState
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        lazyItemsListItem(trailingContent, listState, scope, composer, changed)
    }
}
