/*
 * Holds a file-private callback that takes a list dialog item and ignores it.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

import net.sylavel.witti.launcher.dialog.list.ListDialogItemUiState

private val SafeSettingScreenLambda3: (ListDialogItemUiState) -> Unit = { }
