/*
 * Serializable request with two string fields, each defaulted so callers may omit either.
 */
package net.sylavel.witti.launcher.data.misson

import kotlinx.serialization.Serializable

@Serializable
data class TodayMissionRequest(
    val childId: String = "",
    val ptnrSubTp: String = ""
)
