/*
 * Keeps the MutableState given at construction and, on each invocation, passes it with the focus
 * value to TextFieldWithDone$lambda$8$lambda$4, returning that call's result.
 */
package com.solvoro.trainer.ui.common;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import kotlin.jvm.functions.Function1;

// Focus-change callback that forwards the new focus state to TextFieldWithDoneKt.
public final class TextFieldWithDoneKt$$ExternalSyntheticLambda4 implements Function1 {
    public final MutableState state$delegate;

    public TextFieldWithDoneKt$$ExternalSyntheticLambda4(MutableState mutableState) {
        this.state$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Casting to FocusState means a non-FocusState argument fails with ClassCastException.
        return TextFieldWithDoneKt.TextFieldWithDone$lambda$8$lambda$4(this.state$delegate, (FocusState) p0);
    }
}
