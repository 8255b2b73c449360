/*
 * Marks a type that exposes its current UI state as a read-only StateFlow.
 */
package net.sylavel.witti.launcher.util

import kotlinx.coroutines.flow.StateFlow

interface HasUiState<UiState> {
    val uiState: StateFlow<UiState>
}
