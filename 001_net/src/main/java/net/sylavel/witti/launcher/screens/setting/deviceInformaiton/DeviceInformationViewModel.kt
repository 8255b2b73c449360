/*
 * Keeps the device information screen's state in a StateFlow that is exposed read-only as uiState.
 * Construction reads the model, Android release, app version name and an MdmManager ID, then
 * publishes them from a coroutine. Taps count toward developer mode, and the fifth tap saves it to
 * DeveloperDataStore; disableDeveloperMode resets only the in-memory state.
 */
package net.sylavel.witti.launcher.screens.setting.deviceInformaiton

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.utils.manager.MdmManager

class DeviceInformationViewModel @Inject constructor(
    private val developerDataStore: DeveloperDataStore
) : ViewModel(), HasUiState<DeviceInformationUiState> {
    private val _uiState = MutableStateFlow(DeviceInformationUiState())
    override val uiState: StateFlow<DeviceInformationUiState> = _uiState

    init {
        // context를 사용하여 디바이스 정보를 가져옴
        getDeviceInfo(App.context)
    }

    /**
     * The values are read synchronously on the caller's thread, and only the state update runs in
     * viewModelScope.
     */
    fun getDeviceInfo(context: Context) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val modelName = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        // versionName may be null, so it is stored as an empty string in the state.
        val versionName = packageInfo.versionName
        val mdmAgentId =
            MdmManager.getKnoxCustomId(context)

        viewModelScope.launch {
            updateUiState {
                copy(
                    deviceName = modelName,
                    versionName = versionName ?: "",
                    androidVersion = androidVersion,
                    deviceId = mdmAgentId
                )
            }
        }
    }

    fun developerCheckCountUp() {
        viewModelScope.launch {
            // The count runs from 0 to 4: taps one to four only increment it, and the fifth tap
            // sees 4 and enables developer mode. Later taps also see 4 and repeat the enable.
            if (uiState.value.developerCheckCount != 4) {
                updateUiState {
                    copy(
                        developerCheckCount = developerCheckCount + 1
                    )
                }
            } else {
                // The setting is saved before the UI flag flips in the same coroutine.
                developerDataStore.setEnabledDeveloperMode(true)
                updateUiState {
                    copy(
                        enableDeveloperMode = true
                    )
                }
            }
        }
    }

    fun disableDeveloperMode() {
        viewModelScope.launch {
            updateUiState {
                copy(
                    developerCheckCount = 0,
                    enableDeveloperMode = false
                )
            }
        }
    }
}
