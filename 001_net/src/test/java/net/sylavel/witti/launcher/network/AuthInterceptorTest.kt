/*
 * Checks the client's token handling against a local API server: each request carries the token
 * held in the store, and a 401 leads to one token-issue call and one retry. The renewed token is
 * written back to the store. The server records every request line in order, so each test clears
 * that list before the step it checks.
 */
package net.sylavel.witti.launcher.network

import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.data.user.ChildResponse
import net.sylavel.witti.stubs.apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {

    /**
     * Request lines in the form the server records them, method then path.
     */
    private val childList = "GET /v2/witti-app/child/list"
    private val tokenIssue = "GET /v2/authenticate/token/issue"

    @Test
    fun requestsCarryTheStoredTokenAndA401IsRetriedOnceWithANewOne() = runBlocking {
        ApiStandIn().use { api ->
            // Before login the stored token is empty: refused, and no refresh token to renew it.
            assertEquals(401, (api.repo.childList().first() as APIResult.Error).statusCode)

            api.login()
            val children = (api.repo.childList().first() as APIResult.Success).res.parseJson<ChildResponse>()
            assertEquals(listOf("김하늘", "김바다"), children.result?.childList?.map { it.childNm })

            // A token the server rejects forces the 401 path, while the refresh token from login
            // stays valid for renewal.
            api.store.setToken("stale")
            api.server.requests.clear()
            assert(api.repo.childList().first() is APIResult.Success)
            assertEquals(listOf(childList, tokenIssue, childList), api.server.requests)
            assertNotEquals("stale", api.store.token.first())
        }
    }

    @Test
    fun aSecond401IsReturnedAsItIs() = runBlocking {
        // A zero token lifetime makes every issued token expire at once, so the retry is refused
        // too and the client returns that second 401 instead of renewing again.
        ApiStandIn(ApiServer(accessTokenTtl = Duration.ZERO)).use { api ->
            api.login()
            api.server.requests.clear()
            assertEquals(401, (api.repo.childList().first() as APIResult.Error).statusCode)
            assertEquals(listOf(childList, tokenIssue, childList), api.server.requests)
        }
    }
}
