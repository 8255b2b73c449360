/*
 * Serializable login credentials; both fields default to empty strings when absent.
 */
package net.sylavel.witti.launcher.data.user

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val loginId: String = "",
    val loginPwd: String = "",
)
