/*
 * Turns the update-check result into start-screen actions. For an error, it decodes the server's
 * error state and emits it to the error popup bus, then lets the start continue. For a success, it
 * decodes the app list. A present list goes to the version check; an absent list lets the start
 * continue. Decode failures are logged, and neither branch stops the start.
 */
package net.sylavel.witti.launcher.screens.start

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.device.UpdateAppsResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.Logger

internal class UpdateAppsListCheckCollector(
    private val viewModel: StartViewModel
) : FlowCollector<APIResult> {

    /**
     * The popup and proceed paths differ by result type; a Success whose body fails to decode
     * logs and proceeds.
     */
    override suspend fun emit(value: APIResult) {
        when (value) {
            is APIResult.Error -> {
                Logger.e("❌ 앱 업데이트 체크 API 에러")

                try {
                    // A null or empty error body throws from decodeJson as well, so it ends up in
                    // the catch below.
                    val response = decodeJson<BaseResponse>(value.error)
                    // A decoded response without an error state shows no popup.
                    response.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")
                    // 파싱 실패 시 처리
                    if (value.statusCode != null) {
                        val response = BaseResponse(
                            errorState = ErrorState(
                                message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                            )
                        )
                        response.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                    }
                }
                // Runs after both the decoded path and the failed-decode path, so an API error
                // never blocks the start.
                viewModel.proceedAfterUpdateCheck()
            }

            is APIResult.Success -> {
                try {
                    val response = decodeJson<UpdateAppsResponse>(value.res)
                    // A missing list is logged as 0 entries.
                    Logger.d("✅ 앱 업데이트 체크 API 성공: result=${response.result?.size ?: 0}개")
                    if (response.result != null) {
                        // This path leaves the next step to the version check; this collector does
                        // not call proceedAfterUpdateCheck here.
                        viewModel.isCheckLatestVersion(response.result)
                    } else {
                        viewModel.proceedAfterUpdateCheck()
                    }
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")
                    // An unreadable list stops the start no more than an API error does.
                    viewModel.proceedAfterUpdateCheck()
                }
            }
        }
    }
}

// Rejects null or empty input before decoding with the shared Json instance.
private inline fun <reified T> decodeJson(input: String?): T {
    // Null and empty bodies both fail here, before the shared Json instance sees them.
    if (input.isNullOrEmpty()) {
        throw IllegalArgumentException("Input string is null or empty")
    }
    return defaultJson.decodeFromString<T>(input)
}
