/*
 * Serializable response extending BaseResponse with a result that defaults to null when missing.
 */
package net.sylavel.witti.launcher.data.attendance

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.data.base.BaseResponse

@Serializable
data class AttendanceResponse(
    val result: AttendanceResult? = null
): BaseResponse()
