package net.sylavel.witti.launcher.screens.home

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs
import net.sylavel.witti.launcher.screens.webview.WebViewType
import net.sylavel.witti.launcher.ui.navigation.AppDestinations

/**
 * Connects the navigation callbacks to the ViewModel so HomeScreen itself holds no navigation
 * logic.
 */
@Composable
fun HomeRoute(
    viewModel: HomeViewModel = hiltViewModel(),
    moveAppDrawer: () -> Unit,
    moveSetting: () -> Unit,
    moveNotification: () -> Unit,
    moveWebView: (AppDestinations.WebView) -> Unit,
    moveTodayMissionGuide: () -> Unit,
    moveUpdateInstallerScreen: (UpdateInstallerArgs) -> Unit,
) {
    // Collection pauses while the screen's lifecycle is below STARTED, so state is not collected
    // in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Read during composition and passed to checkWebView, which needs a Context.
    val context = LocalContext.current

    // The back key does nothing on the home screen
    BackHandler(true) { }

    // onWebView and onTodayMissionGuide clear their ViewModel state right after navigating, so
    // each request is handled once.
    HomeScreen(
        uiState = uiState,
        onResume = viewModel::onResume,
        unregisterBatteryReceiver = viewModel::unregisterBatteryReceiver,
        onSafeNumberDialogType = { type ->
            when (type) {
                // Dialog types not matched here fall through to else and do nothing.
                HomSafeNumberDialogType.SETTING -> moveSetting()
                HomSafeNumberDialogType.NOTIFICATION -> moveNotification()
                HomSafeNumberDialogType.APP_DRAWER -> moveAppDrawer()
                // Only memTp "P" opens the parent report; any other value, including empty, opens
                // the teacher report.
                HomSafeNumberDialogType.REPORT -> viewModel.checkWebView(
                    context, null,
                    if (uiState.memTp == "P") WebViewType.REPORT_PARENT else WebViewType.REPORT_TEACHER
                )
                HomSafeNumberDialogType.SALES_KIT -> viewModel.checkWebView(
                    context, null, WebViewType.SALES_KIT
                )
                else -> Unit
            }
        },
        onContentClick = { item -> viewModel.checkWebView(context, item, WebViewType.CONTENT) },
        onWebView = { webViewDestination ->
            moveWebView(webViewDestination)
            viewModel.setWebViewArgs(null)
        },
        onClickCurriculumType = viewModel::onClickCurriculumType,
        showSafeNumberDialog = viewModel::showSafeNumberDialog,
        showStorageFailDialog = viewModel::showStorageFailDialog,
        enabledLimitTime = viewModel::enabledLimitTime,
        onChangedSafeNumber = viewModel::onChangedSafeNumber,
        refreshToken = viewModel::refreshToken,
        moveUpdateInstallerScreen = moveUpdateInstallerScreen,
        setAppUpdatePopup = viewModel::setAppUpdatePopup,
        isChangedGps = viewModel::isChangedGps,
        hasGpsHardware = viewModel::hasGpsHardware,
        setIsAttend = viewModel::setIsAttend,
        moveWittiverse = viewModel::moveWittiverse,
        showTodayMissionPopup = viewModel::showTodayMissionPopup,
        showTodayMissionCompletePopup = viewModel::showTodayMissionCompletePopup,
        onTodayMissionGuide = {
            moveTodayMissionGuide()
            viewModel.moveTodayMissionGuide(false)
        },
        onWebViewType = { type -> viewModel.checkWebView(context, null, type) }
    )
}
