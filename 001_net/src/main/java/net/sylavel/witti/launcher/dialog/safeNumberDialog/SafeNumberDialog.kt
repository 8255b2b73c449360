package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.dialog.AppDialog

// This file holds the entry point of the safe number dialog. It shows the dialog frame
// and picks which body to display from the current dialog state.

@Composable
internal fun SafeNumberDialog(
    safeNumberDialogUiState: SafeNumberDialogUiState,
    onDismiss : () -> Unit = {},
    onConfirmNormalDialog : () -> Unit = {},
    onConfirmChangeDialog : (String) -> Unit = {},
) {
    // The state is seeded once from the parameter and has no key, so a later
    // safeNumberDialogUiState passed by the caller is ignored while this stays composed; the steps
    // below change only this local copy.
    val uiState = remember {
        mutableStateOf(safeNumberDialogUiState)
    }

    // A dismiss request does nothing here; the dialog closes only through the onDismiss calls made
    // by the step bodies.
    AppDialog(
        modifier = Modifier.padding(horizontal = convertPxToDpWidth(450)),
        onDismissRequest = {},
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // OPERATOR and CHANGE share the same title, so only NORMAL shows a different header.
            val headerTitle = when (uiState.value.dialogInitialize) {
                SafeNumberDialogInitialize.NORMAL -> "안심 번호 확인"
                SafeNumberDialogInitialize.OPERATOR -> "안심 번호 변경"
                SafeNumberDialogInitialize.CHANGE -> "안심 번호 변경"
            }

            Header(headerTitle)

            Column(
                modifier = Modifier.background(colorResource(id = R.color.color_FFF8DF)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Steps only move forward, NORMAL to OPERATOR to CHANGE, and none returns to an
                // earlier step.
                when (uiState.value.dialogInitialize) {
                    SafeNumberDialogInitialize.NORMAL -> {
                        NormalDialog(
                            s = uiState.value.currentSafeNumber,
                            onSafeNumber = remember(uiState) {
                                {
                                    // copy keeps currentSafeNumber and changes only the step.
                                    uiState.value = uiState.value.copy(dialogInitialize = SafeNumberDialogInitialize.OPERATOR)
                                }
                            },
                            onDismiss = onDismiss,
                            onConfirm = remember(onConfirmNormalDialog, onDismiss) {
                                {
                                    // The confirm callback runs before the dialog is dismissed.
                                    onConfirmNormalDialog()
                                    onDismiss()
                                }
                            }
                        )
                    }
                    SafeNumberDialogInitialize.OPERATOR -> {
                        OperatorDialog(
                            onDismiss = onDismiss,
                            onOperator = remember(uiState) {
                                {
                                    uiState.value = uiState.value.copy(dialogInitialize = SafeNumberDialogInitialize.CHANGE)
                                }
                            }
                        )
                    }
                    SafeNumberDialogInitialize.CHANGE -> {
                        ChangeDialog(
                            onDismiss = onDismiss,
                            onChange = remember(onConfirmChangeDialog, onDismiss) {
                                { number: String ->
                                    onConfirmChangeDialog(number)
                                    // Dismiss runs only after the entered number has been handed
                                    // to the caller.
                                    onDismiss()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
