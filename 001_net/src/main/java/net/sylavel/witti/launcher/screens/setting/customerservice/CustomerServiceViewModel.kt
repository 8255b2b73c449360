/*
 * Exposes customer service UI state through the HasUiState contract as a read-only StateFlow; the
 * private mutable flow starts with default flags, and nothing in this class updates it.
 */
package net.sylavel.witti.launcher.screens.setting.customerservice

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.sylavel.witti.launcher.util.HasUiState

class CustomerServiceViewModel @Inject constructor() :
    ViewModel(),
    HasUiState<CustomerServiceUiState> {

  private val _uiState = MutableStateFlow(CustomerServiceUiState())
  override val uiState: StateFlow<CustomerServiceUiState> = _uiState
}
