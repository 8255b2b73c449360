/*
 * Turns each login API result into side effects. An error result is decoded into a server error
 * popup. A success result is decoded into a login response whose names, tokens and credentials go
 * into the view model's user store before the UI state is advanced. Neither branch rethrows:
 * failures are logged, and all except an error result without a status code also show a popup.
 */
package net.sylavel.witti.launcher.screens.start

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.PreferenceManager
import net.sylavel.witti.launcher.util.updateUiState

/**
 * The id and pw stored on success are these constructor values, not values from the response;
 * parentPassword and enableSafeNumber also only take effect on success.
 */
internal class LoginResultCollector(
    private val model: StartViewModel,
    private val id: String,
    private val pw: String,
    private val parentPassword: String,
    private val enableSafeNumber: Boolean,
) : FlowCollector<APIResult> {
    override suspend fun emit(value: APIResult) {
        if(value is APIResult.Error){
            try{
                val error = value.error
                // An empty body is pushed into the catch below, so it gets the same fallback as
                // unparseable JSON.
                if (error.isNullOrEmpty()) {
                    throw IllegalArgumentException("Input string is null or empty")
                }
                val data = defaultJson.decodeFromString(BaseResponse.serializer(), error)
                // A body that parses but has no errorState shows no popup at all.
                data.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
            }catch(e: Exception){
                Logger.e("JSON Parsing Error: ${e.message}")
                // Without a status code the failure is only logged and no popup appears.
                if(value.statusCode != null) {
                    val eData: BaseResponse = BaseResponse(
                        errorState = ErrorState(
                            message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                        )
                    )
                    eData.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                }
            }
        }

        else if (value is APIResult.Success) {

            try{
                val res = value.res
                if (res.isNullOrEmpty()) {
                    throw IllegalArgumentException("Input string is null or empty")
                }
                val data = defaultJson.decodeFromString(LoginResponse.serializer(), res)
                Logger.d("ID!!!!!!!!${data.result?.loginId}")
                model.userDataStore.apply {
                    // Missing result fields are stored as empty strings, except memTp, which falls
                    // back to "T"; the same auth and refresh tokens are saved both as the user's
                    // pair and as the parent's pair.
                    setParentName(data.result?.memNm ?: "")
                    setToken(data.result?.authToken ?: "")
                    setRefreshToken(data.result?.refreshToken ?: "")
                    setParentToken(data.result?.authToken ?: "")
                    setParentRefreshToken(data.result?.refreshToken ?: "")
                    setPartnerType(data.result?.ptnrTp ?: "")
                    setMemTp(data.result?.memTp ?: "T")
                    setAid(this@LoginResultCollector.id)

                    setApw(this@LoginResultCollector.pw)
                }
                // An empty parentPassword leaves any stored safe number unchanged, and
                // enableSafeNumber can only switch the flag on, never off.
                if (parentPassword.isNotEmpty()) {
                    model.deviceDataStore.setSafeNumber(parentPassword)
                }
                if (enableSafeNumber) {
                    model.deviceDataStore.setEnabledSafeNumber(true)
                }
                // Preferences are cleared only after the stores are written, and the UI flag
                // update comes last, so an exception while storing skips both and ends in the
                // catch's error popup.
                PreferenceManager.clearPreferences(App.context)

                model.updateUiState(
                    loginFlagStateUpdate
                )
            }catch(e: Exception){
                Logger.e("JSON Parsing Error: ${e.message}")
                ErrorPopupEventBus.serverErrorPopupEventApply.emit(ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"))
            }

        }
    }
}
