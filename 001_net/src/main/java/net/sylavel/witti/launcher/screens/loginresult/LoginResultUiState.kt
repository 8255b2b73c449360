/*
 * Login result screen state: a name, the child list and the selected child; unlike the login
 * state, screen lock defaults to true.
 */
package net.sylavel.witti.launcher.screens.loginresult

import net.sylavel.witti.launcher.data.user.ChildInfo

data class LoginResultUiState(
    val isLoading : Boolean = false,
    val isScreenLock : Boolean = true,
    val isRefreshing : Boolean = false,
    val name : String = "",
    val childList : List<ChildInfo> = emptyList(),
    val selectedChild : ChildInfo = ChildInfo(),
)
