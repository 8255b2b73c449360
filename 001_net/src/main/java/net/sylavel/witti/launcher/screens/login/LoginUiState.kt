/*
 * Immutable login screen state: typed credentials, empty-field flags, progress and lock flags,
 * error text.
 */
package net.sylavel.witti.launcher.screens.login

data class LoginUiState(
    val isLoading : Boolean = false,
    val isScreenLock : Boolean = false,
    val isRefreshing : Boolean = false,
    val id : String = "",
    val idEmpty : Boolean = false,
    val pwEmpty : Boolean = false,
    val password : String = "",
    val moveParentPassword : Boolean = false,
    val errorMessage : String = "",
){
    /**
     * Recomputed on each read, e.g. id "a" with an empty password yields false.
     */
    val loginButtonEnable : Boolean
        get() = id.isNotEmpty() && password.isNotEmpty()
}
