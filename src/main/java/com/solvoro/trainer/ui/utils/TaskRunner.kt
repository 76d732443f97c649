package com.solvoro.trainer.ui.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Executes asynchronous tasks in worker, background thread.
 * Returns output to main application thread via callback function.
 */

class TaskRunner {
  /**
   * Single thread, so tasks run one at a time in the order they were submitted.
   */
  private val executor: Executor = Executors.newSingleThreadExecutor() // change according to your requirements
  private val handler: Handler = Handler(Looper.getMainLooper())

  interface Callback<R> {
    fun onComplete(result: R)
  }

  fun <R> executeAsync(callable: Callable<R>, callback: Callback<R>? = null) {
    executor.execute {
      // If call() throws, that task ends and no callback is posted.
      val result = try {
        callable.call()
      } catch (e: Exception) {
        return@execute
      }
      handler.post { callback?.onComplete(result) }
    }
  }
}
