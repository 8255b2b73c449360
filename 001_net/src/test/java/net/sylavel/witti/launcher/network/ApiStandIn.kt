package net.sylavel.witti.launcher.network

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.api.UserService
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.data.datastore.user.UserDataStoreImpl
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.util.encode.EncodeUtil
import net.sylavel.witti.stubs.apiserver.ApiServer

/** The app's network layer, joined as Hilt joins it, pointed at an API stand-in started on a free port. */
class ApiStandIn(val server: ApiServer = ApiServer()) : AutoCloseable {
    init {
        server.start()
        System.setProperty(API_URL_PROPERTY, server.url)
    }

    val store = UserDataStoreImpl(ApplicationProvider.getApplicationContext())
    val client = KtorClient(TokenRefresher(store), store)
    val repo = UserServiceRepo(UserService(client))

    /** Logs in as the login screen does and stores the tokens it gets. */
    suspend fun login(id: String = "parent01", password: String = "witti1234"): LoginResponse {
        val request = LoginRequest(EncodeUtil.base64Convert(id).trim(), EncodeUtil.base64Convert(password).trim())
        val result = repo.login(request, "L", "1102").first() as APIResult.Success
        return result.res.parseJson<LoginResponse>().also {
            store.setToken(it.result!!.authToken!!)
            store.setRefreshToken(it.result!!.refreshToken!!)
        }
    }

    override fun close() = server.stop()
}
