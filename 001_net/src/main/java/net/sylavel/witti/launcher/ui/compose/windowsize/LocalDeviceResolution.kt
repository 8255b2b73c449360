/*
 * Composition local for the device resolution. Reading it without a provider throws
 * IllegalStateException.
 */
package net.sylavel.witti.launcher.ui.compose.windowsize

import androidx.compose.runtime.staticCompositionLocalOf

val LocalDeviceResolution = staticCompositionLocalOf<DeviceResolutionInfo> {
	error("LocalDeviceResolution not provided")
}
