/*
 * Renews the access token: refresh reads the refresh token and child id from UserDataStore, asks
 * the issue endpoint for a new pair, writes both back and returns the access token. Any failure
 * before the tokens are written, thrown or not, ends in null and leaves the store as it was, so
 * the caller decides what to do without a token.
 */
package net.sylavel.witti.launcher.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.util.Logger

/**
 * Gets a new token pair from /v2/authenticate/token/issue with the stored refresh token, for the
 * stored child, and stores it. It has its own plain client, so a refresh never goes through
 * [AuthInterceptor] again.
 */
class TokenRefresher @Inject constructor(private val userDataStore: UserDataStore) {

    private val client = HttpClient(Android) {
        defaultRequest(defaultRequestBlock)
        install(ContentNegotiation, contentNegotiationBlock)
    }

    suspend fun refresh(): String? = runCatching {
        val refreshToken = userDataStore.refreshToken.first()
        val response = client.get("/v2/authenticate/token/issue") {
            header("No-Auth", "true")
            header(HttpHeaders.Authorization, "Bearer $refreshToken")
            // An empty child id becomes null, and Ktor's parameter leaves a null value out of the
            // URL, so no childId is sent.
            parameter("childId", userDataStore.childId.first().ifEmpty { null })
        }
        // A status that checkHttpStatus rejects returns null before the body is read.
        if (!response.checkHttpStatus) return@runCatching null
        val result = response.bodyAsText().parseJson<LoginResponse>().result ?: return@runCatching null
        val token = result.authToken ?: return@runCatching null
        userDataStore.setToken(token)
        // When the response carries no new refresh token, the one just used is kept.
        userDataStore.setRefreshToken(result.refreshToken ?: refreshToken)
        token
    }.onFailure { Logger.e("Token refresh failed: ${it.message}") }.getOrNull()
}
