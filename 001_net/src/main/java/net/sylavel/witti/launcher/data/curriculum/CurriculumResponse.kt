/*
 * Serializable response wrapper holding an optional CurriculumResult, which stays null when the
 * payload omits it, built on BaseResponse.
 */
package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.data.base.BaseResponse

@Serializable
data class CurriculumResponse(
    val result: CurriculumResult? = null,
) : BaseResponse()
