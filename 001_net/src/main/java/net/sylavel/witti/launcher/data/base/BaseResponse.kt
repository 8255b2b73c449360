/*
 * Serializable response base; every field defaults to null, so omitted keys still decode.
 */
package net.sylavel.witti.launcher.data.base

import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse(
    val respTime: String? = null,
    val ok: Boolean? = null,
    val errorState: ErrorState? = null
)
