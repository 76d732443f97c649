package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.IconTrueAI
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_analytics_24
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.ok

/**
 * Each lambda is held as a val in an object, so the same instance is reused on every recomposition
 * instead of being rebuilt.
 */
internal object ComposableSingletons {
    internal object ProOfferingKt {
        // Shared composable lambdas for the ProOffering previews, feature icons and dialog buttons
        internal val `lambda$-252117831`: @Composable () -> Unit =
            { ProInfo(UserMode.Free) }

        internal val `lambda$304473738`: @Composable () -> Unit =
            { ProInfo(UserMode.ProPlus, UserMode.ProPlus, {}) }

        /**
         * The feature text serves as the icon's content description, so accessibility services
         * read out the matching pro feature.
         */
        internal val `lambda$329313463`: @Composable () -> Unit =
            {
                Icon(Icons.Default.Photo, proFeatureInfo(ProFeature.ImagesLimit))
            }

        internal val `lambda$-381273920`: @Composable () -> Unit =
            { ProInfo(UserMode.ProPlus) }

        internal val `lambda$1339397319`: @Composable () -> Unit =
            { IconEdit() }

        internal val `lambda$-1424784876`: @Composable () -> Unit =
            {
                Icon(Icons.Default.Done, proFeatureInfo(ProFeature.SessionsLimit))
            }

        /**
         * Same Free mode as the one-argument call above, but passes null and an empty callback
         * explicitly.
         */
        internal val `lambda$-1443707069`: @Composable () -> Unit =
            { ProInfo(UserMode.Free, null, {}) }

        internal val `lambda$-1465975494`: @Composable () -> Unit =
            { ProInfo(UserMode.Pro) }

        /**
         * Drawable icons go through vectorResource to get the ImageVector that Icon takes.
         */
        internal val `lambda$-1518907676`: @Composable () -> Unit =
            {
                Icon(
                    vectorResource(Res.drawable.ic_workout_spot),
                    proFeatureInfo(ProFeature.WorkoutSpotsLimit)
                )
            }

        internal val `lambda$1730891627`: @Composable () -> Unit =
            {
                Icon(
                    vectorResource(Res.drawable.ic_analytics_24),
                    proFeatureInfo(ProFeature.AdvancedAnalysis)
                )
            }

        internal val `lambda$1829191112`: @Composable () -> Unit =
            {
                Icon(
                    vectorResource(Res.drawable.ic_workout_24),
                    proFeatureInfo(ProFeature.ExtendedPersonalElementsLimit)
                )
            }

        internal val `lambda$-1856578940`: @Composable () -> Unit =
            { ProInfo(UserMode.Pro, UserMode.Pro, {}) }

        internal val `lambda$1946321027`: @Composable () -> Unit =
            { IconTrueAI() }

        /**
         * The RowScope receiver matches the content slot of material3 buttons.
         */
        internal val `lambda$48231697`: @Composable RowScope.() -> Unit =
            @Composable {
                Text(stringResource(Res.string.ok))
            }
    }

    internal object TruePaywallKt {
        /**
         * Holds its own "ok" label rather than sharing the ProOffering one.
         */
        internal val `lambda$-47088648`: @Composable RowScope.() -> Unit =
            @Composable {
                Text(stringResource(Res.string.ok))
            }
    }
}
