/*
 * Turns a lazy-list index into an item key by unboxing the index, fetching the item at that
 * position and applying the captured key function to it.
 */
package com.solvoro.trainer.ui.main.profile.network;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkPageKtNetworkPageViewLambda6Items2 implements Function1 {
   final Function1 key;
   final List items;

   public NetworkPageKtNetworkPageViewLambda6Items2(Function1 key, List items) {
      this.key = key;
      this.items = items;
   }

   @Override
   public Object invoke(Object index) {
      return invoke(((Number) index).intValue());
   }

   public final Object invoke(int index) {
      // An index outside 0 until items.size throws from List.get.
      return this.key.invoke(this.items.get(index));
   }
}
