/*
 * Stateless shared function that maps a navigation key to its content key by returning
 * NavEntryKt.defaultContentKey(key), with nothing kept between calls.
 */
package com.solvoro.trainer.ui.main.profile.network;

import androidx.navigation3.runtime.NavEntryKt;

import kotlin.jvm.functions.Function1;

public final class NetworkPageKtNetworkPageLambda5EntryDefault1 implements Function1 {
   public static final NetworkPageKtNetworkPageLambda5EntryDefault1 INSTANCE = new NetworkPageKtNetworkPageLambda5EntryDefault1();

   @Override
   public final Object invoke(Object key) {
      return NavEntryKt.defaultContentKey(key);
   }
}
