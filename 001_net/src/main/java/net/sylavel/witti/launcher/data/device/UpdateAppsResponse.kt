/*
 * Holds a serialized app-update reply; every field defaults to null, so JSON lacking any key still
 * decodes.
 */
package net.sylavel.witti.launcher.data.device

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAppsResponse(
    val respTime: String? = null,
    val ok: Boolean? = null,
    val errorState: UpdateAppsErrorState? = null,
    val result: List<DeviceAppInfo>? = null,
)
