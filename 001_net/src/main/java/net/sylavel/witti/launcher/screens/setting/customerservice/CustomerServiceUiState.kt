/*
 * Holds the customer service screen's three state flags, each defaulting to false.
 */
package net.sylavel.witti.launcher.screens.setting.customerservice

data class CustomerServiceUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false
)
