/*
 * Handles each attendance API result for the home screen. Errors become a server error popup
 * event, and successes update the view model's attendance state. Parse failures are logged; only
 * on the error path can they still raise a fallback popup.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector

import net.sylavel.witti.launcher.data.attendance.AttendanceResponse
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.parseJson
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.updateUiState

class AttendanceResultCollector(private val model: HomeViewModel) : FlowCollector<APIResult> {

    override suspend fun emit(value: APIResult) {
        if (value is APIResult.Error) { // 에러 응답 시 서버 에러 팝업 표시
            try {
                val res = value.error.parseJson<BaseResponse>()

                // The error body is parsed as a BaseResponse, and a popup is emitted only when it
                // carries an errorState, so a parsed body without one shows nothing.
                res.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
            } catch (e: Exception) {

                Logger.e("JSON Parsing Error: ${e.message}")

                // If the body cannot be parsed, a fallback popup with the exception message is
                // shown only when a status code is present; a null status code is only logged.
                if (value.statusCode != null ) {
                    val res = BaseResponse(errorState = ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"))
                    res.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                }
            }
        } else if (value is APIResult.Success) {
            try {
                val res = value.res.parseJson<AttendanceResponse>().result
                // A missing result sets both isAttend and rwrdPnt to null rather than keeping
                // their old values.
                model.updateUiState { copy(isAttend = res?.isAttend, rwrdPnt = res?.rwrdPnt) }
            } catch (e: Exception) {
                // A malformed success body is only logged, so the UI state keeps its previous
                // values.
                Logger.e("JSON Parsing Error: ${e.message}")
            }
        }
    }
}
