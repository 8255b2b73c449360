/*
 * Lets a HasUiState holder replace its state with a transformed copy; this only takes effect when
 * uiState is actually a MutableStateFlow, and otherwise does nothing.
 */
@file:JvmName("HasUiStateKt")

package net.sylavel.witti.launcher.util

import kotlinx.coroutines.flow.MutableStateFlow

inline fun <UiState> HasUiState<UiState>.updateUiState(update: UiState.() -> UiState) {
    val state = uiState
    if (state is MutableStateFlow) {
        state.value = state.value.update()
    }
}
