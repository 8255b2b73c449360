/*
 * Loads the parent's name and a list of children for a post-login screen, and swaps the stored
 * refresh token for new tokens tied to a child when one is picked. Both network paths share one
 * shape. Each sets isLoading and collects a repository flow on the IO dispatcher, registering a
 * retry lambda when an error arrives. It then decodes the JSON body and clears isLoading after
 * each emitted result. Error bodies are decoded as BaseResponse and their errorState goes to
 * ErrorPopupEventBus. When that decoding fails and a status code exists, a fallback popup with the
 * exception message is sent instead.
 */
package net.sylavel.witti.launcher.screens.loginresult

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.user.ChildInfo
import net.sylavel.witti.launcher.data.user.ChildResponse
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.updateUiState

class LoginResultViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val userDataStore: UserDataStore
) :
    BaseViewModel(), HasUiState<LoginResultUiState> {

    /**
     * Screen state, written only inside this class and exposed read-only through uiState.
     */
    private val _uiState: MutableStateFlow<LoginResultUiState> =
        MutableStateFlow(LoginResultUiState())
    override val uiState: StateFlow<LoginResultUiState> get() = _uiState

    /**
     * Called each time the screen resumes. The name read and the child-list request run in
     * separate coroutines, so either may finish first. first() reads the stored name once rather
     * than observing later changes.
     */
    fun onResume() {
        viewModelScope.launch {
            val name = userDataStore.parentName.first()
            updateUiState { copy(name = name) }
        }

        childList()
    }



    /**
     * Sends the stored refresh token and the chosen childId to issueToken. On success it stores
     * the returned tokens and the child's id and name.
     */
    fun onClickChild(childInfo: ChildInfo) {
        viewModelScope.launch {
            updateUiState { copy(isLoading = true) }

            // The retry re-runs the whole click, so it reads the refresh token again at retry
            // time.
            val retry: suspend () -> Unit = { onClickChild(childInfo) }
            // Wrapping the call in flow lets flowOn move both the refresh-token read and
            // issueToken onto Dispatchers.IO. Collection stays in viewModelScope.
            flow {
                emitAll(
                    userServiceRepo.issueToken(userDataStore.refreshToken.first(), childInfo.childId)
                        .onEach { result->
                            if (result is APIResult.Error) registerRetry(retry)
                        }
                )
            }
                .flowOn(Dispatchers.IO)
                .collect {


                    if(it is APIResult.Error) {
                        try {
                            val error = it.error
                            // A null or empty error body is turned into an exception, so it takes
                            // the same fallback path as malformed JSON.
                            if (error.isNullOrEmpty()) throw IllegalArgumentException("Input string is null or empty")
                            val baseResponse = defaultJson.decodeFromString<BaseResponse>(error)
                            baseResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                        } catch (e: Exception) {
                            Logger.e("JSON Parsing Error: " + e.message)
                            // Without a status code, a parse failure is only logged and no popup
                            // appears.
                            if(it.statusCode != null) {
                                val baseResponse =
                                    BaseResponse(errorState = ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n("+e.message+")"))
                                baseResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                            }

                        }
                    }else if(it is APIResult.Success) {
                        try {
                            val res = it.res
                            if (res.isNullOrEmpty()) throw IllegalArgumentException("Input string is null or empty")
                            val loginResponse = defaultJson.decodeFromString<LoginResponse>(res)

                            // If the response lacks either token, the value already stored is
                            // written back, so a partial result leaves that token unchanged.
                            val token =
                                loginResponse.result?.authToken?: userDataStore.token.first()
                            val refreshToken =
                                loginResponse.result?.refreshToken?: userDataStore.refreshToken.first()
                            userDataStore.setToken(token)
                            userDataStore.setRefreshToken(refreshToken)

                            updateUiState {
                                copy(
                                    selectedChild = childInfo,
                                )
                            }
                            // Null child fields are stored as empty strings.
                            userDataStore.setChildId(childInfo.childId ?: "")
                            userDataStore.setChildNm(childInfo.childNm ?: "")

                        } catch (e: Exception) {
                            Logger.e("JSON Parsing Error: " + e.message)

                        }
                    }
                    // Runs after every emitted result, including errors and results that failed to
                    // parse, so loading always ends for each emission.
                    updateUiState { copy(isLoading = false) }
                }
        }
    }

    /**
     * Fetches the parent's children and puts them in uiState. The retry lambda repeats this whole
     * request.
     */
    private fun childList() {
        viewModelScope.launch {
            updateUiState { copy(isLoading = true) }

            val retry: suspend () -> Unit = { childList() }
            flow {
                emitAll(
                    userServiceRepo.childList()
                        .onEach { result->
                            if (result is APIResult.Error) registerRetry(retry)
                        }
                )
            }
                .flowOn(Dispatchers.IO)
                .collect {

                    // An error keeps the screen locked; only a successful parse unlocks it.
                    if(it is APIResult.Error) {
                        try {
                            val error = it.error
                            // As in onClickChild, an empty body falls through to the fallback
                            // popup branch.
                            if (error.isNullOrEmpty()) throw IllegalArgumentException("Input string is null or empty")
                            val baseResponse = defaultJson.decodeFromString<BaseResponse>(error)
                            baseResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                        } catch (e: Exception) {
                            Logger.e("JSON Parsing Error: " + e.message)
                            if(it.statusCode != null) {
                                val baseResponse =
                                    BaseResponse(errorState = ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n("+e.message+")"))
                                baseResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                            }

                        }
                    }else if(it is APIResult.Success) {
                        try {
                            val res = it.res
                            if (res.isNullOrEmpty()) throw IllegalArgumentException("Input string is null or empty")
                            val childResponse = defaultJson.decodeFromString<ChildResponse>(res)

                            //기본 아이 수는 3명
                            val origin = childResponse.result?.childList ?: listOf()
                            // The list always holds at least three entries. One child gives that
                            // child plus two empty ChildInfo entries. Four children are kept as
                            // they are. A missing result gives three empty entries.
                            val paddedList =
                                if (origin.size < 3) origin + List(3 - origin.size) { ChildInfo() } else origin
                            updateUiState {
                                copy(
                                    isScreenLock = false,
                                    childList = paddedList
                                )
                            }

                        } catch (e: Exception) {
                            Logger.e("JSON Parsing Error: " + e.message)

                        }
                    }
                    // Clears loading after each emission, as in onClickChild. isScreenLock is left
                    // alone here, so it only changes on a successful parse.
                    updateUiState { copy(isLoading = false) }
                }
        }
    }


}
