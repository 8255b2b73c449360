// Stand-in for the API server (not the real one): a small HTTP server on this machine's loopback
// that answers the launcher's API calls from state kept in memory, seeded from api-data.json.
// Request and response bodies are the launcher's own classes in data/.
package net.sylavel.witti.stubs.apiserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import net.sylavel.witti.launcher.data.attendance.AttendanceRequest
import net.sylavel.witti.launcher.data.attendance.AttendanceResponse
import net.sylavel.witti.launcher.data.attendance.AttendanceResult
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.curriculum.CurriculumResponse
import net.sylavel.witti.launcher.data.curriculum.CurriculumResult
import net.sylavel.witti.launcher.data.device.UpdateAppsResponse
import net.sylavel.witti.launcher.data.misson.TodayMissionRequest
import net.sylavel.witti.launcher.data.user.ChildInfo
import net.sylavel.witti.launcher.data.user.ChildResponse
import net.sylavel.witti.launcher.data.user.ChildResult
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.data.user.LoginResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.network.parseJson

class ApiServer(
    private val data: ApiData = ApiData.load(),
    private val accessTokenTtl: Duration = Duration.ofHours(1),
    private val refreshTokenTtl: Duration = Duration.ofDays(14),
    private val clock: Clock = Clock.systemDefaultZone(),
) {
    private class Token(val user: ApiData.User, val childId: String?, val refresh: Boolean, val expires: Instant)

    private class Failure(val status: Int, override val message: String) : Exception(message)

    private val tokens = ConcurrentHashMap<String, Token>()
    private val points = ConcurrentHashMap(data.children.associate { it.childId to it.rewardPoint })
    private val completed = data.children.associate { it.childId to it.completed.toSet() }
    private val attendance = ConcurrentHashMap<String, MutableSet<LocalDate>>()

    /** "METHOD /path" of every request, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private lateinit var server: HttpServer
    private val executor = Executors.newFixedThreadPool(4) { Thread(it, "api-stand-in").apply { isDaemon = true } }

    /** Its address, "http://127.0.0.1:<port>", once started. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Listens on the loopback address; port 0 takes a free one. */
    fun start(port: Int = 0): ApiServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = executor
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        executor.shutdown()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += "${exchange.requestMethod} $path"
        try {
            when ("${exchange.requestMethod} $path") {
                "POST /v2/authenticate/login" -> login(exchange)
                "GET /v2/authenticate/token/issue" -> issueToken(exchange)
                "GET /v2/witti-app/child/list" -> childList(exchange)
                "GET /v2/witti-box/curriculum" -> curriculum(exchange)
                "POST /v2/mission/today/list" -> todayMission(exchange)
                "POST /v2/witti-app/attendance/curriculum" -> attendance(exchange)
                "GET /v2/config/apps/list" -> appsList(exchange)
                else -> when {
                    exchange.requestMethod != "GET" -> throw Failure(404, "없는 경로입니다: $path")
                    path.startsWith("/files/") -> file(exchange, path)
                    path.startsWith("/images/") -> image(exchange, path)
                    else -> throw Failure(404, "없는 경로입니다: $path")
                }
            }
        } catch (failure: Failure) {
            fail(exchange, failure.status, failure.message)
        } catch (e: Exception) {
            fail(exchange, 400, "요청을 처리할 수 없습니다. (${e.message})")
        }
    }

    private fun login(exchange: HttpExchange) {
        val query = exchange.query()
        if (query["ptnrId"] != data.ptnrId.toString()) throw Failure(400, "알 수 없는 파트너입니다.")
        val request = exchange.body().parseJson<LoginRequest>()
        val loginId = decodeBase64(request.loginId)
        val user = data.users.find { it.loginId == loginId && it.loginPwd == decodeBase64(request.loginPwd) }
            ?: throw Failure(400, "아이디 또는 비밀번호가 올바르지 않습니다.")
        respond(exchange, LoginResponse.serializer(), LoginResponse(loginResult(user, null)))
    }

    private fun issueToken(exchange: HttpExchange) {
        val refresh = exchange.token(refresh = true)
        val childId = exchange.query()["childId"]?.also { refresh.user.checkChild(it) } ?: refresh.childId
        respond(exchange, LoginResponse.serializer(), LoginResponse(loginResult(refresh.user, childId)))
    }

    private fun childList(exchange: HttpExchange) {
        val token = exchange.token()
        val result = ChildResult(data.wittiAppVer, token.user.memNm, token.childId, token.user.childInfos())
        respond(exchange, ChildResponse.serializer(), ChildResponse(result))
    }

    private fun curriculum(exchange: HttpExchange) {
        val user = exchange.token().user
        val childId = exchange.query()["childId"] ?: throw Failure(400, "childId가 없습니다.")
        respond(exchange, CurriculumResponse.serializer(), CurriculumResponse(curriculumOf(user.checkChild(childId))))
    }

    private fun todayMission(exchange: HttpExchange) {
        val user = exchange.token().user
        val child = user.checkChild(exchange.body().parseJson<TodayMissionRequest>().childId)
        val result = CurriculumResult(missionList = curriculumOf(child).missionList)
        respond(exchange, CurriculumResponse.serializer(), CurriculumResponse(result))
    }

    // Once per child per day: isAttend tells whether the child had already attended today.
    private fun attendance(exchange: HttpExchange) {
        val token = exchange.token()
        exchange.body().parseJson<AttendanceRequest>()
        val child = token.user.checkChild(token.childId ?: throw Failure(400, "자녀가 선택되지 않았습니다."))
        val isNew = attendance.computeIfAbsent(child.childId) { ConcurrentHashMap.newKeySet() }.add(LocalDate.now(clock))
        if (isNew) points.merge(child.childId, data.attendancePoint, Int::plus)
        val result = AttendanceResult(data.wittiAppVer, child.childId, child.contractId, !isNew, data.attendancePoint)
        respond(exchange, AttendanceResponse.serializer(), AttendanceResponse(result))
    }

    private fun appsList(exchange: HttpExchange) {
        if (exchange.query()["ptnrId"] != data.ptnrId.toString()) throw Failure(400, "알 수 없는 파트너입니다.")
        val apps = data.apps.map { it.copy(webPath = it.webPath.onServer()) }
        respond(exchange, UpdateAppsResponse.serializer(), UpdateAppsResponse(result = apps))
    }

    // The listed app's file: fileSize bytes, the same bytes on every download.
    private fun file(exchange: HttpExchange, path: String) {
        val app = data.apps.find { it.webPath == path } ?: throw Failure(404, "파일이 없습니다: $path")
        val size = app.fileSize ?: 0L
        exchange.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
        exchange.sendResponseHeaders(200, if (size == 0L) -1 else size)
        val chunk = ByteArray(64 * 1024) { (it % 251).toByte() }
        var left = size
        while (left > 0) {
            val n = minOf(left, chunk.size.toLong()).toInt()
            exchange.responseBody.write(chunk, 0, n)
            left -= n
        }
    }

    // A thumbnail: a plain picture in a colour of its own.
    private fun image(exchange: HttpExchange, path: String) {
        val picture = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = Color(path.hashCode() and 0xFFFFFF); fillRect(0, 0, 320, 240) }
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, 0)
        ImageIO.write(picture, "png", exchange.responseBody)
    }

    private fun String?.onServer() = this?.let { if (it.startsWith("/")) url + it else it }

    private fun loginResult(user: ApiData.User, childId: String?): LoginResult {
        val now = Instant.now(clock)
        val access = "at-${UUID.randomUUID()}"
        val refresh = "rt-${UUID.randomUUID()}"
        tokens[access] = Token(user, childId, false, now + accessTokenTtl)
        tokens[refresh] = Token(user, childId, true, now + refreshTokenTtl)
        return LoginResult(
            ptnrId = data.ptnrId, memId = user.memId, memNm = user.memNm, memTp = user.memTp,
            ptnrTp = user.ptnrTp, loginId = user.loginId, authToken = access, refreshToken = refresh,
            childList = user.childInfos(),
        )
    }

    private fun curriculumOf(child: ApiData.Child): CurriculumResult {
        val curriculum = data.curricula.getValue(child.curriculum)
        val done = completed[child.childId].orEmpty()
        val missions = curriculum.missionList?.map { it.copy(completeYn = if (it.itemCd in done) "Y" else "N") }
        return curriculum.copy(
            childAge = LocalDate.now(clock).year - child.birthYr.toInt(),
            bookList = curriculum.bookList?.map { it.copy(thumbnailUrl = it.thumbnailUrl.onServer()) },
            aramList = curriculum.aramList?.map { it.copy(thumbnailUrl = it.thumbnailUrl.onServer()) },
            tvList = curriculum.tvList?.map { it.copy(thumbnailUrl = it.thumbnailUrl.onServer()) },
            mewList = curriculum.mewList?.map { it.copy(thumbnailUrl = it.thumbnailUrl.onServer()) },
            missionList = missions?.map { it.copy(thumbnailUrl = it.thumbnailUrl.onServer()) },
            completeTotYn = if (missions.orEmpty().all { it.completeYn == "Y" }) "Y" else "N",
            rewardPoint = points[child.childId],
        )
    }

    private fun ApiData.User.childInfos() = children.mapIndexed { index, id ->
        val child = data.children.first { it.childId == id }
        ChildInfo(index + 1, memId, child.childId, child.childNm, child.birthYr, null, loginId)
    }

    private fun ApiData.User.checkChild(childId: String): ApiData.Child {
        if (childId !in children) throw Failure(403, "보호자의 자녀가 아닙니다.")
        return data.children.first { it.childId == childId }
    }

    // The Bearer token of the request; unknown, expired or of the wrong kind is a 401.
    private fun HttpExchange.token(refresh: Boolean = false): Token {
        val value = requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val token = value?.let { tokens[it] }
        if (token == null || token.refresh != refresh || Instant.now(clock) >= token.expires) {
            throw Failure(401, "인증이 만료되었습니다. 다시 로그인해 주세요.")
        }
        return token
    }

    private fun HttpExchange.query(): Map<String, String> =
        requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun HttpExchange.body(): String = requestBody.readBytes().decodeToString().ifEmpty { "{}" }

    private fun decodeBase64(value: String) =
        runCatching { Base64.getMimeDecoder().decode(value.trim()).decodeToString() }.getOrDefault("")

    private fun <T> respond(exchange: HttpExchange, serializer: KSerializer<T>, value: T) {
        val body = defaultJson.encodeToJsonElement(serializer, value).jsonObject
        send(exchange, 200, JsonObject(body + mapOf("respTime" to JsonPrimitive(Instant.now(clock).toString()), "ok" to JsonPrimitive(true))).toString())
    }

    private fun fail(exchange: HttpExchange, status: Int, message: String) {
        val error = ErrorState(code = status, errorStateCode = "E$status", message = message)
        val body = BaseResponse(respTime = Instant.now(clock).toString(), ok = false, errorState = error)
        send(exchange, status, defaultJson.encodeToString(BaseResponse.serializer(), body))
    }

    private fun send(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/** Runs the stand-in on this machine until stopped: args[0] is the port (8080 if left out). */
fun main(args: Array<String>) {
    val server = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("API stand-in listening at ${server.url}")
    Thread.currentThread().join()
}
