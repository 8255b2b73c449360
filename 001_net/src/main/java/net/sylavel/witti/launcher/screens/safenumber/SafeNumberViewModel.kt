/*
 * Runs a two-step safe number entry: the first input is kept in the UI state and the screen
 * switches to confirming, then the second input must match it before the number is saved to the
 * device store and enabled.
 */
package net.sylavel.witti.launcher.screens.safenumber

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState

class SafeNumberViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val deviceDataStore: DeviceDataStore,
) : ViewModel(), HasUiState<SafeNumberUiState> {

    private val _uiState = MutableStateFlow(SafeNumberUiState())
    override val uiState: StateFlow<SafeNumberUiState> = _uiState

    /**
     * Keeps the first entry unconfirmed and clears isInputError, so an error left by a failed
     * confirmation disappears once the user enters the number again.
     */
    fun onFirstInputComplete(input: String) {
        viewModelScope.launch {
            updateUiState {
                copy(
                    safeNumber = input,
                    isConfirming = true,
                    isInputError = false
                )
            }
        }
    }

    fun onConfirmInputComplete(input: String) {
        viewModelScope.launch {
            // Compares against the first entry held in uiState; for example, 1234 followed by 1243
            // clears the stored number and returns to the first step with an error.
            if (input != uiState.value.safeNumber) {
                //  清除重新输入
                updateUiState {
                    copy(
                        safeNumber = "",
                        isConfirming = false,
                        isInputError = true
                    )
                }
                return@launch
            }
            updateUiState {
                copy(
                    safeNumber = input,
                    isInputError = false,
                    isSuccess = true
                )
            }
            // Runs only after a matching confirmation, and the UI already shows success before
            // these two writes are made.
            deviceDataStore.setSafeNumber(input)
            deviceDataStore.setEnabledSafeNumber(true)

        }
    }
}
