package net.sylavel.witti.launcher.ui.compose.toastsnackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Контейнер для синглтонов ToastSnackBar.
 */
object ToastSnackBarSingletons {
	/**
	 * Holds the same lambda instance as ToastSnackBarSlot, shared by every caller.
	 */
	internal val snackbar: @Composable (SnackbarData) -> Unit = ToastSnackBarSlot
}
