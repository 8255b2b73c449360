/*
 * Carries one attendance result as a serializable record in which every field is optional.
 */
package net.sylavel.witti.launcher.data.attendance

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept input that lacks any of these keys.
 */
@Serializable
data class AttendanceResult(
    val wittiAppVer: String? = null,
    val childId: String? = null,
    val contractId: String? = null,
    val isAttend: Boolean? = null,
    val rwrdPnt: Int? = null
)
