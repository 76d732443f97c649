package com.solvoro.trainer.network.sync

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

class Event(
    private val channel: Channel<Unit> = Channel(Channel.CONFLATED)
){

    suspend fun doWait() {
        channel.receive()
    }

    /**
     * Returns after a notify or after timeoutMs, whichever comes first.
     */
    suspend fun awaitTriggerWithTimeout(timeoutMs: Long) {
        withTimeoutOrNull(timeoutMs) { channel.receive() }
    }

    fun doNotify() {
        channel.trySend(Unit)
    }
}
