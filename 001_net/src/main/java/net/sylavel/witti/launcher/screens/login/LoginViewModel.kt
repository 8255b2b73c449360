/*
 * Holds the login screen's form state and runs the login request. setId and setPassword store
 * trimmed input in a LoginUiState flow. login validates that input, passes both values through
 * EncodeUtil.base64Convert and collects the flow returned by userServiceRepo.login in
 * viewModelScope. Error results become an errorMessage, while a successful LoginResponse is saved
 * into UserDataStore and raises moveParentPassword, which moveParentPassword() lowers again.
 * isLoading is true from the start of login until validation fails or a result has been handled.
 */
package net.sylavel.witti.launcher.screens.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.encode.EncodeUtil
import net.sylavel.witti.launcher.util.updateUiState

class LoginViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val userDataStore: UserDataStore,
) : BaseViewModel(), HasUiState<LoginUiState> {
    /**
     * Single mutable source of screen state; uiState exposes it typed as a read-only StateFlow,
     * and login reads its current value directly for validation and for building the request.
     */
    private val _uiState: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())
    override val uiState: StateFlow<LoginUiState>
        get() = _uiState

    fun setId(id: String) {
        viewModelScope.launch {
            updateUiState {

                // The empty flag is only ever cleared here, never set, so it keeps whatever login
                // last left when the new value is empty. The check uses the untrimmed text, so "
                // " clears the flag while the stored id becomes "", which login will flag again.
                copy(
                    id = id.trim(),
                    idEmpty = if (id.isNotEmpty()) false else idEmpty,
                )
            }
        }
    }

    fun setPassword(password: String) {
        viewModelScope.launch {
            updateUiState {

                // Same rule as setId, applied to the password and pwEmpty.
                copy(
                    password = password.trim(),
                    pwEmpty = if (password.isNotEmpty()) false else pwEmpty,
                )
            }
        }
    }

    /**
     * Returns the launched Job. The loading update comes first, so progress is shown even when
     * validation ends the call at once.
     */
    fun login() = viewModelScope.launch {
        updateUiState {
            copy(
                isLoading = true,
            )
        }
        // Both flags are recomputed together, so retrying with only one field still empty flags
        // just that one; errorMessage is blanked so an older server message does not show beside
        // the field errors.
        if( _uiState.value.id.isEmpty() || _uiState.value.password.isEmpty() ){
            updateUiState {
                copy(
                    isLoading = false,
                    idEmpty = _uiState.value.id.isEmpty(),
                    pwEmpty = _uiState.value.password.isEmpty(),
                    errorMessage = "",
                )
            }
            return@launch
        }
        // These converted values go into the request and, on success, are stored as aid and apw,
        // so the store holds the converted form rather than the typed text.
        val aid = EncodeUtil.base64Convert(_uiState.value.id).trim()
        val apw = EncodeUtil.base64Convert(_uiState.value.password).trim()

        val req = LoginRequest(loginId = aid , loginPwd = apw)

        try {
            // launchIn collects in its own coroutine, so this block returns once the flow is set
            // up, and each emitted result is handled inside onEach.
            userServiceRepo.login(req , "L", "1102")
                .onEach {
                    when (it) {
                        is APIResult.Error -> {
                            try {
                                val jsonString = it.error
                                // A null or empty error body is sent to the catch below, the same
                                // path as unparsable JSON.
                                if (jsonString.isNullOrEmpty()) {
                                    throw IllegalArgumentException("Input string is null or empty")
                                }
                                val jsonObj =
                                    defaultJson.decodeFromString<BaseResponse>(jsonString)

                                updateUiState {
                                    copy(
                                        errorMessage = jsonObj.errorState?.message ?: ""
                                    )
                                }
                            } catch (e: Exception) {
                                Logger.e("JSON Parsing Error: ${e.message}")
                                // The fallback message is set only when the result carries a
                                // statusCode; without one, the previous errorMessage stays and
                                // only loading is cleared.
                                it.statusCode?.let { _ ->
                                    BaseResponse(
                                        errorState = ErrorState(
                                            message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                                        )
                                    ).also { response ->
                                        updateUiState {
                                            copy(
                                                errorMessage = response.errorState?.message ?: ""
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        is APIResult.Success -> {
                            try {
                                val jsonString = it.res
                                if (jsonString.isNullOrEmpty()) {
                                    throw IllegalArgumentException("Input string is null or empty")
                                }
                                val jsonObj =
                                    defaultJson.decodeFromString<LoginResponse>(jsonString)


                                Logger.d("ID!!!!!!!!" + jsonObj.result?.loginId)
                                // Each missing field is stored as "", except memTp, which falls
                                // back to "T". The auth and refresh tokens are each written twice,
                                // under the regular and the parent setters.
                                userDataStore.setParentName( jsonObj.result?.memNm ?: "")
                                userDataStore.setToken( jsonObj.result?.authToken ?: "" )
                                userDataStore.setRefreshToken( jsonObj.result?.refreshToken ?: "" )
                                userDataStore.setParentToken( jsonObj.result?.authToken ?: "" )
                                userDataStore.setParentRefreshToken( jsonObj.result?.refreshToken ?: "" )
                                userDataStore.setPartnerType( jsonObj.result?.ptnrTp ?: "" )
                                userDataStore.setMemTp( jsonObj.result?.memTp ?: "T" )
                                userDataStore.setAid( aid )
                                userDataStore.setApw( apw )

                                // Reached only after every store write above has returned; if any
                                // of them throws, the catch shows an error instead and this flag
                                // stays unset.
                                updateUiState {
                                    copy(
                                        moveParentPassword = true
                                    )
                                }

                            } catch (e: Exception) {
                                Logger.e("JSON Parsing Error: ${e.message}")
                                // Handles empty bodies, parse failures and store write failures
                                // alike, all with the same fixed text followed by the exception
                                // message.
                                updateUiState { copy(errorMessage = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})") }
                            }
                        }
                    }
                    // The loading flag is cleared once any result has been handled.
                    updateUiState {
                        copy(
                            isLoading = false
                        )
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            // Catches exceptions thrown while obtaining the flow from userServiceRepo.login; they
            // are only logged.
            Logger.d(e.toString())
        }
    }
    /**
     * Lowers the flag raised by a successful login; nothing else in this class sets it back to
     * false.
     */
    fun moveParentPassword() {
        updateUiState {
            copy(
                moveParentPassword = false
            )
        }
    }

}
