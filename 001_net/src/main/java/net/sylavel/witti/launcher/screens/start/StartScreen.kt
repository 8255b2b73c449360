/*
 * Runs the app's start screen, a centered logo, while it drives a permission flow and shows
 * dialogs from the view model's state. StartRoute collects StartUiState from StartViewModel and
 * passes it, with the model's callbacks, into StartScreen. After runtime permissions, StartScreen
 * sends the user to the unknown-app-install settings and then the overlay settings, and reports
 * each result back to the model. The state's flags choose which dialogs appear (permission denied,
 * app update, storage full) and which navigation callback fires. Each settings page is opened with
 * its own result launcher, so returning from it triggers the next check.
 */
package net.sylavel.witti.launcher.screens.start

import android.Manifest
import android.content.Context
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.MessageDialog
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.link.OutLink
import net.sylavel.witti.launcher.util.permission.permissionHandler

/**
 * Binds StartViewModel to StartScreen, passing the model's methods as the screen's callbacks so
 * that all state changes go through the model.
 */
@Composable
fun StartRoute(
    viewModel: StartViewModel = hiltViewModel(),
    moveHome: () -> Unit,
    moveLoginResult: () -> Unit,
    moveInitialize: () -> Unit,
    moveTodayMissionGuid : () -> Unit,
    moveUpdateInstallerScreen: (UpdateInstallerArgs?) -> Unit = {},
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen recomposes from the latest state after returning from a settings page.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    StartScreen(
        uiState = uiState,
        moveHome = moveHome,
        moveLoginResult = moveLoginResult,
        moveInitialize = moveInitialize,
        moveTodayMissionGuid = moveTodayMissionGuid,
        onOverlayResult = viewModel::onOverlayResult,
        onUnknownAppResult = viewModel::onUnknownAppResult,
        onResume = viewModel::onResume,
        moveUpdateInstallerScreen = moveUpdateInstallerScreen,
        setAppUpdatePopup = viewModel::setAppUpdatePopup,
        showStorageFailDialog = viewModel::showStorageFailDialog
    )
}

@Composable
fun StartScreen(
    uiState: StartUiState,
    moveHome: () -> Unit = {},
    moveLoginResult: () -> Unit = {},
    moveInitialize: () -> Unit = {},
    moveTodayMissionGuid: () -> Unit = {},
    onOverlayResult: (Context, Boolean) -> Unit = {_, _ -> },
    onUnknownAppResult: (Context, Boolean) -> Unit = {_, _ -> },
    onResume: () -> Unit = {},
    moveUpdateInstallerScreen: (UpdateInstallerArgs?) -> Unit = {},
    setAppUpdatePopup: (Boolean) -> Unit = {},
    showStorageFailDialog: (UpdateCheckUtil.SpaceCheckResult?) -> Unit = {},
) {
    val context = LocalContext.current
    val isInPreview = LocalInspectionMode.current
    // The callback ignores the activity result and reads Settings.canDrawOverlays again, so the
    // model gets the actual permission state however the user left the overlay settings page.
    val overlayLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onOverlayResult(context, Settings.canDrawOverlays(context))
    }
    // Runs on return from the unknown-app-install settings page and checks the permission again
    // rather than trusting the result code.
    val installAppLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (context.packageManager.canRequestPackageInstalls()) {
            // With install permission granted, it moves on to the overlay check: if overlay is
            // missing it opens that settings page through overlayLauncher, whose callback then
            // reports the outcome.
            if (!Settings.canDrawOverlays(context)) {
                OutLink.intentSetting(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    "package:${context.packageName}",
                    overlayLauncher
                )
            } else {
                onOverlayResult(context, true)
            }
        } else {
            // Install permission is still missing after the settings page, so it reports false
            // through onUnknownAppResult instead of moving on to the overlay step.
            onUnknownAppResult(context, false)
        }
    }

    // Storage Settings 수정 이후 navigation bar disabling
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Runs on return from storage settings and calls enableNavigationBar with false, undoing
        // the true passed when the storage dialog's button opened that page.
        KioskUtil.enableNavigationBar(context, false)
    }


    /**
     * Permission Handler
     */
    if(!isInPreview) {
        // In inspection mode (previews) this block is skipped, so no resume callback or permission
        // request is set up there.
        LifecycleAwareComponent(onResume)
        // Whether the runtime permissions are granted or denied, the flow goes on to the
        // unknown-app-install settings when needed. Only onGranted checks
        // canRequestPackageInstalls first and may skip straight to reporting the overlay state.
        permissionHandler(
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO
            ),
            onGranted = {
                val canInstallApps = context.packageManager.canRequestPackageInstalls()
                val canOverlay = Settings.canDrawOverlays(context)
                // 알수없는앱 설치권한
                if (!canInstallApps) {
                    // Opens the install-permission page through installAppLauncher, so its
                    // callback goes on to the overlay step after the user returns.
                    OutLink.intentSetting(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        "package:${context.packageName}",
                        installAppLauncher
                    )
                } else {
                    // 다른앱위에 표시권한
                    if (canOverlay) {
                        // Both branches pass the current overlay state to the model, and no
                        // settings page opens here. The overlay page opens later, from the
                        // overlayDenied dialog.
                        onOverlayResult(context, true)
                    } else {
                        onOverlayResult(context, false)
                    }
                }
            },
            onDenied = {
                OutLink.intentSetting(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    "package:${context.packageName}",
                    installAppLauncher
                )
            }
        )
    }

    /**
     * 알수없는 앱 설치 권한
     */
    if(uiState.unknownAppDenied == true) {
        // Shown while unknownAppDenied is true. Its button reopens the install-permission page
        // through the same launcher, so the check runs again on return.
        MessageDialog(
            title = "권한 요청",
            message = "알수 없는앱 설치 권한을 확인해주세요",
            positiveText = "확인",
            onResult = {
                OutLink.intentSetting(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    "package:${context.packageName}",
                    installAppLauncher
                )
            },
            icon = painterResource(R.drawable.robot_error)
        )
    }

    /**
     * 다른앱 위에 표시권한
     */
    if(uiState.overlayDenied == true) {
        // Shown while overlayDenied is true. Its button reopens the overlay settings, and
        // overlayLauncher reports the new state on return.
        MessageDialog(
            title = "권한 요청",
            message = "앱위의 표시하기 권한을 확인해주세요",
            positiveText = "확인",
            onResult = {
                OutLink.intentSetting(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    "package:${context.packageName}",
                    overlayLauncher
                )
            },
            icon = painterResource(R.drawable.robot_error)
        )
    }

    /**
     * App Update Popup
     */
    if(uiState.showAppUpdatePopup) {
        val icon = painterResource(R.drawable.robot_happy)
        // Title, message and highlight all depend on whether the update target is the launcher's
        // own package. If updateInstallerArgs is null the comparison is false and the general text
        // is used.
        val title = if(uiState.updateInstallerArgs?.packageName == Constant.launcherPackageName) "런처 업데이트 안내" else "알림"
        val message = if(uiState.updateInstallerArgs?.packageName == Constant.launcherPackageName) "새로운 버전 정보가 있습니다.\n \n안정적이고 원활한 학습을 위해\n지금 업데이트를 진행해 주세요." else "놀이로 배우고 성장하는 세상!\n위티버스의 새로운 업데이트 정보가 있습니다.\n지금 바로 업데이트 해주세요."
        // On confirm, the required space is fileSize plus 200 * 1024 * 1024 * 5 = 1,048,576,000
        // bytes. For example, a 50,000,000-byte file needs 1,098,576,000 bytes free.
        MessageDialog(
            title = title,
            message = message,
            highlight = if(uiState.updateInstallerArgs?.packageName == Constant.launcherPackageName) "새로운 버전 정보" else "업데이트 정보",
            icon = icon,
            positiveText = "업데이트 하기",
            onResult = {
                val space = uiState.fileSize + 200 * 1024 * 1024 * 5
                val result = UpdateCheckUtil.checkSpaceAvailable(context, space)
                if (result.isEnough) {
                    // Navigates to the installer with the current args, then clears the popup flag
                    // so the dialog is gone when the user comes back.
                    moveUpdateInstallerScreen(uiState.updateInstallerArgs)
                    setAppUpdatePopup(false)
                } else {
                    // Passing the check result makes spaceCheckResult non-null, which shows the
                    // storage-full dialog below.
                    showStorageFailDialog(
                        result
                    )
                    // Logs the free and required byte counts from the same result that failed the
                    // check.
                    Logger.d("저장 공간 부족: 사용 가능 ${result.availableBytes} 바이트, 필요 ${result.requiredBytes} 바이트")
                }
            },
        )
    }

    /**
     * Storage Full
     */
    if(uiState.spaceCheckResult != null) {
        // The dialog stays up while spaceCheckResult is non-null, and its text and highlight come
        // from requiredText.
        val icon = painterResource(R.drawable.robot_error)
        // The button opens storage settings with the navigation bar turned on so the user can move
        // around there. It then clears the dialog by passing null. The settingsLauncher callback
        // turns the bar off again on return.
        MessageDialog(
            title = "알림",
            message = "업데이트를 위해서는${uiState.spaceCheckResult.requiredText} 용량이 더필요합니다.\n저장 공간 확인 후, 다시 시도해 주세요.",
            highlight = uiState.spaceCheckResult.requiredText,
            positiveText = "저장 공간 확인하기",
            onResult = {
                OutLink.intentSetting(
                    Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                    launcher = settingsLauncher
                )
                KioskUtil.enableNavigationBar(context, true)
                showStorageFailDialog(null)
            },
            icon = icon
        )
    }

    /**
     * move
     */
    LaunchedEffect(uiState.moveInitialize) {
        // Each effect is keyed on its flag, so it runs again only when the flag changes. It
        // navigates only when the new value is true, and a flag that stays true does not navigate
        // again on recomposition.
        if(uiState.moveInitialize) {
            moveInitialize()
        }
    }

    LaunchedEffect(uiState.moveLoginResult) {
        if(uiState.moveLoginResult) {
            moveLoginResult()
        }
    }

    LaunchedEffect(uiState.moveHome) {
        if (uiState.moveHome) {
            moveHome()
        }
    }

    // The todayMissionGuid flag triggers moveTodayMissionGuid in the same way as the other
    // navigation flags.
    LaunchedEffect(uiState.todayMissionGuid) {
        if (uiState.todayMissionGuid) {
            moveTodayMissionGuid()
        }
    }
    // The visible content is only the logo, centered on the home background color. All other
    // output comes from dialogs, settings pages and navigation.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.home_background)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.logo_wittybok),
            contentDescription = null,
        )
    }
}


@DevicePreviews
@Composable
fun StartScreenPreview(
    @PreviewParameter(StartUiStateProvider::class) uiState: StartUiState
) {
    // Uses only the default no-op callbacks, so each state from StartUiStateProvider renders
    // without side effects.
    WittiLauncherAndroidTheme {
        StartScreen(
            uiState = uiState
        )
    }
}
