/*
 * Renders one row of the lazy user list. The item at the given index is cast to UserPublicInfoDto
 * and drawn by SearchUsersViewKt.UserCompactView, which also receives the captured click callback.
 * Change flags decide whether the row runs or is skipped. The boxed four-argument invoke unboxes
 * its arguments and delegates to the int version.
 */
package com.solvoro.trainer.ui.main.profile.network;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.solvoro.trainer.api.social.UserPublicInfoDto;
import com.solvoro.trainer.ui.main.social.search.SearchUsersViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class NetworkPageKtNetworkPageViewLambda6Items4 implements Function4 {
   final List items;
   final Function1 onUserClick;

   public NetworkPageKtNetworkPageViewLambda6Items4(List items, Function1 onUserClick) {
      this.items = items;
      this.onUserClick = onUserClick;
   }

   public final void invoke(final LazyItemScope scope, final int index, Composer composer, final int changed) {
      ComposerKt.sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma");
      int dirty;
      // If the scope bits (mask 6) are unset, ask the composer: 4 marks the scope as changed, 2 as
      // unchanged.
      if ((changed & 6) == 0) {
         dirty = (composer.changed(scope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // Index bits (mask 48): 32 means changed, 16 unchanged. For example, changed=0 with neither
      // argument different gives dirty 2|16=18.
      if ((changed & 48) == 0) {
         dirty |= composer.changed(index) ? 32 : 16;
      }

      // Mask 147 keeps bits 1, 2, 16 and 128. The row is skipped only when the masked value is
      // exactly 146, so dirty 18 still runs the row.
      if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
         }

         UserPublicInfoDto user = (UserPublicInfoDto) this.items.get(index);
         composer.startReplaceGroup(-136715507);
         ComposerKt.sourceInformation(composer, "CN(user)*217@8024L34:NetworkPage.kt#851lpo");
         SearchUsersViewKt.UserCompactView(user, this.onUserClick, composer, UserPublicInfoDto.$stable);
         composer.endReplaceGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(final Object scope, final Object index, final Object composer, final Object changed) {
      this.invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
