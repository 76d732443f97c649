package com.solvoro.trainer.ui.workout.run;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;

import com.solvoro.trainer.ui.theme.TrueColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.compose.resources.ImageResourcesKt;
import org.jetbrains.compose.resources.StringResourcesKt;

import telmeto.shared.generated.resources.Drawable0_commonMainKt;
import telmeto.shared.generated.resources.Res;
import telmeto.shared.generated.resources.String5_commonMainKt;

/**
 * Holds the dialog's content lambdas as single shared instances, so they are not rebuilt on each
 * recomposition.
 */
public final class ComposableSingletons$StartStageAskDialogKt {
   public static final ComposableSingletons$StartStageAskDialogKt INSTANCE = new ComposableSingletons$StartStageAskDialogKt();

   /**
    * The integer key given to composableLambdaInstance must match the key passed to
    * traceEventStart in the body, and it must stay unique.
    */
   private static Function2<Composer, Integer, Unit> lambda$633246249 =
      (Function2) ComposableLambdaKt.composableLambdaInstance(633246249, false,
         (Function2<Composer, Integer, Unit>) ComposableSingletons$StartStageAskDialogKt::lambda_633246249$lambda$0);

   private static Function2<Composer, Integer, Unit> _lambda$_1154623573 =
      (Function2) ComposableLambdaKt.composableLambdaInstance(-1154623573, false,
         (Function2<Composer, Integer, Unit>) ComposableSingletons$StartStageAskDialogKt::lambda__1154623573$lambda$0);

   private static Function3<RowScope, Composer, Integer, Unit> _lambda$_541158248 =
      (Function3) ComposableLambdaKt.composableLambdaInstance(-541158248, false,
         (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$StartStageAskDialogKt::lambda__541158248$lambda$0);

   // Content of the "start with main" button: label followed by a start icon.
   static final Unit lambda__541158248$lambda$0(RowScope rowScope, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
      ComposerKt.sourceInformation(composer,
         "C80@3600L53,81@3701L10,79@3563L322,87@4003L41,85@3906L265:StartStageAskDialog.kt#4dvc5e");
      // When the caller has not already supplied the scope's change bits, compute them here: 4
      // means rowScope changed, 2 means unchanged.
      if ((changed & 6) == 0) {
         changed |= composer.changed(rowScope) ? 4 : 2;
      }
      // The mask 0x13 keeps the scope bits and bit 16. A result of 18 means both report unchanged,
      // so the body may be skipped.
      if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-541158248, changed, -1,
               "com.solvoro.trainer.ui.workout.run.ComposableSingletons$StartStageAskDialogKt.lambda$-541158248.<anonymous> (StartStageAskDialog.kt:79)");
         }
         String text = StringResourcesKt.stringResource(String5_commonMainKt.getStart_with_main(Res.string.INSTANCE),
            composer, 0);
         TextStyle titleLarge = MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleLarge();
         int endAlign = TextAlign.Companion.getEnd_e0LSkKk();
         // A weight of 1 lets the label fill the width the icon leaves, and end alignment places
         // the text right beside the icon.
         TextKt.Text_Nvy7gAk(text,
            RowScope.weight$default(rowScope,
               rowScope.align((Modifier) Modifier.Companion_2, Alignment.Companion_2.getCenterVertically()),
               1.0F, false, 2, null),
            0L, null, 0L, null, null, null, 0L, null, TextAlign.box_impl(endAlign),
            0L, 0, false, 0, 0, null, titleLarge, composer, 0, 0, 130044);
         // The icon has a fixed 60 dp size, so only the label's width changes with the row.
         Modifier iconModifier = SizeKt.size_3ABfNKs((Modifier) Modifier.Companion_2, Dp.constructor_impl(60.0F));
         IconKt.Icon_ww6aTOc_3(
            ImageResourcesKt.painterResource(Drawable0_commonMainKt.getIc_start_24(Res.drawable.INSTANCE), composer, 0),
            "start", iconModifier, TrueColors.INSTANCE.getTrueRed_0d7_KjU(), composer,
            Painter.$stable | 0x1b0, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // On skip, the output from the previous composition is kept.
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * The body draws nothing; only tracing runs, so this slot renders empty.
    */
   static final Unit lambda__1154623573$lambda$0(Composer composer, int changed) {
      ComposerKt.sourceInformation(composer, "C:StartStageAskDialog.kt#4dvc5e");
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1154623573, changed, -1,
               "com.solvoro.trainer.ui.workout.run.ComposableSingletons$StartStageAskDialogKt.lambda$-1154623573.<anonymous> (StartStageAskDialog.kt:95)");
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * The body draws nothing; only tracing runs, so this slot renders empty.
    */
   static final Unit lambda_633246249$lambda$0(Composer composer, int changed) {
      ComposerKt.sourceInformation(composer, "C:StartStageAskDialog.kt#4dvc5e");
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(633246249, changed, -1,
               "com.solvoro.trainer.ui.workout.run.ComposableSingletons$StartStageAskDialogKt.lambda$633246249.<anonymous> (StartStageAskDialog.kt:96)");
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function2<Composer, Integer, Unit> getLambda$_1154623573$TelmeTo_composeApp() {
      return _lambda$_1154623573;
   }

   public final Function3<RowScope, Composer, Integer, Unit> getLambda$_541158248$TelmeTo_composeApp() {
      return _lambda$_541158248;
   }

   public final Function2<Composer, Integer, Unit> getLambda$633246249$TelmeTo_composeApp() {
      return lambda$633246249;
   }
}
