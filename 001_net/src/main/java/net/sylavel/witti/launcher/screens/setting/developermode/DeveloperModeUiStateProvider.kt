/*
 * Gives Compose previews exactly one developer mode state, built entirely from constructor
 * defaults.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class DeveloperModeUiStateProvider : PreviewParameterProvider<DeveloperModeUiState> {
  override val values: Sequence<DeveloperModeUiState> = sequenceOf(DeveloperModeUiState())
}
