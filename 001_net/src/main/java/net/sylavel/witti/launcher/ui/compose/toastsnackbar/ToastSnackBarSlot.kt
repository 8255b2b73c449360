package net.sylavel.witti.launcher.ui.compose.toastsnackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Лямбда отображения сообщения снекбара в ToastSnackBar.
 *
 * Использует [ToastSnackBarContent] для отображения сообщения.
 */
internal val ToastSnackBarSlot: @Composable (SnackbarData) -> Unit = { data ->
	ToastSnackBarContent(data.visuals.message)
}
