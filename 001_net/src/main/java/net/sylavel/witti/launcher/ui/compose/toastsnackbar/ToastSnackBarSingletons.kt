package net.sylavel.witti.launcher.ui.compose.toastsnackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Контейнер для синглтонов ToastSnackBar.
 */
object ToastSnackBarSingletons {
	/**
	 * Holds the same lambda instance as ToastSnackBarLambda1, shared by every caller.
	 */
	internal val lambda1: @Composable (SnackbarData) -> Unit = ToastSnackBarLambda1
}
