/*
 * Keeps the main screen's MainUiState in a StateFlow and updates it from stored device settings
 * and app-wide event buses. On creation it subscribes to the screen-on bus and both error popup
 * buses, then reads the stored power-saving flag once. Each change runs as a copy of the state
 * inside viewModelScope, so updates stop when the ViewModel is cleared. The popup setters are
 * public so the screen can also hide a popup.
 */
package net.sylavel.witti.launcher.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.eventbus.ScreenOnBus
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.collectLatestIn
import net.sylavel.witti.launcher.util.updateUiState

class MainViewModel @Inject constructor(
    val deviceDataStore: DeviceDataStore
): ViewModel(), HasUiState<MainUiState> {

    private val _uiState: MutableStateFlow<MainUiState> = MutableStateFlow(MainUiState())
    /**
     * Exposed as a read-only StateFlow, so only this class writes through _uiState.
     */
    override val uiState: StateFlow<MainUiState> = _uiState

    init {
        collectEventBus()
        setPowerSavingMode()
    }

    private fun setPowerSavingMode() {
        viewModelScope.launch {
            // first() takes only the value stored at this moment; later changes reach the state
            // through ScreenOnBus, not through this read.
            deviceDataStore.powerSavingMode.first().let { powerSavingMode ->
                updateUiState {
                    copy(isPowerSavingMode = powerSavingMode)
                }
            }
        }
    }

    private fun collectEventBus() {

        //Screen on 이벤트 핸들링
        ScreenOnBus.screenOnEventApply.collectLatestIn(viewModelScope) { isPowerSavingMode ->
            viewModelScope.launch {
                // The screen-on event carries the power-saving flag to apply.
                updateUiState {
                    copy(isPowerSavingMode = isPowerSavingMode)
                }
            }
        }

        //ServerError 이벤트 핸들링
        ErrorPopupEventBus.serverErrorPopupEventApply.collectLatestIn(viewModelScope) {
            showServerErrorPopup(it)
        }

        //NetworkErrorPopup 이벤트 핸들링
        ErrorPopupEventBus.networkErrorPopupEventApply.collectLatestIn(viewModelScope) {
            showNetworkErrorPopup(it)
        }
    }

    /**
     * 네트워크 에러 팝업 노출 여부
     */
    fun showNetworkErrorPopup(show: Boolean) {
        viewModelScope.launch {
            updateUiState {
                // Passing false hides the network error popup.
                copy(showNetworkErrorPopup = show)
            }
        }
    }


    /**
     * 서버 에러 팝업 노출 여부
     */
    fun showServerErrorPopup(errorStatus: ErrorState?) {
        viewModelScope.launch {
            updateUiState {
                // A null errorStatus hides the server error popup; a non-null one shows it with
                // that error.
                copy(showServerErrorPopup = errorStatus)
            }
        }
    }
}
