/*
 * Serializable wrapper whose single field nests one MissionContent under the key contents.
 */
package net.sylavel.witti.launcher.data.webview

import kotlinx.serialization.Serializable

@Serializable
data class SetMissionInfo(
    val contents: MissionContent,
)
