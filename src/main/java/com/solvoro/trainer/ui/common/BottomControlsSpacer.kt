/*
 * Empty vertical space measured in 80 dp units.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BottomControlsSpacer(times: Int=1){
    // Height scales with times: 2 gives 160 dp, and 0 gives no height.
    Spacer(modifier= Modifier.height(80.dp*times))
}
