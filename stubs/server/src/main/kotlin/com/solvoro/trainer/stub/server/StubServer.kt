// Stand-in for the app's backend (not in this repository): StubServer runs the replacement server on this
// machine (JDK HTTP server, state kept in memory while it runs); main() starts it from the command line.
package com.solvoro.trainer.stub.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The replacement backend: one [Backend] behind an HTTP server. Tests start it on a free port with
 * `StubServer.start()`, point the app at [url] and call [stop] at the end.
 */
class StubServer private constructor(private val http: HttpServer, private val executor: ExecutorService) {
    val port: Int get() = http.address.port

    /** The base URL the app takes as its apiUrl (without /api). */
    val url: String get() = "http://${http.address.address.hostAddress}:$port"

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    companion object {
        /** Port 0 takes a free port; the host defaults to this machine's loopback address. */
        fun start(port: Int = 0, host: String? = null): StubServer {
            val address = if (host == null) InetAddress.getLoopbackAddress() else InetAddress.getByName(host)
            val backend = Backend()
            val http = HttpServer.create(InetSocketAddress(address, port), 0)
            val executor = Executors.newFixedThreadPool(4)
            http.executor = executor
            http.createContext("/") { exchange -> backend.handle(exchange) }
            http.start()
            return StubServer(http, executor)
        }
    }
}

/** Port and host come from -Dtrainer.stub.port / -Dtrainer.stub.host (or TRAINER_STUB_PORT / TRAINER_STUB_HOST). */
fun main() {
    val port = (System.getProperty("trainer.stub.port") ?: System.getenv("TRAINER_STUB_PORT"))?.toInt() ?: 8787
    val host = System.getProperty("trainer.stub.host") ?: System.getenv("TRAINER_STUB_HOST")
    val server = StubServer.start(port, host)
    println("Stub server listening on ${server.url} (stop with Ctrl+C)")
    Thread.sleep(Long.MAX_VALUE)
}
