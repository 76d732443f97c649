package com.solvoro.trainer.utils

/**
 * The text shown for a failure; an exception without a message shows its class and nothing else.
 */
fun getExceptionMessage(e: Throwable): String = e.message ?: e.toString()
