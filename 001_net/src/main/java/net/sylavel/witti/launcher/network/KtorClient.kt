package net.sylavel.witti.launcher.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import javax.inject.Inject
import javax.inject.Singleton
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore

/**
 * The app's one HTTP client for the API server: configured by [KtorClientConfig], with
 * [AuthInterceptor] adding the stored token to every request and renewing it once on a 401.
 */
@Singleton
class KtorClient @Inject constructor(
    private val tokenRefresher: TokenRefresher,
    val userDataStore: UserDataStore
) {
    // Socket and connect timeout in milliseconds; set before the client is built, which reads it.
    val TIME_OUT = 30_000

    val client: HttpClient = HttpClient(Android, KtorClientConfig(this)).apply {
        val authInterceptor = AuthInterceptor(this@KtorClient)
        plugin(HttpSend).intercept { request -> authInterceptor.intercept(this, request) }
    }

    /** A new access token from the stored refresh token, or null when none could be had. */
    suspend fun getNewToken(): String? = tokenRefresher.refresh()
}
