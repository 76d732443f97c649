/*
 * Forwards each untyped Function3 call to a static method on ComposableSingletons$DeleteDialogKt,
 * casting the arguments to RowScope, Composer and Integer.
 */
package com.solvoro.trainer.ui.common;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$DeleteDialogKt$$ExternalSyntheticLambda1 implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A mismatched argument type throws ClassCastException here, before the target runs.
        return ComposableSingletons$DeleteDialogKt.lambda_341948568$lambda$0((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
