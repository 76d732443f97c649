/*
 * Three-argument callback that holds a view model, a navigator and a back stack, and renders the
 * NetworkMainPage entry with them. Each call forwards the captured objects and its own three
 * arguments to NetworkPageKt.lambdaNavEntry and returns that result.
 */
package com.solvoro.trainer.ui.main.profile.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function3;

public final class NetworkPageKtExternalSyntheticLambda13 implements Function3 {
   public final NetworkViewModel viewModel;
   public final NetworkPageNavigator navigator;
   public final SnapshotStateList backStack;

   public NetworkPageKtExternalSyntheticLambda13(NetworkViewModel viewModel, NetworkPageNavigator navigator, SnapshotStateList backStack) {
      this.viewModel = viewModel;
      this.navigator = navigator;
      this.backStack = backStack;
   }

   @Override
   public final Object invoke(final Object page, final Object composer, final Object changed) {
      // The casts expect the page key, the Composer and boxed Integer flags, in that order; any
      // other argument type throws ClassCastException.
      return NetworkPageKt.lambdaNavEntry(this.viewModel, this.navigator, this.backStack, (NetworkMainPage) page, (Composer) composer, (Integer) changed);
   }
}
