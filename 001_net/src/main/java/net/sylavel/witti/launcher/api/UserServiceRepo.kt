/*
 * Wraps each UserService call in a cold Flow that, when collected, makes the call once and emits
 * exactly one APIResult. A successful response is passed through checkAPIResult; a thrown
 * exception instead raises the shared network-error popup signal on ErrorPopupEventBus and then
 * emits networkError for it. flowOn(Dispatchers.IO) moves the call and the popup signal onto the
 * IO dispatcher, while results still reach the collector in its own context. Collecting the same
 * Flow twice repeats the request.
 */
package net.sylavel.witti.launcher.api

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.sylavel.witti.launcher.data.attendance.AttendanceRequest
import net.sylavel.witti.launcher.data.misson.TodayMissionRequest
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.checkAPIResult
import net.sylavel.witti.launcher.network.networkError

@Singleton
class UserServiceRepo @Inject constructor(private val userService: UserService) {

    /**
     * The request body, loginTp and ptnrId go to the service unchanged; mapping the outcome to an
     * APIResult works the same way in every method here.
     */
    fun login(loginRequest: LoginRequest, loginTp: String, ptnrId: String): Flow<APIResult> = flow {
        // runCatching turns an exception from the service call into a failed Result, so the
        // failure reaches the collector as a value instead of ending the flow with an error.
        val result = runCatching { userService.login(loginRequest, loginTp, ptnrId) }
        result.onSuccess { emit(checkAPIResult(it)) }
        result.onFailure {
            // The popup signal is sent before the error result is emitted to this flow's
            // collector.
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * childId defaults to null and is handed to the service exactly as given.
     */
    fun issueToken(refreshToken: String, childId: String? = null): Flow<APIResult> = flow {
        val result = runCatching { userService.issueToken(refreshToken, childId) }
        result.onSuccess { emit(checkAPIResult(it)) }
        result.onFailure {
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        }
    }.flowOn(Dispatchers.IO)

    fun childList(): Flow<APIResult> = flow {
        val result = runCatching { userService.childList() }
        result.onSuccess { emit(checkAPIResult(it)) }
        result.onFailure {
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        }
    }.flowOn(Dispatchers.IO)

    fun curriculum(childId: String): Flow<APIResult> = flow {
        val result = runCatching { userService.curriculum(childId) }
        result.onSuccess { emit(checkAPIResult(it)) }
        result.onFailure {
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        }
    }.flowOn(Dispatchers.IO)

    fun attendance(attendanceRequest: AttendanceRequest): Flow<APIResult> = flow {
        val result = runCatching { userService.attendance(attendanceRequest) }
        result.onSuccess { emit(checkAPIResult(it)) }
        result.onFailure {
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        }
    }.flowOn(Dispatchers.IO)

    fun todayMission(todayMissionRequest: TodayMissionRequest): Flow<APIResult> = flow {
        val result = runCatching { userService.todayMission(todayMissionRequest) }
        result.onSuccess { emit(checkAPIResult(it)) }
        result.onFailure {
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        }
    }.flowOn(Dispatchers.IO)
}
