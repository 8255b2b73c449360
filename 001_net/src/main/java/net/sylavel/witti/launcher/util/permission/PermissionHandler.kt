/*
 * Runs a runtime permission request from Compose. On first composition it either reports success
 * or asks the system for the permissions. If the user refuses any of them, it shows a dialog that
 * offers the app's settings page. Returning from settings checks the permissions again through an
 * activity-result launcher and then calls onGranted or onDenied. Two saveable flags keep their
 * values across recomposition and recreation: one stops the automatic request from running again,
 * and the other keeps the dialog open.
 */
package net.sylavel.witti.launcher.util.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import net.sylavel.witti.launcher.dialog.message.MessageDialog
import net.sylavel.witti.launcher.dialog.message.MessageDialogResult
import net.sylavel.witti.launcher.util.getComposeState

object PermissionHandler {
    // The app's page in the system settings, where its permissions are granted by hand.
    fun intentPermission(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun permissionHandler(
    permissions: Array<String>,
    autoLaunch: Boolean = true,

    onGranted: () -> Unit,
    onDenied: () -> Unit = {},
): MultiplePermissionsState {
    if (permissions.isEmpty()) throw IllegalArgumentException("permissions is empty.")

    val context = LocalContext.current
    val isInitialized = rememberSaveable { mutableStateOf(false) }
    val isSettingsDialogShowing = rememberSaveable { getComposeState(false) }

    val permissionState = rememberMultiplePermissionsState(
        permissions = permissions.toList(),
        onPermissionsResult = {
            when (it.isAllGranted()) {
                true -> onGranted()
                // A refusal does not call onDenied directly; the dialog decides, so onDenied comes
                // only after the user closes it or comes back from settings still without the
                // permissions.
                false -> isSettingsDialogShowing.value = true
            }
        }
    )

    val launcher = rememberActivityLauncher {
        // The ActivityResult is ignored; the outcome comes from a fresh check of every permission
        // after the user leaves the settings page.
        when (context.isPermissionGranted(*permissions)) {
            true -> onGranted()
            false -> onDenied()
        }
    }

    // The saved flag stops the request from firing again after the activity is recreated, because
    // the effect would otherwise restart with the new composition.
    if (autoLaunch && isInitialized.value.not()) {
        LaunchedEffect(key1 = Unit) {
            when (permissionState.allPermissionsGranted) {
                true -> onGranted()
                false -> permissionState.launchMultiplePermissionRequest()
            }
            isInitialized.value = true
        }
    }

    if (isSettingsDialogShowing.value) {
        PermissionSettingsDialog(
            onDismiss = {
                when (it) {
                    true -> launcher.launch(PermissionHandler.intentPermission(context))
                    false -> onDenied()
                }
                isSettingsDialogShowing.value = false
            }
        )
    }

    return permissionState
}

private fun Map<String, Boolean>.isAllGranted(): Boolean = values.all { it }

@Composable
private fun PermissionSettingsDialog(onDismiss: (Boolean) -> Unit) {
    MessageDialog(
        title = "권한요청",
        message = "설정으로 이동하여 권한을 등록해주세요.",
        positiveText = "이동",
        negativeText = "닫기",
        onResult = {
            when (it == MessageDialogResult.POSITIVE) {
                true -> onDismiss(true)
                false -> onDismiss(false)
            }
        },
    )
}
