/*
 * One battery reading: the raw plug-source code and the charge level.
 */
package net.sylavel.witti.launcher.receiver

data class BatteryStatus(
    val plug: Int,
    val level: Int
)
