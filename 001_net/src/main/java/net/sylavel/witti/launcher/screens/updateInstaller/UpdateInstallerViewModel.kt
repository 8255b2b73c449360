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
import net.sylavel.witti.launcher.eventbus.ScreenOntBus
import net.sylavel.witti.launcher.util.FileDownloader
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.updateUiState

class UpdateInstallerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore,
    val userServiceRepo: UserServiceRepo,
    val deviceDataStore: DeviceDataStore,
    val fileDownloader: FileDownloader
) : ViewModel(), HasUiState<UpdateInstallerUiState> {

    /**
     * Missing navigation arguments become empty strings, so later reads never see null.
     */
    private val updateInstallerArgs =
        UpdateInstallerArgs(
            url = savedStateHandle["url"] ?: "",
            fileName = savedStateHandle["fileName"] ?: "",
            packageName = savedStateHandle["packageName"] ?: ""
        )


    private val _uiState = MutableStateFlow(UpdateInstallerUiState())
    override val uiState: StateFlow<UpdateInstallerUiState> = _uiState


    init {
        viewModelScope.launch {
            val childNm = userDataStore.childNm.first()

            // updateApp reads url, fileName and packageName from uiState, so they stay empty until
            // this coroutine has copied them in.
            updateUiState {
                copy(
                    url = updateInstallerArgs.url ?: "",
                    fileName = updateInstallerArgs.fileName?:"",
                    packageName = updateInstallerArgs.packageName?:"",
                    childNm = childNm
                )
            }

            // Signals false on the screen-on bus while this screen is open; updateComplete later
            // emits the stored power-saving value instead.
            ScreenOntBus.screenOnEventApply.emit(false)
        }
    }


    fun updateApp(context: Context) {
        viewModelScope.launch {
            try {
                fileDownloader.downloadAndInstallApk(
                    context = context,
                    fileUrl = uiState.value.url,
                    fileName = uiState.value.fileName,
                    packageName = uiState.value.packageName,
                    onProgress = { bytesDownloaded, totalBytes ->
                        val progress = ((bytesDownloaded * 100) / totalBytes).toInt()
                        val downloadedFormatted =  UpdateCheckUtil.formatBytes(bytesDownloaded,true)
                        val totalFormatted =  UpdateCheckUtil.formatBytes(totalBytes)
                        updateUiState {
                            copy(
                                downloadingProgress = progress,
                                downloading = downloadedFormatted,
                                remaining = totalFormatted
                            )
                        }
                    },
                    onComplete = { success ->
                        updateUiState { copy(updateSuccess = success) }
                    }
                )

            } catch (ex: Exception) {
                // A failed download is only logged and updateSuccess is left unchanged.
                Logger.d("exception: ${ex.message}")
            }
        }
    }

    /**
     * Clears the previous attempt's progress text and percentage before downloading again.
     */
    fun onRetry(context: Context) {
        viewModelScope.launch {
            updateUiState {
                copy(
                    downloading = "",
                    downloadingProgress = 0,
                    remaining = ""
                )
            }
        }
        updateApp(context)

    }

    /**
     * Restores the screen-on setting from the stored power-saving mode.
     */
    fun updateComplete() {
        viewModelScope.launch {
            val powerSavingMode = deviceDataStore.powerSavingMode.first()
            ScreenOntBus.screenOnEventApply.emit(powerSavingMode)

        }
    }
}
