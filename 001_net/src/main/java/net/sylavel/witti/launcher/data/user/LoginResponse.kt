/*
 * Serializable login reply extending BaseResponse; result is null when the payload omits it.
 */
package net.sylavel.witti.launcher.data.user

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.data.base.BaseResponse

@Serializable
data class LoginResponse(
    val result: LoginResult? = null,
): BaseResponse()
