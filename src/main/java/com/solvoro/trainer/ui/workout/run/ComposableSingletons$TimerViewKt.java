package com.solvoro.trainer.ui.workout.run;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.compose.resources.StringResourcesKt;

import telmeto.shared.generated.resources.Res;
import telmeto.shared.generated.resources.String5_commonMainKt;

/**
 * Holds the timer's "time is over" content as one shared instance.
 */
public final class ComposableSingletons$TimerViewKt {
   public static final ComposableSingletons$TimerViewKt INSTANCE = new ComposableSingletons$TimerViewKt();

   private static Function2<Composer, Integer, Unit> _lambda$_1069524199 =
      (Function2) ComposableLambdaKt.composableLambdaInstance(-1069524199, false,
         (Function2<Composer, Integer, Unit>) ComposableSingletons$TimerViewKt::lambda__1069524199$lambda$0);

   // Bold "time is over" label in the error color.
   static final Unit lambda__1069524199$lambda$0(Composer composer, int changed) {
      ComposerKt.sourceInformation(composer, "C100@3445L39,101@3520L10,102@3577L11,99@3420L226:TimerView.kt#4dvc5e");
      // (changed & 3) == 2 means no input changed, so the previous output is reused.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1069524199, changed, -1,
               "com.solvoro.trainer.ui.workout.run.ComposableSingletons$TimerViewKt.lambda$-1069524199.<anonymous> (TimerView.kt:99)");
         }
         String text = StringResourcesKt.stringResource(String5_commonMainKt.getTime_is_over(Res.string.INSTANCE),
            composer, 0);
         TextStyle titleLarge = MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleLarge();
         // The error color and bold weight override those of titleLarge. All other parameters keep
         // their defaults.
         TextKt.Text_Nvy7gAk(text, null, MaterialTheme.INSTANCE.getColorScheme(composer, 6).getError_0d7_KjU(), null,
            0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null,
            titleLarge, composer, 1572864, 0, 131002);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function2<Composer, Integer, Unit> getLambda$_1069524199$TelmeTo_composeApp() {
      return _lambda$_1069524199;
   }
}
