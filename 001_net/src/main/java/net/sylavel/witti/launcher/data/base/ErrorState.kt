/*
 * Serializable error details held in BaseResponse.errorState; all fields are nullable and default
 * to null when absent.
 */
package net.sylavel.witti.launcher.data.base

import kotlinx.serialization.Serializable

@Serializable
data class ErrorState(
    val code: Int? = null,
    val errorStateCode: String? = null,
    val message: String? = null,
    val reason: String? = null,
    val zcause: List<ZCause>? = null
)
