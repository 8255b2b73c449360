/*
 * Sends a GET for the apps list with partner and managed query parameters through the injected
 * Ktor client, and returns the raw response unchecked.
 */
package net.sylavel.witti.launcher.api

import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import javax.inject.Inject
import javax.inject.Singleton
import net.sylavel.witti.launcher.network.KtorClient

@Singleton
class UpdateService @Inject constructor(private val ktorClient: KtorClient) {
    suspend fun updateAppsList(ptnrId: String?, managedYn: String? = null): HttpResponse {
        return ktorClient.client.request("/v2/config/apps/list") {
            method = HttpMethod.Get
            // Ktor's parameter skips null values, so a null ptnrId or managedYn leaves that query
            // key out.
            parameter("ptnrId", ptnrId)
            parameter("managedYn", managedYn)
        }
    }
}
