/*
 * Holds the notification screen state in a StateFlow. On creation it launches a coroutine that
 * sets a fixed notification URL through updateUiState. The block passed to updateUiState copies
 * the current state and changes only notificationUrl, so the other fields keep their defaults.
 */
package net.sylavel.witti.launcher.screens.notification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState

class NotificationViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore
) : BaseViewModel(), HasUiState<NotificationUiState> {

    /**
     * This is the mutable backing flow, and it starts from the all-default state.
     */
    private val _uiState = MutableStateFlow(NotificationUiState())
    /**
     * Read-only view of _uiState that is handed to the screen; changes are made through
     * updateUiState.
     */
    override val uiState: StateFlow<NotificationUiState> = _uiState

    init {
        viewModelScope.launch {
            updateUiState {
                copy(
                    notificationUrl = "https://www.launcher-vendor.example/board/faqLst"
                )
            }
        }
    }
}
