package net.sylavel.witti.launcher.network

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.data.attendance.AttendanceRequest
import net.sylavel.witti.launcher.data.attendance.AttendanceResponse
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.curriculum.CurriculumResponse
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiResultTest {

    @Test
    fun childTokenCurriculumAndAttendanceOncePerDay() = runBlocking {
        ApiStandIn().use { api ->
            api.login()
            // The child's token is issued from the parent's refresh token, and once stored it
            // authorises the calls below.
            val child = (api.repo.issueToken(api.store.refreshToken.first(), "C2001").first() as APIResult.Success)
                .res.parseJson<LoginResponse>().result!!
            api.store.setToken(child.authToken!!)

            val curriculum = (api.repo.curriculum("C2001").first() as APIResult.Success).res.parseJson<CurriculumResponse>().result!!
            assertEquals(listOf("Y", "N", "N"), curriculum.missionList?.map { it.completeYn })
            assertEquals(false, curriculum.allCompleteYn)
            // The total counts every item that getAllList joins: here 3 + 2 + 2 + 1 + 1 = 9.
            assertEquals(3 + 2 + 2 + 1 + 1, curriculum.getAllList().size)

            // This is a lambda so attendance can be requested twice on the same day.
            val attend = { runBlocking { (api.repo.attendance(AttendanceRequest()).first() as APIResult.Success).res.parseJson<AttendanceResponse>().result!! } }
            // The first call reports the child as not yet attended and gives 10 points; the second
            // reports the day as already attended.
            assertEquals(false to 10, attend().let { it.isAttend to it.rwrdPnt })
            assertEquals(true, attend().isAttend)
            val points = (api.repo.curriculum("C2001").first() as APIResult.Success).res.parseJson<CurriculumResponse>().result!!.rewardPoint
            // A fresh curriculum call after attending reports 130 reward points.
            assertEquals(130, points)
        }
    }

    @Test
    fun aServerErrorComesWithItsErrorStateAndALostConnectionRaisesTheNetworkPopup() = runBlocking {
        ApiStandIn().use { api ->
            api.login()
            val error = api.repo.curriculum("C2003").first() as APIResult.Error
            assertEquals(403, error.statusCode)
            var state: BaseResponse? = null
            error.resError<BaseResponse> { state = it }
            assertEquals("보호자의 자녀가 아닙니다.", state?.errorState?.message)

            api.server.stop()
            // Starting UNDISPATCHED subscribes to the popup bus before the failing call, so its
            // emission is not missed.
            val popup = async(start = CoroutineStart.UNDISPATCHED) { ErrorPopupEventBus.networkErrorPopupEventApply.first() }
            val lost = api.repo.childList().first() as APIResult.Error
            assertTrue(popup.await())
            // With no HTTP response there is no status code.
            assertNull(lost.statusCode)
        }
    }

    @Test
    fun resCheckAndResErrorOnGoodEmptyAndUnparsableBodies() {
        val read = { result: APIResult ->
            var read: BaseResponse? = null
            when (result) {
                is APIResult.Success -> result.resCheck<BaseResponse> { read = it }
                is APIResult.Error -> result.resError<BaseResponse> { read = it }
            }
            read
        }
        // Unknown fields such as "more" are ignored, and ok:false still reaches the callback.
        assertEquals("x", read(APIResult.Success("""{"ok":false,"errorState":{"message":"x"},"more":1}"""))?.errorState?.message)
        // Empty and non-JSON success bodies never call the callback.
        assertNull(read(APIResult.Success("")))
        assertNull(read(APIResult.Success("<html>")))
        // An error body that parses is passed on with its own message.
        assertEquals("x", read(APIResult.Error("""{"errorState":{"message":"x"}}""", 400))?.errorState?.message)
        // An unreadable body with a status falls back to the server-error message; without one nothing comes.
        assertTrue(read(APIResult.Error("<html>", 502))!!.errorState!!.message!!.startsWith("서버에러 \n응답을 받지 못했습니다."))
        assertTrue(read(APIResult.Error("", 502))!!.errorState!!.message!!.startsWith("서버에러"))
        assertNull(read(APIResult.Error("<html>")))
    }
}
