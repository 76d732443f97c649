package com.solvoro.trainer.ui.pays

import androidx.compose.runtime.Composer

// Adapts the ProOffering singleton lambda body to a plain (Composer, Int) function.
class ComposableSingletonsProOfferingKtExternalSyntheticLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Both casts are unchecked. A null or wrongly typed argument throws instead of returning.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        `ComposableSingletons$ProOfferingKt`.`lambda_1946321027$lambda$0`(composer as Composer, changed as Int)
}
