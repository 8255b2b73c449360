package net.sylavel.witti.launcher.screens.todayMissionGuide

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState

class TodayMissionGuideViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val deviceDataStore: DeviceDataStore
) :
    BaseViewModel(), HasUiState<TodayMissionGuideUiState> {

    /**
     * Starts from the default state with the guide shown.
     */
    private val _uiState: MutableStateFlow<TodayMissionGuideUiState> = MutableStateFlow(
        value = TodayMissionGuideUiState()
    )

    override val uiState: StateFlow<TodayMissionGuideUiState> = _uiState

    /**
     * Hides the guide. The flag is persisted before the UI state is set to false, because the screen
     * then leaves, and clearing this view model would cancel a write still under way.
     */
    fun showTodayMissionGuide() {
        viewModelScope.launch {
            deviceDataStore.setShowTodayMissionGuide(false)
            updateUiState {
                copy(showTodayMissionGuide = false)
            }
        }
    }
}
