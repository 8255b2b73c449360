/*
 * Handles each API result of the curriculum request. A success body is decoded as a
 * CurriculumResponse and passed to the model as a CurriculumStateUpdate, together with the four
 * name and type values held since construction. An error body is decoded as a BaseResponse, and
 * its error state, if any, goes to the server error popup bus. A decoding failure is only logged,
 * except on the error path when a status code is present.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.curriculum.CurriculumResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.updateUiState

class CurriculumCollector(
    private val model: HomeViewModel,
    private val parentName: String,
    private val childNm: String,
    private val partnerType: String,
    private val memTp: String,
) : FlowCollector<APIResult> {
    override suspend fun emit(value: APIResult) {
        when (value) {
            is APIResult.Success -> {
                try {
                    val res = value.res
                    // A null or empty body is thrown here so that it ends in the same logged
                    // failure as malformed JSON.
                    if (res.isNullOrEmpty()) throw IllegalArgumentException("Input string is null or empty")
                    val curriculumResponse = defaultJson.decodeFromString<CurriculumResponse>(res)
                    model.updateUiState(CurriculumStateUpdate(curriculumResponse, parentName, childNm, partnerType, memTp))
                } catch (e: Exception) {
                    // A failed decode makes no state update at all, so the loading flags are not
                    // cleared on this path.
                    Logger.e("JSON Parsing Error: ${e.message}")
                }
            }

            is APIResult.Error -> {
                try {
                    val error = value.error
                    if (error.isNullOrEmpty()) throw IllegalArgumentException("Input string is null or empty")
                    val errResponse = defaultJson.decodeFromString<BaseResponse>(error)
                    // A decoded error body without an errorState shows no popup.
                    errResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                } catch (e: Exception) {
                    Logger.e("JSON Parsing Error: ${e.message}")
                    // Unparseable error body: show a generic server error popup instead
                    if (value.statusCode != null) {
                        // The generic popup text ends with the exception message, so a null or
                        // empty error body shows the "Input string is null or empty" text. With no
                        // status code, nothing is shown.
                        val genericError = BaseResponse(
                            errorState = ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})")
                        )
                        genericError.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                    }
                }
            }
        }
    }

}
