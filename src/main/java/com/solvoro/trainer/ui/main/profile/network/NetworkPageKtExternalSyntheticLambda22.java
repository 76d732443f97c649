/*
 * Zero-argument callback that holds one PullToRefreshState and returns whatever
 * NetworkPageKt.lambdaPullToRefresh yields for that same state on every call.
 */
package com.solvoro.trainer.ui.main.profile.network;

import androidx.compose.material3.pulltorefresh.PullToRefreshState;

import kotlin.jvm.functions.Function0;

public final class NetworkPageKtExternalSyntheticLambda22 implements Function0 {
   public final PullToRefreshState state;

   public NetworkPageKtExternalSyntheticLambda22(PullToRefreshState state) {
      this.state = state;
   }

   @Override
   public final Object invoke() {
      return NetworkPageKt.lambdaPullToRefresh(this.state);
   }
}
