/*
 * Serializable record of a type string and a codeId, nested inside SetMissionInfo.
 */
package net.sylavel.witti.launcher.data.webview

import kotlinx.serialization.Serializable

@Serializable
data class MissionContent(
    val type: String,
    val codeId: String,
)
