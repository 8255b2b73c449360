/*
 * Builds ImageUiState from a string as network source or a File's path as local source.
 */
@file:JvmName("ImageUiStateKt")

package net.sylavel.witti.launcher.ui.compose.appImage

import java.io.File

/**
 *
 * 图像加载控件界面状态扩展
 *
 */

fun String.toImageUiState(mode: ImageUiState.Priority = ImageUiState.Priority.LOCAL): ImageUiState {
    // With local null, current returns this string in either mode.
    return ImageUiState(network = this, mode = mode)
}

fun File.toImageUiState(mode: ImageUiState.Priority = ImageUiState.Priority.LOCAL): ImageUiState {
    return ImageUiState(local = this.path, mode = mode)
}
