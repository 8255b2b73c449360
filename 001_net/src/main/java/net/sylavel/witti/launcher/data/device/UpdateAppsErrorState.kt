/*
 * Serializable error record whose code, message and reason all default to null.
 */
package net.sylavel.witti.launcher.data.device

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAppsErrorState(
    val code: Int? = null,
    val message: String? = null,
    val reason: String? = null
)
