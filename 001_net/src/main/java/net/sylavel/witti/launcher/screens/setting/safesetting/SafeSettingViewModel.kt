/*
 * Backs the safe-number and time-limit settings screen by seeding one SafeSettingUiState flow from
 * DeviceDataStore and writing each user change back to the store. Reads take only the first
 * emitted value of each store flow, so the screen holds a snapshot rather than following later
 * store changes. Toggles flip the value held in uiState, save it, then react. Limit-time changes
 * also recompute the stored expiration time and clear the popup-disabled flag. Dialog visibility
 * lives only in uiState and is not saved.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.dialog.list.ListDialogItemUiState
import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialogInitialize
import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialogUiState
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.util.date.updateExpirationTime

class SafeSettingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val deviceDataStore: DeviceDataStore,
) : BaseViewModel(),
    HasUiState<SafeSettingUiState> {
    /**
     * Private mutable holder; uiState exposes it read-only so only this class replaces the state.
     */
    private val _uiState: MutableStateFlow<SafeSettingUiState> = MutableStateFlow(SafeSettingUiState())
    override val uiState: StateFlow<SafeSettingUiState> = _uiState

    init {
        // SafeNumberDialog UiState 초기화
        getSafeNumberDialogUiState()

        // Runs alongside the dialog-state load above; each coroutine copies only its own fields,
        // so the two loads do not clear each other's values.
        viewModelScope.launch {
            val safeNumberEnabled = deviceDataStore.enabledSafeNumber.first()
            val enabledLimitTime = deviceDataStore.enabledLimitTime.first()
            val limitHour = deviceDataStore.limitHour.first()

            updateUiState {
                copy(
                    safeNumberEnabled = safeNumberEnabled,
                    enabledLimitTime = enabledLimitTime,
                    limitHour = limitHour,
                )
            }
        }
    }

    /**
     * Rebuilds the dialog state from the stored number in CHANGE mode; it is called again after a
     * save so the dialog shows the new number.
     */
    private fun getSafeNumberDialogUiState() {
        viewModelScope.launch {
            val safeNumber = deviceDataStore.safeNumber.first()
            updateUiState {
                copy(
                    safeNumberDialogUiState = SafeNumberDialogUiState(
                        currentSafeNumber = safeNumber,
                        dialogInitialize = SafeNumberDialogInitialize.CHANGE,
                    ),
                )
            }
        }
    }

    fun safeNumberEnabled() {
        viewModelScope.launch {
            // Captures the flag before the flip; for example, false becomes true, the store
            // receives true, and the 'enabled' message is shown.
            val safeNumberEnabledTemp = uiState.value.safeNumberEnabled
            updateUiState {
                copy(
                    safeNumberEnabled = !safeNumberEnabledTemp,
                )
            }
            deviceDataStore.setEnabledSafeNumber(!safeNumberEnabledTemp)
            if (uiState.value.safeNumberEnabled) {
                showSnackBarMessage("안심 번호 사용이 설정되었습니다.")
            } else {
                showSnackBarMessage("안심 번호 사용이 해제되었습니다.")
            }
        }
    }

    fun showSafeNumberDialog(show: Boolean) {
        viewModelScope.launch {
            updateUiState {
                copy(showSafeNumberDialog = show)
            }
        }
    }

    fun onChangedSafeNumber(safeNumber: String) {
        viewModelScope.launch {
            deviceDataStore.setSafeNumber(safeNumber)
            getSafeNumberDialogUiState()
        }
        // Runs right after launching the save coroutine, without waiting for the store write to
        // finish.
        showSnackBarMessage("안심 번호가 변경되었습니다.")
    }

    fun limitTimeEnabled() {
        viewModelScope.launch {
            val enabledTemp = !uiState.value.enabledLimitTime
            updateUiState {
                copy(enabledLimitTime = enabledTemp)
            }
            deviceDataStore.setEnabledLimitTime(enabledTemp)
            // Uses the limitHour held in uiState, which init loads, to recompute the expiration
            // whenever the toggle changes in either direction.
            deviceDataStore.setExpirationTime(updateExpirationTime(uiState.value.limitHour))

            // 해당 설정을 변경하면 팝업 비활성화 상태를 해제한다.
            deviceDataStore.setDisableLimitTimePopup(false)
        }
    }

    fun showLimitTimeDialog(show: Boolean) {
        viewModelScope.launch {
            updateUiState {
                copy(showLimitTimeDialog = show)
            }
        }
    }

    fun setLimitHour(listDialogItemUiState: ListDialogItemUiState) {
        viewModelScope.launch {
            // The chosen item's id serves directly as the hour value, both for the state and for
            // the expiration calculation.
            val id = listDialogItemUiState.id
            updateUiState {
                copy(limitHour = id)
            }
            deviceDataStore.setLimitHour(id)
            deviceDataStore.setExpirationTime(updateExpirationTime(id))

            // 해당 설정을 변경하면 팝업 비활성화 상태를 해제한다.
            deviceDataStore.setDisableLimitTimePopup(false)
        }
    }
}
