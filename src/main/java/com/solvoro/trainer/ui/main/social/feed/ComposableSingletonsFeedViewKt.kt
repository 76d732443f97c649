/*
 * Keeps composable lambdas as vals of one object, so each lambda is built once and callers reuse
 * the same instance instead of making a new one on every recomposition. Their receiver types match
 * the slots they fill: RowScope for row-based content such as button labels, BoxScope for box
 * content, LazyItemScope for lazy list items, and no receiver for plain slots. The labels look up
 * their strings with stringResource at composition time, so they follow the current resource
 * locale.
 */
package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.workout.elements.ElementTypeImage

import org.jetbrains.compose.resources.stringResource

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.feed_find_users
import telmeto.composeapp.generated.resources.feed_retry
import telmeto.composeapp.generated.resources.feed_visit_link
import telmeto.composeapp.generated.resources.global_post_delete_title
import telmeto.composeapp.generated.resources.global_post_remove_title

/**
 * Stable composable lambdas shared by the feed screen.
 */
object ComposableSingletonsFeedViewKt {

    /**
     * The RowScope receiver fits the content slot of row-based Material buttons.
     */
    internal val feedFindUsersLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.feed_find_users))
    }

    /**
     * Draws nothing; fills a required BoxScope slot.
     */
    internal val emptyBoxContent: @Composable BoxScope.() -> Unit = {}

    /**
     * These two have no receiver, so they fit plain slots typed () -> Unit.
     */
    internal val removePostTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.global_post_remove_title))
    }

    internal val deletePostTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.global_post_delete_title))
    }

    internal val feedRetryLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.feed_retry))
    }

    // Full-width loading row shown as a list item
    internal val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            // align comes from the enclosing Box's scope; it centers the spinner across the full
            // width, inside 16dp of padding.
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    /**
     * Draws nothing; fills a plain slot with no receiver.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * The enclosing Row lays out the 16dp icon, a 6dp gap and the text side by side. The null
     * contentDescription leaves the text as the only part read out.
     */
    internal val visitLinkLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.OpenInNew, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(Res.string.feed_visit_link), 
            style = MaterialTheme.typography.labelMedium, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Shows the Workout element type image, tinted black.
     */
    internal val elementImageContent: @Composable BoxScope.() -> Unit = {
        ElementTypeImage(ElementType.Workout, imageModifier, Color.Black)
    }

    /**
     * This description is a fixed English literal, not a string resource.
     */
    internal val downloadIconDescription: @Composable () -> Unit = {
        Icon(Icons.Default.Download, contentDescription = "Download Element", tint = MaterialTheme.colorScheme.primary)
    }

}
