/*
 * Holds the preferences screen state as one flow of PreferencesUiState, and each action updates it
 * by copying in a single changed field. At creation the stored power-saving mode is read once and
 * passed through setPowerSavingMode, so the screen, the data store and ScreenOnBus all start from
 * the same value. onResume and onResult re-read the Wi-Fi state, the Bluetooth headset connection
 * and the screen timeout, since these can change outside the app.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.eventbus.ScreenOnBus
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.bluetooth.BluetoothUtil
import net.sylavel.witti.launcher.util.DisplayUtils
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.network.NetworkCheck
import net.sylavel.witti.launcher.util.updateUiState

class PreferencesViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val deviceDataStore: DeviceDataStore,
    val developerDataStore: DeveloperDataStore
) : BaseViewModel(), HasUiState<PreferencesUiState> {

    private val _uiState = MutableStateFlow(PreferencesUiState())
    /**
     * Exposed under the read-only type, so code outside this view model can observe the state but
     * not set it.
     */
    override val uiState: StateFlow<PreferencesUiState> = _uiState

    init {
        viewModelScope.launch {
            // first() takes one value and then stops collecting, so later changes in the store do
            // not reach the state through this path.
            val isPowerSavingMode = deviceDataStore.powerSavingMode.first()
            setPowerSavingMode(isPowerSavingMode)
        }



    }

    fun onResume(context: Context) {
        getWifiCheck(context)
        bluetoothConnect(context)
        getPowerSavingTime(context)
    }


    fun bluetoothConnect(context: Context) {
        viewModelScope.launch {
            // The lambda is the way BluetoothUtil can ask for the permission prompt. The
            // connection result it returns is stored whether or not the lambda runs.
            val isBluetooth = BluetoothUtil.isBluetoothHeadsetConnected(context) {
                showBluetoothPermission(true)
            }

            updateUiState {
                copy(bluetoothConnected = isBluetooth)
            }
        }
    }

    fun showBluetoothPermission(showBluetoothPermission: Boolean) {
        viewModelScope.launch {
            updateUiState {
                copy(showBluetoothPermission = showBluetoothPermission)
            }
        }
    }


    private fun getWifiCheck(context: Context) {
        viewModelScope.launch {
            updateUiState {
                copy(wifiConnected = NetworkCheck.isWifiConnected(context))
            }
        }
    }


    private fun getPowerSavingTime(context: Context) {
        viewModelScope.launch {
            val time = DisplayUtils.getReadableTimeout(context)
            updateUiState {
                copy(powerSavingTime = time)
            }
        }

    }

    fun setPowerSavingMode(isPowerSavingMode: Boolean) {
        viewModelScope.launch {
            // The state changes before the store write and the bus emit, so the switch shows the
            // choice even while those calls suspend.
            updateUiState {
                copy(isPowerSavingMode = isPowerSavingMode)
            }
            deviceDataStore.setPowerSavingMode(isPowerSavingMode)
            // ScreenOnBus gets every change, including the stored value replayed from init.
            ScreenOnBus.screenOnEventApply.emit(isPowerSavingMode)
        }
    }

    fun enableNavigationBar(context: Context, isEnable: Boolean) {
        KioskUtil.enableNavigationBar(context, isEnable)
    }

    /**
     * Back from a system settings screen: the navigation bar shown for it is hidden again, and the
     * states it may have changed are read anew.
     */
    fun onResult(context: Context) {
        enableNavigationBar(context, false)
        onResume(context)
    }
}
