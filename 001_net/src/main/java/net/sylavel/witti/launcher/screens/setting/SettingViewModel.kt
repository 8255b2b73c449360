package net.sylavel.witti.launcher.screens.setting

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState

class SettingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val userDataStore: UserDataStore,
    val deviceDataStore: DeviceDataStore,
    val developerDataStore: DeveloperDataStore,
) : BaseViewModel(), HasUiState<SettingUiState> {

    //region state
    private val _uiState: MutableStateFlow<SettingUiState> =
        MutableStateFlow(SettingUiState())
    // exposes the same mutable flow instance that updateUiState works on
    override val uiState: StateFlow<SettingUiState> = _uiState
    //endregion

    //region event

    init {
        viewModelScope.launch {
            // Read once at creation; first() suspends until the store emits, and later changes to
            // the stored flag are not followed. A false value leaves setDeveloperMode as it is.
            if (developerDataStore.enabledDeveloperMode.first()) {
                enableDeveloperMode(developerDataStore.enabledDeveloperMode.first())
            }
        }
    }

    /**
     * Choosing the already selected catalog gives an equal state, which StateFlow does not
     * re-emit.
     */
    fun onClickCategory(catalog: SettingCatalog) {
        updateUiState {
            copy(selectedCategory = catalog)
        }
    }

    /**
     * Only updates UI state, not developerDataStore. The update runs in viewModelScope, so it
     * lands asynchronously and is dropped once the ViewModel is cleared.
     */
    fun enableDeveloperMode(enable: Boolean) {
        viewModelScope.launch {
            updateUiState {
                copy(setDeveloperMode = enable)
            }
        }
    }

    //endregion
}
