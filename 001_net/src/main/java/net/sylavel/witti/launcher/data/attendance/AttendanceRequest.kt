/*
 * Serializable request body holding one isMidNight flag, false unless set.
 */
package net.sylavel.witti.launcher.data.attendance

import kotlinx.serialization.Serializable

@Serializable
data class AttendanceRequest(
    val isMidNight: Boolean = false
)
