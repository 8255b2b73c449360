/*
 * Loads a parent's list of children and switches the active child by issuing new tokens for that
 * child's id, exposing the result as ClassSettingUiState. Each request runs as a flow on
 * Dispatchers.IO; for every error result a retry that reruns the same call is handed to
 * registerRetry before the result reaches the collector. Error bodies are parsed as BaseResponse
 * and sent to ErrorPopupEventBus, while success bodies update UserDataStore and the UI state.
 * childList reads the stored child id, which onClickChild writes, to decide which child is shown
 * as selected.
 */
package net.sylavel.witti.launcher.screens.setting.classsetting

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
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

/**
 * SavedStateHandle is held but never read in this class, while userServiceRepo supplies the
 * network calls and userDataStore holds the tokens and the chosen child.
 */
class ClassSettingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val userDataStore: UserDataStore,
) : BaseViewModel(), HasUiState<ClassSettingUiState> {
    /**
     * Only this class writes the mutable flow, and observers get it through the read-only uiState.
     */
    private val _uiState: MutableStateFlow<ClassSettingUiState> = MutableStateFlow(ClassSettingUiState())
    override val uiState: StateFlow<ClassSettingUiState> = _uiState

    /**
     * Reloads the child list on every resume, so a child switched elsewhere is picked up again.
     */
    fun onResume() {
        childList()
    }

    fun onClickChild(childInfo: ChildInfo) {
        viewModelScope.launch {
            // Locks the screen before the request starts, and the collector unlocks it after each
            // result it receives.
            updateUiState { copy(isScreenLock = true) }

            // The retry captures the same childInfo, so rerunning it repeats the switch to that
            // child.
            val retry: suspend () -> Unit = {
                onClickChild(childInfo)
            }
            // flowOn moves the data store read and the repository call onto IO, while the
            // collector below stays on viewModelScope's dispatcher.
            val issueTokenFlow = flow {
                val refreshToken = userDataStore.refreshToken.first()
                userServiceRepo.issueToken(refreshToken, childInfo.childId).collect { result ->
                    if (result is APIResult.Error) {
                        // The retry is registered before the error is emitted, so it is in place
                        // by the time the popup is shown.
                        registerRetry(retry)
                    }
                    emit(result)
                }
            }.flowOn(Dispatchers.IO)

            issueTokenFlow.collect {
                if (it is APIResult.Error) {
                    // Handle Error Api Result
                    try {
                        val error = it.error
                        // An empty body is thrown so that it takes the same catch path as a parse
                        // failure.
                        if (error.isNullOrEmpty()) {
                            throw IllegalArgumentException("Input string is null or empty")
                        }
                        val errorResponse = defaultJson.decodeFromString<BaseResponse>(error)
                        errorResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                    } catch (e: Exception) {
                        Logger.e("JSON Parsing Error: ${e.message}")
                        // When statusCode is null the failure is only logged and no popup is
                        // shown.
                        if (it.statusCode != null) {
                            ErrorPopupEventBus.serverErrorPopupEventApply.emit(
                                BaseResponse(
                                    errorState = ErrorState(
                                        message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                                    )
                                ).errorState!!
                            )
                        }
                    }
                } else if (it is APIResult.Success) {
                    // Handle Success Api Result
                    try {
                        val res = it.res
                        if (res.isNullOrEmpty()) {
                            throw IllegalArgumentException("Input string is null or empty")
                        }
                        val loginResponse = defaultJson.decodeFromString<LoginResponse>(res)

                        // Each token falls back to its stored value. If result is present but
                        // refreshToken is null, the new authToken is saved and the old refresh
                        // token is written back unchanged.
                        val token = loginResponse.result?.authToken ?: userDataStore.token.first()
                        val refreshToken =
                            loginResponse.result?.refreshToken ?: userDataStore.refreshToken.first()
                        userDataStore.setToken(token)
                        userDataStore.setRefreshToken(refreshToken)
                        updateUiState { copy(selectedChild = childInfo) }
                        // Null id or name is stored as an empty string, so childList will then
                        // match only a child whose id is an empty string.
                        userDataStore.setChildId(childInfo.childId ?: "")
                        userDataStore.setChildNm(childInfo.childNm ?: "")
                    } catch (e: Exception) {
                        Logger.e("JSON Parsing Error: ${e.message}")
                    }
                }
                // Runs after every emitted result, whether it is Error, Success or another type,
                // so the lock set earlier is always released once a result arrives.
                updateUiState {
                    copy(
                        isScreenLock = false,
                    )
                }
            }

        }
    }

    /**
     * Called by onResume and by its own retry. Each call starts a separate coroutine, so repeated
     * calls can overlap.
     */
    fun childList() {
        viewModelScope.launch {
            val retry: suspend () -> Unit = {
                childList()
            }
            val childListFlow = flow {
                userServiceRepo.childList().collect { result ->
                    if (result is APIResult.Error) {
                        registerRetry(retry)
                    }
                    emit(result)
                }
            }.flowOn(Dispatchers.IO)

            childListFlow.collect {
                if (it is APIResult.Error) {
                    // Handle Error Api Result
                    try {
                        val error = it.error
                        if (error.isNullOrEmpty()) {
                            throw IllegalArgumentException("Input string is null or empty")
                        }
                        val errorResponse = defaultJson.decodeFromString<BaseResponse>(error)
                        errorResponse.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                    } catch (e: Exception) {
                        Logger.e("JSON Parsing Error: ${e.message}")
                        if (it.statusCode != null) {
                            ErrorPopupEventBus.serverErrorPopupEventApply.emit(
                                BaseResponse(
                                    errorState = ErrorState(
                                        message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                                    )
                                ).errorState!!
                            )
                        }
                    }
                } else if (it is APIResult.Success) {
                    // Handle Success Api Result
                    try {
                        val res = it.res
                        if (res.isNullOrEmpty()) {
                            throw IllegalArgumentException("Input string is null or empty")
                        }
                        // Parse failures are only logged, and the previous list and selection stay
                        // in the state.
                        val childResponse = defaultJson.decodeFromString<ChildResponse>(res)

                        // A missing result gives an empty list, which leaves parentNm as an empty
                        // string and selectedChild as ChildInfo().
                        val childList = childResponse.result?.childList ?: listOf() // List가 아니면 Empty List
                        var selectedChild: ChildInfo? = null
                        for (each in childList) {
                            // The stored child id is read from the data store again on every pass
                            // through the loop.
                            if (each.childId == userDataStore.childId.first()) {
                                selectedChild = each
                                break
                            }
                        }
                        updateUiState {
                            copy(
                                parentNm = childResponse.result?.parentNm ?: "",
                                childList = childList,
                                selectedChild = selectedChild ?: childList.firstOrNull() ?: ChildInfo(),
                            )
                        }
                    } catch (e: Exception) {
                        Logger.e("JSON Parsing Error: ${e.message}")
                    }
                }
                // Reset the first two state flags
                updateUiState {
                    // These arguments are positional, so reordering ClassSettingUiState's
                    // constructor changes which fields are cleared here.
                    copy(
                        false,
                        false,
                    )
                }
            }
        }
    }

}
