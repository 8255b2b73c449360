package net.sylavel.witti.launcher.network

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger as KtorLogger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import net.sylavel.witti.launcher.util.Logger

/** The system property that points the app at an API server; unset, it is the one on this machine. */
const val API_URL_PROPERTY = "witti.api.url"

/** The API server's address, read at every request so a test can point the app at its own server. */
val apiBaseUrl: String
    get() = System.getProperty(API_URL_PROPERTY) ?: "http://127.0.0.1:8080"

// The API paths start with "/", so they keep their path and take scheme, host and port from here.
val defaultRequestBlock: DefaultRequest.DefaultRequestBuilder.() -> Unit = {
    url(apiBaseUrl)
    contentType(ContentType.Application.Json)
}

val contentNegotiationBlock: ContentNegotiation.Config.() -> Unit = {
    json(defaultJson)
}

val loggingBlock: Logging.Config.() -> Unit = {
    logger = object : KtorLogger {
        override fun log(message: String) = Logger.d(message)
    }
    level = LogLevel.ALL
    sanitizeHeader { it == HttpHeaders.Authorization }
}

// Only a server's own failure (5xx) is sent again; a lost connection goes to the network popup.
val retryBlock: HttpRequestRetry.Configuration.() -> Unit = {
    retryOnServerErrors(maxRetries = 2)
    exponentialDelay()
}

val responseObserverBlock: ResponseObserver.Config.() -> Unit = {
    onResponse { response -> Logger.d("HTTP ${response.status.value} ${response.call.request.url}") }
}
