/*
 * Configures a Ktor client on the Android engine using the class's matching blocks: default
 * request settings, content negotiation, logging, request retry and a response observer. It also
 * applies the client's TIME_OUT to both the socket and connect timeouts.
 */
package net.sylavel.witti.launcher.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver

/**
 * Because it is a function type, an instance can be passed straight to HttpClient(Android, …) as
 * its configuration block.
 */
class KtorClientConfig(private val client: KtorClient) :
    (HttpClientConfig<AndroidEngineConfig>) -> Unit {
    override fun invoke(httpClient: HttpClientConfig<AndroidEngineConfig>) {
        httpClient.defaultRequest(defaultRequestBlock)
        httpClient.install(ContentNegotiation, contentNegotiationBlock)
        httpClient.install(Logging, loggingBlock)
        httpClient.install(HttpRequestRetry, retryBlock)
        httpClient.install(ResponseObserver, responseObserverBlock)
        httpClient.engine {
            socketTimeout = client.TIME_OUT
            connectTimeout = client.TIME_OUT
        }
    }
}
