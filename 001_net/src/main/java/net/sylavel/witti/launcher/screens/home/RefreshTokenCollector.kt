/*
 * Handles the result of a token request. On success it decodes a LoginResponse, stores the
 * returned tokens and then runs the GPS check. On error it decodes a BaseResponse and sends its
 * errorState to the server-error popup bus. Parsing failures in either branch are logged and not
 * rethrown.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.Logger

internal class RefreshTokenCollector(
    private val viewModel: HomeViewModel,
    private val context: Context
) : FlowCollector<APIResult> {
    override suspend fun emit(value: APIResult) {
        when (value) {
            is APIResult.Success -> {
                val json = value.res
                try {
                    if (json.isNullOrEmpty()) {
                        throw IllegalArgumentException("Input string is null or empty")
                    }
                    val loginResponse = defaultJson.decodeFromString<LoginResponse>(json)
                    // A null result keeps the currently stored value, so the setters below write
                    // back the same token or refresh token instead of clearing it.
                    val token = loginResponse.result?.authToken ?: viewModel.userDataStore.token.first()
                    val refreshToken = loginResponse.result?.refreshToken ?: viewModel.userDataStore.refreshToken.first()
                    viewModel.userDataStore.setToken(token)
                    viewModel.userDataStore.setRefreshToken(refreshToken)
                    // Runs only after both tokens are stored. It is skipped when decoding or
                    // storing throws.
                    viewModel.isGpsChecked(context)
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")
                }
            }

            is APIResult.Error -> {
                try {
                    val json = value.error
                    if (json.isNullOrEmpty()) {
                        throw IllegalArgumentException("Input string is null or empty")
                    }
                    val baseResponse = defaultJson.decodeFromString<BaseResponse>(json)
                    // No popup is emitted when the error body decodes but has no errorState.
                    baseResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")
                    // Without a statusCode the parse failure is only logged. With one, a generic
                    // error popup that includes the exception message is shown.
                    if (value.statusCode != null) {
                        val baseResponse = BaseResponse(
                            errorState = ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})")
                        )
                        baseResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                    }
                }
            }
        }
    }
}
