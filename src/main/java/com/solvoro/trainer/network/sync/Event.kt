package com.solvoro.trainer.network.sync

import kotlinx.coroutines.channels.Channel

class Event(
    private val channel: Channel<Unit> = Channel()
){

    suspend fun doWait() {
        channel.receive()
    }

    fun doNotify() {
        channel.trySend(Unit)
    }
}
