/*
 * Holds one MutableState and, when invoked with a focus value, hands both to
 * TextFieldWithDone$lambda$2$lambda$1 and returns whatever that returns.
 */
package com.solvoro.trainer.ui.common;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import kotlin.jvm.functions.Function1;

// Focus-change callback that forwards the new focus state to TextFieldWithDoneKt.
public final class TextFieldWithDoneKt$$ExternalSyntheticLambda15 implements Function1 {
    public final MutableState state$delegate;

    public TextFieldWithDoneKt$$ExternalSyntheticLambda15(MutableState mutableState) {
        this.state$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // The argument is cast to FocusState, so any other type throws ClassCastException here.
        return TextFieldWithDoneKt.TextFieldWithDone$lambda$2$lambda$1(this.state$delegate, (FocusState) p0);
    }
}
