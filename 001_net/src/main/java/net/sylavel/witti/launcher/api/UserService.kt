/*
 * Exposes the launcher's backend endpoints as suspend calls on the shared client held by
 * KtorClient. Each returns the raw HttpResponse, so callers check the status and decode the body
 * themselves. Paths are relative and resolve against whatever default URL that client carries.
 * Login, today's missions and attendance POST a request object as the body, while the rest are
 * GETs that pass only query parameters.
 */
package net.sylavel.witti.launcher.api

import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import javax.inject.Inject
import javax.inject.Singleton
import net.sylavel.witti.launcher.data.attendance.AttendanceRequest
import net.sylavel.witti.launcher.data.misson.TodayMissionRequest
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.network.KtorClient

@Singleton
class UserService @Inject constructor(private val ktorClient: KtorClient) {

    suspend fun login(
        loginRequest: LoginRequest?, loginTp: String?, ptnrId: String?
    ): HttpResponse {
        // Ktor's parameter skips null values, so a null loginTp or ptnrId is left out of the query
        // string rather than sent empty.
        return ktorClient.client.request {
            url("/v2/authenticate/login")
            setBody(loginRequest)
            parameter("loginTp", loginTp)
            parameter("ptnrId", ptnrId)
            method = HttpMethod.Post
        }
    }

    suspend fun issueToken(refreshToken: String?, childId: String? = null): HttpResponse {
        // Authenticates with the refresh token as a Bearer header and adds a No-Auth marker
        // header. A null childId leaves the childId parameter out.
        return ktorClient.client.get(urlString = "/v2/authenticate/token/issue") {
            header("No-Auth", "true")
            parameter("childId", childId)
            header(HttpHeaders.Authorization, "Bearer $refreshToken")
        }
    }

    suspend fun childList(): HttpResponse {
        return ktorClient.client.request {
            url("/v2/witti-app/child/list")
            method = HttpMethod.Get
        }
    }

    suspend fun curriculum(childId: String?): HttpResponse {
        return ktorClient.client.request {
            url("/v2/witti-box/curriculum")
            parameter("childId", childId)
            method = HttpMethod.Get
        }
    }

    suspend fun todayMission(todayMissionRequest: TodayMissionRequest?): HttpResponse {
        return ktorClient.client.request {
            url("/v2/mission/today/list")
            setBody(todayMissionRequest)
            method = HttpMethod.Post
        }
    }

    suspend fun attendance(attendanceRequest: AttendanceRequest?): HttpResponse {
        return ktorClient.client.request {
            url("/v2/witti-app/attendance/curriculum")
            setBody(attendanceRequest)
            method = HttpMethod.Post
        }
    }
}
