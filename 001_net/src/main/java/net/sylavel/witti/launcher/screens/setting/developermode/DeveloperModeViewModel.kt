/*
 * ViewModel for the developer-mode settings screen, holding a DeveloperModeUiState that only this
 * class writes. onResume loads stored flags and the Unity app's label into that state. Each setter
 * applies its change, saves it to the matching data store and then updates the state. logout
 * clears all three stores, restarts the app's launch activity in a new task and ends the process.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.link.OutLink
import net.sylavel.witti.launcher.util.updateUiState

class DeveloperModeViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val developerDataStore: DeveloperDataStore,
    val userDataStore: UserDataStore,
    val deviceDataStore: DeviceDataStore,
) : BaseViewModel(), HasUiState<DeveloperModeUiState> {
    /**
     * Holds default values until the first onResume replaces them with stored ones.
     */
    private val _uiState: MutableStateFlow<DeveloperModeUiState> = MutableStateFlow(DeveloperModeUiState())
    override val uiState: StateFlow<DeveloperModeUiState> = _uiState

    fun onResume(
        context: Context,
    ) {
        viewModelScope.launch {
            val enableTodayMissionSkip = deviceDataStore.enableTodayMissionSkip.first()
            // Becomes an empty string when the Unity package is not installed or any step of the
            // label chain returns null.
            val unityAppName = UpdateCheckUtil.getInstalledVersion(context, Constant.unityPackageName)
                ?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""
            // Each flow is read once with first(), so later store changes show up only on the next
            // onResume or through a setter.
            updateUiState {
                copy(
                    setDeveloperMode = developerDataStore.enabledDeveloperMode.first(),
                    enableSystemBar = developerDataStore.enabledSystemBar.first(),
                    enableNavigationButtonClick = developerDataStore.enabledNavigationButtonClick.first(),
                    todayMissionSkip = enableTodayMissionSkip,
                    unityAppName = unityAppName,
                )
            }
        }
    }

    fun logout(
        context: Context,
    ) {
        viewModelScope.launch {
            // The clears run in sequence inside one coroutine, so all three finish before exit(0),
            // and the relaunched process starts with default stored values.
            userDataStore.clear()
            deviceDataStore.clear()
            developerDataStore.clear()

            // Relaunch the app in a fresh task, then kill the current process
            val pm: PackageManager = context.getPackageManager()
            val launchIntent: Intent? = pm.getLaunchIntentForPackage(context.getPackageName())
            // With no launch intent nothing is started, but the process still exits.
            launchIntent?.let {
                context.startActivity(Intent.makeRestartActivityTask(it.component))
            }
            Runtime.getRuntime().exit(0)
        }
    }

    fun setDeveloper(
        enableDeveloperMode: Boolean
    ) {
        viewModelScope.launch {
            developerDataStore.setEnabledDeveloperMode(enableDeveloperMode)
            updateUiState {
                copy(
                    setDeveloperMode = enableDeveloperMode,
                )
            }
        }
        // Turning developer mode off also turns off system-bar and navigation-key access.
        // App.context is used because this method takes no Context. Each of those calls starts its
        // own coroutine.
        if (!enableDeveloperMode) {
            setSystemBar(App.context, false)
            setNavigationBarClick(App.context, false)
        }
    }

    fun setNavigationBarClick(
        context: Context,
        enable: Boolean,
    ) {
        // The recent-apps and home keys, the ones KioskUtil.initializer locks down.
        KioskUtil.enableNavigationKeys(mutableListOf(KeyEvent.KEYCODE_APP_SWITCH, KeyEvent.KEYCODE_HOME), context, enable)
        // KioskUtil changes the keys right away, before this call returns; the saved flag and UI
        // state follow in the coroutine.
        viewModelScope.launch {
            developerDataStore.setEnabledNavigationButtonClick(enable)
            updateUiState { copy(enableNavigationButtonClick = enable) }
        }
    }

    fun setSystemBar(
        context: Context,
        enable: Boolean,
    ) {
        // Same pattern as setNavigationBarClick: the system bar changes right away, and saving and
        // the state update happen later.
        KioskUtil.enableSystemBar(context, enable)
        viewModelScope.launch {
            developerDataStore.setEnabledSystemBar(enable)
            updateUiState { copy(enableSystemBar = enable) }
        }
    }

    /**
     * Asks the system to uninstall the Unity app; the next resume shows whether it is still there.
     */
    fun deleteApp(context: Context) {
        // The data string becomes "package:" followed by Constant.unityPackageName, which names
        // the package to remove.
        OutLink.openSetting(context, Intent.ACTION_DELETE, "package:${Constant.unityPackageName}")
    }

    fun todayMissionSkip(
        enable: Boolean,
    ) {
        viewModelScope.launch {
            // Unlike the other setters, the UI state changes before the store write, so the toggle
            // updates even while the write is still pending.
            updateUiState {
                copy(
                    todayMissionSkip = enable
                )
            }
            deviceDataStore.setEnableTodayMissionSkip(enable)
        }
    }
}
