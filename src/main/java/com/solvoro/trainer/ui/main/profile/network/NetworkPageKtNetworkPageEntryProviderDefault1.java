/*
 * Shared fallback for keys that no entry handles: every call throws IllegalStateException naming
 * the key, so the Void result is never returned.
 */
package com.solvoro.trainer.ui.main.profile.network;

import kotlin.jvm.functions.Function1;

public final class NetworkPageKtNetworkPageEntryProviderDefault1 implements Function1 {
   public static final NetworkPageKtNetworkPageEntryProviderDefault1 INSTANCE = new NetworkPageKtNetworkPageEntryProviderDefault1();

   @Override
   public final Void invoke(Object key) {
      throw new IllegalStateException("Unknown screen " + key);
   }
}
