/*
 * Holds the device screen's pixel width, pixel height and density in dpi.
 */
package net.sylavel.witti.launcher.ui.compose.windowsize

data class DeviceResolutionInfo(
	val widthPx: Int,
	val heightPx: Int,
	val densityDpi: Int
)
