package com.solvoro.trainer.ui.tooltips

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_next_24
import telmeto.shared.generated.resources.ic_previous_24

internal object `ComposableSingletons$TrainerTooltipsKt` {
  /**
   * The integer passed to composableLambdaInstance is this lambda's key and must not repeat
   * another lambda's key. The false flag marks the lambda as untracked.
   */
  internal val `lambda$357135801`: @Composable () -> Unit =
    composableLambdaInstance(357_135_801, false) @Composable {
      Icon(painterResource(Res.drawable.ic_previous_24), "prev tooltip")
    } as @Composable () -> Unit

  /**
   * Same as above with a distinct key. The string is the icon's content description for
   * accessibility.
   */
  internal val `lambda$1710518050`: @Composable () -> Unit = composableLambdaInstance(1_710_518_050,
      false) @Composable {
    Icon(painterResource(Res.drawable.ic_next_24), "next tooltip")
  } as @Composable () -> Unit
}
