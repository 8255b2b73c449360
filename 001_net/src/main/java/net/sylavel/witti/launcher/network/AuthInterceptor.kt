/*
 * Attaches a Bearer token from the client's stored token flow to every request not marked with the
 * header No-Auth: true. When the server answers 401, it retries once with a token from
 * getNewToken.
 */
package net.sylavel.witti.launcher.network

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.Sender
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.firstOrNull

/**
 * 인증 및 권한 관련 로직을 담당하는 클래스
 */
class AuthInterceptor(private val client: KtorClient) {

    /**
     * 요청을 인터셉트하여 인증 처리를 수행합니다.
     */
    suspend fun intercept(sender: Sender, builder: HttpRequestBuilder): HttpClientCall {
        if (builder.headers["No-Auth"] == "true") {
            return sender.execute(builder)
        }

        // Reads only the first emitted token; if there is none, the header is sent as "Bearer "
        // with an empty token.
        val token = client.userDataStore.token.firstOrNull() ?: ""
        val newRequest = HttpRequestBuilder()
        newRequest.takeFrom(builder)
        newRequest.headers.append(HttpHeaders.Authorization, "Bearer $token")

        val response = sender.execute(newRequest)

        // A retry happens at most once, and its result is returned even if it is also 401; if
        // getNewToken gives null, the original 401 response is returned.
        if (response.response.status == HttpStatusCode.Unauthorized) {
            // 새 토큰을 받아 오면 그 토큰으로 요청을 한 번 더 보냄
            val newToken = client.getNewToken()
            if (newToken != null) {
                val retryRequest = HttpRequestBuilder()
                retryRequest.takeFrom(builder)
                retryRequest.headers.remove(HttpHeaders.Authorization)
                retryRequest.headers.append(HttpHeaders.Authorization, "Bearer $newToken")
                return sender.execute(retryRequest)
            }
        }

        return response
    }
}
