/*
 * Builds the OkHttp-backed clients: a Ktor HttpClient for JSON API calls and a Coil NetworkClient
 * for images. Both pass their OkHttp builder through configureSsl, so one build flag sets TLS
 * checking for both.
 */
package com.solvoro.trainer.network

import coil3.network.NetworkClient
import coil3.network.okhttp.asNetworkClient
import com.solvoro.trainer.BuildKonfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

fun createHttpClient(json: Json): HttpClient = HttpClient(OkHttp) {
    // Non-2xx responses throw exceptions instead of being returned, so callers handle failures in
    // catch blocks.
    expectSuccess = true
    install(ContentNegotiation) {
        json(json)
        // Error answers carry ProblemDetails as application/problem+json.
        json(json, ContentType("application", "problem+json"))
    }
    engine {
        config {
            configureSsl()
        }
    }
}

fun createNetworkClient(): NetworkClient {
    val builder = OkHttpClient.Builder()
    builder.configureSsl()
    return builder.build().asNetworkClient()
}

// When certificate validation is switched off in the build config, every certificate and host is accepted.
private fun OkHttpClient.Builder.configureSsl() {
    // With the flag off, OkHttp's default certificate and hostname checks stay in place.
    if (!BuildKonfig.skipCertValidation) return

    val trustManager = object : X509TrustManager {
        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
    }
    val sslCtx = SSLContext.getInstance("TLSv1.2")
    // Null key managers mean no client certificate is presented.
    sslCtx.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
    // OkHttp takes the trust manager alongside the socket factory it was built into.
    sslSocketFactory(sslCtx.socketFactory, trustManager)
    hostnameVerifier { _, _ -> true }
}
