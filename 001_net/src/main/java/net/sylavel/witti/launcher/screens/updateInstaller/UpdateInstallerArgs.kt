/*
 * Holds three optional strings, each defaulting to null, serializable through
 * kotlinx.serialization.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInstallerArgs(
    val url: String? = null,
    val fileName: String? = null,
    val packageName: String? = null,
)
