/*
 * Safe-number screen state: the entered and confirming numbers plus status flags, all defaulting
 * to empty or false.
 */
package net.sylavel.witti.launcher.screens.safenumber

data class SafeNumberUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false,
    val safeNumber: String = "",
    val confirmSafeNumber: String = "",
    val isConfirming: Boolean = false,
    val isInputError: Boolean = false,
    val isSuccess: Boolean = false
)
