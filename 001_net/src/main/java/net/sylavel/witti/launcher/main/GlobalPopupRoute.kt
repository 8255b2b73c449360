/*
 * Shows app-wide error dialogs driven by MainViewModel state: a network-error dialog while its
 * flag is set, and a server-error dialog while an error value is present. GlobalPopupRoute
 * collects the state and passes it, with the view model's setters, to GlobalPopupHost, which
 * renders purely from that state. Dismissing a dialog clears its state and emits Unit on
 * ErrorPopupEventBus.errorPopupApiEvent.
 */
package net.sylavel.witti.launcher.main

import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.dialog.message.MessageDialog
import net.sylavel.witti.launcher.dialog.message.MessageDialogResult
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.link.OutLink

@Composable
fun GlobalPopupRoute(
    viewModel: MainViewModel,
    modifier: Modifier,
) {
    // Collecting here recomposes the host on every uiState emission, so dialogs appear or vanish
    // as the state changes.
    val uiState by viewModel.uiState.collectAsState()

    GlobalPopupHost(
        uiState = uiState,
        showNetworkErrorPopup = viewModel::showNetworkErrorPopup,
        showServerErrorPopup = viewModel::showServerErrorPopup
    )
}

/**
 * Callbacks default to no-ops so the host can render from a fixed state, as the preview does.
 */
@Composable
fun GlobalPopupHost(
    uiState: MainUiState,
    showNetworkErrorPopup: (Boolean) -> Unit = {},
    showServerErrorPopup: (ErrorState?) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Runs when the settings activity returns, whatever its result, and hides the navigation bar
    // again.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        KioskUtil.enableNavigationBar(context = context, isEnable = false)
    }

    if (uiState.showNetworkErrorPopup) {
        MessageDialog(
            title = "네트워크 연결",
            message = "네트워크에 연결할 수 없습니다.\n네트워크 연결 상태를 확인 후 다시 시도해 주세요.",
            icon = painterResource(R.drawable.ic_wifi_error),
            positiveText = "재시도 하기",
            negativeText = "네트워크 설정 확인",
            onResult = { result ->
                when(result) {
                    // The flag is cleared before the event is emitted; the emit runs in the
                    // remembered scope, which is cancelled if this composable leaves composition.
                    MessageDialogResult.POSITIVE -> {
                        showNetworkErrorPopup(false)
                        coroutineScope.launch {
                            ErrorPopupEventBus.errorPopupApiEvent.emit(Unit)
                        }
                    }

                    MessageDialogResult.NEGATIVE -> {
                        // The flag is not cleared here, so the dialog is still shown when the user
                        // returns from settings.
                        OutLink.intentSetting(Settings.ACTION_WIFI_SETTINGS, launcher =  settingsLauncher)
                        KioskUtil.enableNavigationBar(context = context, isEnable = true)
                    }

                    else -> {}
                }

            }
        )
    }

    // Any result clears the error and emits the event; the code becomes the message and the
    // error's message the description.
    if (uiState.showServerErrorPopup != null) {
        MessageDialog(
            title = "에러",
            message = "${uiState.showServerErrorPopup.code}",
            description = uiState.showServerErrorPopup.message,
            icon = painterResource(R.drawable.robot_error),
            positiveText = "재시도",
            onResult = { result ->
                showServerErrorPopup(null)
                coroutineScope.launch {
                    ErrorPopupEventBus.errorPopupApiEvent.emit(Unit)
                }
            }
        )
    }
}

/**
 * Renders the host once per state from MainUiStateProvider, using the no-op callbacks.
 */
@DevicePreviews
@Composable
private fun GlobalPopupHostPreview(
    @PreviewParameter(MainUiStateProvider::class) state: MainUiState
) {
    WittiLauncherAndroidTheme {
        GlobalPopupHost(uiState = state)
    }
}
