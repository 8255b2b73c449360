/*
 * Handles results of the apps list update. An error result becomes a server-error popup event, and
 * a success result passes its decoded result to the view model's version check. Error bodies are
 * decoded as BaseResponse JSON. If that fails and a status code exists, a fallback popup carrying
 * the exception message is emitted instead. Other result kinds are ignored.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.device.UpdateAppsResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.Logger

internal class UpdateAppsListErrorCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<APIResult> {
    override suspend fun emit(result: APIResult) {
        when (result) {
            is APIResult.Error -> {
                try {
                    val error = result.error
                    // A null or empty body is thrown into the catch block, so it takes the same
                    // fallback path as malformed JSON.
                    if (error.isNullOrEmpty()) {
                        throw IllegalArgumentException("Input string is null or empty")
                    }
                    val errorData = defaultJson.decodeFromString(BaseResponse.serializer(), error)
                    // A decoded response without errorState returns from emit here. No popup is
                    // shown, and the catch block's fallback is skipped too.
                    ErrorPopupEventBus.serverErrorPopupEventApply.emit(
                        errorData.errorState ?: return
                    )
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")

                    // Without a status code the failure is only logged and no popup is shown.
                    if (result.statusCode != null) {
                        val errorData = BaseResponse(
                            errorState = ErrorState(
                                message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                            )
                        )
                        ErrorPopupEventBus.serverErrorPopupEventApply.emit(
                            errorData.errorState ?: return
                        )
                    }
                }
            }

            is APIResult.Success -> {
                try {
                    val res = result.res
                    if (res.isNullOrEmpty()) {
                        throw IllegalArgumentException("Input string is null or empty")
                    }
                    val updateAppsInfo =
                        defaultJson.decodeFromString(UpdateAppsResponse.serializer(), res)
                    // A null result is skipped silently. Decode failures below are only logged,
                    // with no popup or fallback.
                    updateAppsInfo.result?.let { viewModel.isCheckLVersion(it) }
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")
                }
            }

            else -> Unit
        }
    }
}
