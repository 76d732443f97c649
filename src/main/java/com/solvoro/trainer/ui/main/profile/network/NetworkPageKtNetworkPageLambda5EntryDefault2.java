/*
 * Metadata provider that ignores the key and returns the map captured at construction, so every
 * lookup yields that same map reference.
 */
package com.solvoro.trainer.ui.main.profile.network;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class NetworkPageKtNetworkPageLambda5EntryDefault2 implements Function1 {
   final Map metadata;

   public NetworkPageKtNetworkPageLambda5EntryDefault2(Map metadata) {
      this.metadata = metadata;
   }

   @Override
   public final Map invoke(Object key) {
      return this.metadata;
   }
}
