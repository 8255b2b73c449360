/*
 * Composition local that carries the current window size class. Reading it when no ancestor
 * provides it throws IllegalStateException.
 */
package net.sylavel.witti.launcher.ui.compose.windowsize

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.staticCompositionLocalOf

val LocalWindowSizeClass = staticCompositionLocalOf<WindowSizeClass> {
	error("LocalWindowSizeClass not provided")
}
