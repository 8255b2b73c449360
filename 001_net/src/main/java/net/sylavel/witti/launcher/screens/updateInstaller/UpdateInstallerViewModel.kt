/*
 * Drives the update-download screen. It reads url, fileName and packageName from the saved state
 * into a UI state flow, then on start adds the child's name from the user store and emits false on
 * ScreenOnBus.screenOnEventApply. updateApp downloads and installs through fileDownloader, turning
 * its progress callbacks into a percent and formatted byte strings and recording the install
 * result. onRetry clears that progress and calls updateApp again, and updateComplete emits the
 * stored power-saving value on the same bus. All of this work runs in viewModelScope, so it stops
 * when the view model is cleared.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.eventbus.ScreenOnBus
import net.sylavel.witti.launcher.util.FileDownloader
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.util.link.OutLink

class UpdateInstallerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore,
    val userServiceRepo: UserServiceRepo,
    val deviceDataStore: DeviceDataStore,
    val fileDownloader: FileDownloader
) : ViewModel(), HasUiState<UpdateInstallerUiState> {

    /**
     * A missing key becomes an empty string, so the args never carry null from here.
     */
    private val updateInstallerArgs =
        UpdateInstallerArgs(
            url = savedStateHandle["url"] ?: "",
            fileName = savedStateHandle["fileName"] ?: "",
            packageName = savedStateHandle["packageName"] ?: ""
        )


    // The arguments are in the state from the start, so the screen's first updateApp already has them.
    private val _uiState = MutableStateFlow(
        UpdateInstallerUiState(
            url = updateInstallerArgs.url!!,
            fileName = updateInstallerArgs.fileName!!,
            packageName = updateInstallerArgs.packageName!!
        )
    )
    /**
     * The screen sees only this read-only view, and every change goes through updateUiState.
     */
    override val uiState: StateFlow<UpdateInstallerUiState> = _uiState


    init {
        viewModelScope.launch {
            // first() takes the name stored now; later changes to it are not followed.
            val childNm = userDataStore.childNm.first()

            updateUiState {
                // This sets the same three args again; childName is the only new value.
                copy(
                    url = updateInstallerArgs.url ?: "",
                    fileName = updateInstallerArgs.fileName?:"",
                    packageName = updateInstallerArgs.packageName?:"",
                    childName = childNm
                )
            }

            // This emits false when the screen opens, and updateComplete later emits the stored
            // power-saving value in its place.
            ScreenOnBus.screenOnEventApply.emit(false)
        }
    }


    fun updateApp(context: Context) {
        viewModelScope.launch {
            try {
                // The percent is bytesDownloaded*100/totalBytes rounded down. For example,
                // 5,000,000 of 20,000,000 bytes gives 25. When totalBytes is zero or below, the
                // percent stays 0 and total is blank.
                fileDownloader.downloadAndInstallApk(
                    context = context,
                    url = uiState.value.url,
                    fileName = uiState.value.fileName,
                    packageName = uiState.value.packageName,
                    onProgress = { bytesDownloaded, totalBytes ->
                        val progress = if (totalBytes > 0) ((bytesDownloaded * 100) / totalBytes).toInt() else 0
                        val downloadedFormatted =  UpdateCheckUtil.formatBytes(bytesDownloaded,true)
                        val totalFormatted = if (totalBytes > 0) UpdateCheckUtil.formatBytes(totalBytes) else ""
                        updateUiState {
                            copy(
                                progress = progress,
                                downloaded = downloadedFormatted,
                                total = totalFormatted
                            )
                        }
                    },
                    successInstall = { success ->
                        updateUiState { copy(successInstall = success) }
                        // The launcher replaces itself: the relaunch app starts it again after the install.
                        if (success && uiState.value.type == UpdateType.LAUNCHER) OutLink.updateApp(context)
                    }
                )

            } catch (ex: Exception) {
                // A failed download shows the failure, which offers a retry.
                Logger.d("exception: ${ex.message}")
                updateUiState { copy(successInstall = false) }
            }
        }
    }

    fun onRetry(context: Context) {
        viewModelScope.launch {
            // This clears the last attempt's numbers so the bar restarts at zero. updateApp then
            // downloads the same url, fileName and packageName again.
            updateUiState {
                copy(
                    downloaded = "",
                    progress = 0,
                    total = ""
                )
            }
        }
        updateApp(context)

    }

    fun updateComplete() {
        viewModelScope.launch {
            // This reads the stored flag once per call.
            val powerSavingMode = deviceDataStore.powerSavingMode.first()
            ScreenOnBus.screenOnEventApply.emit(powerSavingMode)

        }
    }
}
