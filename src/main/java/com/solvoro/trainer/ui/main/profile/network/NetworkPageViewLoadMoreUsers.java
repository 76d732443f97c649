/*
 * Suspend block that asks the captured NetworkViewModel to load more users once, when launched in
 * a CoroutineScope. invoke builds a fresh copy through create and runs its first step. That step
 * rethrows any failure carried in the incoming result, calls loadMoreUsers and completes with Unit
 * without ever suspending.
 */
package com.solvoro.trainer.ui.main.profile.network;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

final class NetworkPageViewLoadMoreUsers extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   int label;
   final NetworkViewModel viewModel;

   NetworkPageViewLoadMoreUsers(NetworkViewModel viewModel, Continuation<? super NetworkPageViewLoadMoreUsers> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Only label 0 exists because the body never suspends; resuming an instance in any other
      // state throws IllegalStateException.
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            this.viewModel.loadMoreUsers();
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
   }

   @Override
   public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
      // A new instance per invocation gives each run its own label, starting at 0.
      return (Continuation) (new NetworkPageViewLoadMoreUsers(this.viewModel, (Continuation) continuation));
   }

   @Override
   public final Object invoke(final CoroutineScope scope, final Continuation<? super Unit> continuation) {
      return ((NetworkPageViewLoadMoreUsers) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
   }
}
