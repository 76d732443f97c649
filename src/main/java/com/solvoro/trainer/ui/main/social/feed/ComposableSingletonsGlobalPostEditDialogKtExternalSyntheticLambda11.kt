package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.Composer

class ComposableSingletonsGlobalPostEditDialogKtExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Arguments arrive as Any?. The casts throw ClassCastException unless given a Composer and
        // an Int.
        return ComposableSingletonsGlobalPostEditDialogKt.`lambda_1459150590$lambda$0`(composer as Composer, changed as Int)
    }
}
