/*
 * Supplies Compose previews with a single customer service state built entirely from constructor
 * defaults.
 */
package net.sylavel.witti.launcher.screens.setting.customerservice

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class CustomerServiceUiStateProvider : PreviewParameterProvider<CustomerServiceUiState> {
  override val values: Sequence<CustomerServiceUiState> = sequenceOf(CustomerServiceUiState())
}
