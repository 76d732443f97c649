package com.solvoro.trainer.ui.main.profile.network;

import kotlin.jvm.functions.Function1;

// Default content type for the lazy list items: none.
public final class NetworkPageKtNetworkPageViewLambda6Items1 implements Function1 {
   public static final NetworkPageKtNetworkPageViewLambda6Items1 INSTANCE = new NetworkPageKtNetworkPageViewLambda6Items1();

   @Override
   public final Void invoke(Object item) {
      return null;
   }
}
