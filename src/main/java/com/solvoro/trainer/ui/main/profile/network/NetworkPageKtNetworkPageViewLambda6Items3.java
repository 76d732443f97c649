/*
 * Index-based content-type lookup for a lazy list: it reads the item at the given position and
 * passes it to the captured contentType function, whose result becomes the type of that slot.
 */
package com.solvoro.trainer.ui.main.profile.network;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkPageKtNetworkPageViewLambda6Items3 implements Function1 {
   final Function1 contentType;
   final List items;

   public NetworkPageKtNetworkPageViewLambda6Items3(Function1 contentType, List items) {
      this.contentType = contentType;
      this.items = items;
   }

   @Override
   public Object invoke(Object index) {
      // Any boxed Number is accepted; intValue truncates fractional values.
      return invoke(((Number) index).intValue());
   }

   public final Object invoke(int index) {
      return this.contentType.invoke(this.items.get(index));
   }
}
