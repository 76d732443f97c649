/*
 * Holds the fixed composable pieces of the training-element history screen as top-level lambda
 * values: a small rounded card with the results caption, three tab icons and a trailing spacer for
 * a lazy list. Because each one is a single stored lambda rather than a function, callers pass the
 * same instance on every recomposition.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.common.BottomControlsSpacer

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_analytics_24
import telmeto.shared.generated.resources.ic_chart_24
import telmeto.shared.generated.resources.ic_list_24
import telmeto.shared.generated.resources.results

// Small card with the "results" caption
internal val resultsHeader: @Composable () -> Unit = {
    Card(
        modifier = Modifier.padding(top = 2.dp),
        shape = RoundedCornerShape(4.dp)
    ) {
        // The caption is looked up from the shared string resources when it is composed, not
        // stored as a literal.
        Text(stringResource(Res.string.results))
    }
}

/**
 * The tab icons differ only in drawable and description, and each description is a plain literal
 * rather than a string resource.
 */
internal val summaryTabIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_analytics_24),
        contentDescription = "summary"
    )
}

internal val listTabIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_list_24),
        contentDescription = "list"
    )
}

internal val chartTabIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_chart_24),
        contentDescription = "chart"
    )
}

// Last list item, keeps room for the bottom controls
internal val trainingElementHistoryBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    BottomControlsSpacer()
}
