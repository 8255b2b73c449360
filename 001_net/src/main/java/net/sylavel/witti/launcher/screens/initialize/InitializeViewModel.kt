/*
 * Drives the initialize screen by publishing an InitializeUiState that records network
 * connectivity and whether the battery level is high enough. The network is checked once at
 * construction with the application context, and again on each onResume call. onResume also starts
 * collecting battery updates from one shared BatteryReceiver. Both checks write the state through
 * updateUiState inside viewModelScope coroutines.
 */
package net.sylavel.witti.launcher.screens.initialize

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.receiver.BatteryReceiver
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.network.NetworkCheck
import net.sylavel.witti.launcher.util.updateUiState

class InitializeViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore,
    val userServiceRepo: UserServiceRepo,
) : ViewModel(),
    HasUiState<InitializeUiState> {
    /**
     * This is the mutable backing state, and the view model is the only writer shown.
     */
    private val _uiState = MutableStateFlow(InitializeUiState())
    override val uiState: StateFlow<InitializeUiState> = _uiState
    private val batteryReceiver = BatteryReceiver()

    init {
        checkNetwork(App.context)
    }

    fun onResume(context: Context) {
        checkNetwork(context)
        observeBatteryStatus(context)
    }


    private fun checkNetwork(context: Context) = viewModelScope.launch {
        if (NetworkCheck.isConnectedNetwork(context = context)) {
            // 네트워크가 연결된 상태
            updateUiState { copy(isConnectNetwork = true) }
        } else {
            // 네트워크가 차단된 상태
            updateUiState { copy(isConnectNetwork = false) }
        }
    }

    private fun observeBatteryStatus(context: Context) {
        viewModelScope.launch {
            batteryReceiver.batteryStatusFlow(context).collect { status ->
                if (status.level > 30) {
                    updateUiState { copy(batteryStatus = true) }
                } else {
                    updateUiState { copy(batteryStatus = false) }
                }
            }
        }
    }


    /**
     * Releases the same receiver instance whose flow observeBatteryStatus collects.
     */
    fun unregisterBatteryReceiver(context: Context) {
        batteryReceiver.unregisterBatteryReceiver(context)
    }
}
