/*
 * Builds the launcher's home screen in Jetpack Compose: HomeRoute reads HomeUiState from a
 * Hilt-provided HomeViewModel and hands HomeScreen a set of callbacks, most of them plain
 * ViewModel method references. HomeScreen keeps only a list scroll state and a remembered child
 * name; each popup appears when a flag or nullable field of uiState is set, and most are closed by
 * calling back into the ViewModel to reset that field. Navigation requests also travel as state:
 * the ViewModel sets webViewArgs or moveTodayMissionGuide, a LaunchedEffect performs the move, and
 * HomeRoute's wrapper resets the field. Beneath the dialogs the screen stacks a top bar, a month
 * and week banner, curriculum tabs, a filtered horizontal content list and a bottom row with a
 * banner pager and three shortcut buttons. Two activity-result launchers open system settings and
 * hide the navigation bar again when the user returns.
 */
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
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.dialog.message.MessageDialog
import net.sylavel.witti.launcher.dialog.message.MessageDialogResult
import net.sylavel.witti.launcher.dialog.reward.RewardDialog
import net.sylavel.witti.launcher.dialog.reward.RewardDialogResult
import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialog
import net.sylavel.witti.launcher.dialog.todayMissionList.TodayMissionListDialog
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.pager.InfiniteLoopPager
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.gps.GpsUtil
import net.sylavel.witti.launcher.util.link.OutLink
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.tmoney
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.material3.LocalTextStyle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.PreviewParameter
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.compose.dropdown.MenuButtonWithDropdown
import net.sylavel.wittilauncher.ui.compose.click.throttleClickable

/**
 * Stateful entry point for the home destination. It owns the ViewModel and the navigation lambdas,
 * and it adapts them into the plain callbacks that the stateless HomeScreen takes. Because of this
 * split, HomeScreen can also be driven directly from the preview with a fixed state.
 */
@Composable
fun HomeRoute(
    viewModel: HomeViewModel = hiltViewModel(),
    moveAppDrawer: () -> Unit,
    moveSetting: () -> Unit,
    moveNotification: () -> Unit,
    moveWebView: (AppDestinations.WebView) -> Unit,
    moveTodayMissionGuide: () -> Unit,
    moveUpdateInstallerScreen: (UpdateInstallerArgs?) -> Unit,
) {
    // The flow is collected with the lifecycle, so uiState stops updating while the screen is
    // below the started state. The delegate re-reads it on every recomposition, so the lambdas
    // below see the latest value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The context is captured here because checkWebView and moveWebViewHome need it, and it cannot
    // be read with LocalContext inside a non-composable lambda.
    val context = LocalContext.current

    // The back key does nothing on the home screen
    BackHandler(true) { }

    // moveWebView and moveTodayMissionGuide clear their ViewModel state right after navigating, so
    // each request is handled once.
    HomeScreen(
        uiState = uiState,
        onResume = viewModel::onResume,
        unregisterBatteryReceiver = viewModel::unregisterBatteryReceiver,
        moveScreen = { type ->
            when (type) {
                // SETTING, NOTIFICATION and APP_DRAWER map straight to navigation callbacks. No
                // ViewModel state changes on this path.
                HomSafeNumberDialogType.SETTING -> moveSetting()
                // Reached from the safe number dialog's confirm handler in HomeScreen, once the
                // dialog was opened with the NOTIFICATION type.
                HomSafeNumberDialogType.NOTIFICATION -> moveNotification()
                // The app drawer request arrives either through the top bar's dropdown menu or
                // through the safe number dialog's confirm handler.
                HomSafeNumberDialogType.APP_DRAWER -> moveAppDrawer()
                // Report and sales kit do not navigate directly. They ask the ViewModel to check
                // and build WebView arguments. The move itself happens later, when
                // uiState.webViewArgs becomes non-null. The report type depends on memTp: "P"
                // gives REPORT_PARENT, and any other value, null included, gives REPORT_TEACHER.
                HomSafeNumberDialogType.REPORT -> viewModel.checkWebView(
                    context, null,
                    if (uiState.memTp == "P") WebViewType.REPORT_PARENT else WebViewType.REPORT_TEACHER
                )
                // The sales kit goes through the same checkWebView path with no item, so the
                // ViewModel gets only the WebViewType.
                HomSafeNumberDialogType.SALES_KIT -> viewModel.checkWebView(
                    context, null, WebViewType.SALES_KIT
                )
                else -> Unit
            }
        },
        checkWebView = { item -> viewModel.checkWebView(context, item, WebViewType.CONTENT) },
        moveWebView = { webViewDestination ->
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
        moveTodayMissionGuide = {
            moveTodayMissionGuide()
            viewModel.moveTodayMissionGuide(false)
        },
        moveWebViewHome = { type -> viewModel.checkWebView(context, null, type) }
    )
}

/**
 * Every callback defaults to a no-op, so HomeScreen(state) compiles with only a state, as the
 * preview at the end of the file uses it. All behaviour beyond drawing comes from the lambdas that
 * HomeRoute passes in.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    onResume: (Context) -> Unit = {},
    unregisterBatteryReceiver: (Context) -> Unit = {},
    moveScreen: (HomSafeNumberDialogType) -> Unit = {},
    checkWebView: (AllItem) -> Unit = {},
    moveWebView: (AppDestinations.WebView) -> Unit = {},
    onClickCurriculumType: (CurriculumType) -> Unit = {},
    showSafeNumberDialog: (Boolean,HomSafeNumberDialogType) -> Unit = {_,  _ -> },
    showStorageFailDialog: (UpdateCheckUtil.SpaceCheckResult?) -> Unit = {},
    enabledLimitTime: () -> Unit = {},
    onChangedSafeNumber: (String) -> Unit = {},
    refreshToken: (Context) -> Unit = {},
    moveUpdateInstallerScreen: (UpdateInstallerArgs?) -> Unit = {},
    setAppUpdatePopup: (Boolean) -> Unit = {},
    isChangedGps: (Boolean?) -> Unit = {},
    hasGpsHardware: (Boolean) -> Unit = {},
    setIsAttend: (Boolean?)-> Unit = {},
    moveWittiverse: (Context) -> Unit = {},
    showTodayMissionPopup: (Boolean) -> Unit = {},
    showTodayMissionCompletePopup: (Boolean?) -> Unit = {},
    moveTodayMissionGuide: () -> Unit = {},
    moveWebViewHome: (WebViewType) -> Unit = {},
) {
    // This context is passed to the ViewModel callbacks, to KioskUtil, to GpsUtil and to
    // UpdateCheckUtil throughout the screen.
    val context = LocalContext.current
    // One LazyListState is shared by CurriculumList and by the two scroll resets. Because of that,
    // a tab change or a child change can scroll the content row back to its start.
    val state = rememberLazyListState()
    // The scope is tied to this composition. scrollToItem is a suspend function, so click handlers
    // and the effect use this scope to call it.
    val coroutineScope = rememberCoroutineScope()
    // Loaded once per composition. It is drawn as the full-screen background behind the Screen
    // content further down.
    val backgroundImage = painterResource(id = R.drawable.home_bg)
    // Holds the child name seen last. The initial value is the current name, so the effect below
    // does nothing on first composition, and only a real change triggers the reset.
    val previousChildNm = remember { mutableStateOf(uiState.childNm) }

    // Used when storage settings are opened from the storage-fail dialog. That dialog shows the
    // navigation bar before leaving, and this callback hides it again whatever result comes back.
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code and the intent are ignored. Only the return to the app matters here.
        KioskUtil.enableNavigationBar(context, false)
    }

    // Launcher for GPS location settings screen
    val gpsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Mirrors settingsLauncher above: the bar enabled before opening location settings is
        // hidden again on return.
        KioskUtil.enableNavigationBar(context, false)
        // Check GPS state after returning from settings
        if (GpsUtil.isGpsEnabled(context)) {
            // Location turned on in settings reports true. Any other outcome reports null rather
            // than false. Since the GPS dialog below only shows while isGpsEnabled == false,
            // either call can clear it, depending on how the ViewModel stores the value.
            isChangedGps(true)
        } else {
            // Passing null keeps the "not enabled" dialog from matching its == false test, so the
            // user is not asked again right away.
            isChangedGps(null)
        }
    }

    // Forwards lifecycle events with the context: each resume calls the ViewModel's onResume, and
    // destroy unregisters the battery receiver that feeds batteryLevel and batteryPlug.
    LifecycleAwareComponent(
        onResume = {
            onResume(context)
        },
        onDestroy = {
            unregisterBatteryReceiver(context)
        }
    )

    // Keyed on childNm, so the block re-runs whenever the name changes. The comparison against
    // previousChildNm filters out the first run. Example: when "A" changes to "B", the list
    // scrolls to index 0 and the first CurriculumType in declaration order is selected.
    LaunchedEffect(uiState.childNm) {
        // Updating the remembered value first means a later recomposition with the same name does
        // not reset again.
        if (previousChildNm.value != uiState.childNm) {
            previousChildNm.value = uiState.childNm

            // 아이가 바뀌면 커리큘럼 목록을 처음으로 되돌림
            coroutineScope.launch {
                // scrollToItem(0) jumps to the leading empty item of CurriculumList, which is the
                // start of the row.
                state.scrollToItem(0)
                // values() returns the enum constants in declaration order, so first() picks
                // whichever constant is declared first in CurriculumType.
                onClickCurriculumType(CurriculumType.values().first())
            }
        }
    }

    // One half of the navigate-once handshake: a non-null webViewArgs triggers navigation, and
    // HomeRoute's wrapper then sets it back to null. Because the effect is keyed on the value,
    // setting the same arguments twice in a row without a null in between would not navigate
    // again.
    LaunchedEffect(uiState.webViewArgs) {
        // The null state is the resting value, and the effect does nothing for it.
        uiState.webViewArgs?.let{
            moveWebView(it)
        }
    }

    // Fires when the flag turns true. HomeRoute's wrapper navigates and then calls
    // moveTodayMissionGuide(false), so the next true value triggers again.
    LaunchedEffect(uiState.moveTodayMissionGuide) {
        if(uiState.moveTodayMissionGuide) {
            moveTodayMissionGuide()
        }
    }

    // The update popup's wording depends on whether the pending update targets this launcher's own
    // package. When updateInstallerArgs is null, the comparison is false and the other wording is
    // used.
    if(uiState.showAppUpdatePopup) {
        // The same happy-robot icon is used for both wordings of the popup.
        val painter = painterResource(R.drawable.robot_happy)
        // The package comparison is repeated three times for title, message and highlight. All
        // three must stay in step, or the popup would mix its two wordings.
        val title = if(uiState.updateInstallerArgs?.packageName == Constant.launcherPackageName) "런처 업데이트 안내" else "알림"
        val content = if(uiState.updateInstallerArgs?.packageName == Constant.launcherPackageName) {
            "새로운 버전 정보가 있습니다.\n \n안정적이고 원활한 학습을 위해\n지금 업데이트를 진행해 주세요."
        } else "놀이로 배우고 성장하는 세상!\n위티버스의 새로운 업데이트 정보가 있습니다.\n지금 바로 업데이트 해주세요."
        // positiveText is passed as the dialog's highlight, not as its button label. The button
        // label comes from positiveButtonText.
        val positiveText =  if(uiState.updateInstallerArgs?.packageName == Constant.launcherPackageName) "새로운 버전 정보" else "업데이트 정보"
        // The label does not depend on the package, so both update wordings share one button.
        val positiveButtonText = "업데이트 하기"
        // The lambda ignores which MessageDialogResult it receives, so any result the dialog
        // reports runs the storage check. Required space is the update's fileSize plus 1048576000
        // bytes, which is 1000 × 1048576. Example: a fileSize of 209715200 needs 1258291200 bytes
        // free.
        val onPositive: (MessageDialogResult) ->  Unit = {
            // 파일 크기에 여유 공간 1000MB 추가
            var requiredBytes = uiState.fileSize + 1048576000L
            val result = UpdateCheckUtil.checkSpaceAvailable(context, requiredBytes)
            if (result.isEnough) {
                // Navigation comes first and the popup flag is cleared afterwards. If space is
                // short, the flag is left set, so the update popup stays up beside the
                // storage-fail dialog.
                moveUpdateInstallerScreen(uiState.updateInstallerArgs)
                // Cleared only after the space check passes, so the popup is not dismissed when
                // the update cannot start.
                setAppUpdatePopup(false)
            } else {
                // Storing the result in the ViewModel brings up the storage-fail dialog below,
                // because that dialog shows whenever spaceCheckResult is non-null.
                showStorageFailDialog(result)
                // Logs the available byte count and the required byte count as reported by the
                // check result.
                Logger.d("저장 공간 부족: 사용 가능 ${result.availableBytes} 바이트, 필요 ${result.requiredBytes} 바이트")
            }
        }
        // MessageDialog gets no negative text here, so it shows a single action button.
        MessageDialog(
            title = title,
            message = content,
            highlight = positiveText,
            icon = painter,
            positiveText = positiveButtonText,
            onResult = onPositive,
        )
    }

    // Shown as long as the ViewModel holds a failed SpaceCheckResult. uiState.spaceCheckResult is
    // a stable property, so the smart cast lets requiredText be read without a null check.
    if(uiState.spaceCheckResult != null) {
        // The error-robot icon marks this as a failure notice, as in the GPS dialogs below.
        val painter = painterResource(id = R.drawable.robot_error)
        // requiredText appears both inside the message and as the highlight, so the shortfall is
        // emphasised in the sentence.
        MessageDialog(
            title = "알림",
            message = "업데이트를 위해서는${uiState.spaceCheckResult.requiredText} 용량이 더필요합니다.\n저장 공간 확인 후, 다시 시도해 주세요.",
            highlight = uiState.spaceCheckResult.requiredText,
            icon = painter,
            positiveText =  "저장 공간 확인하기",
            onResult = {
                OutLink.intentSetting(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                    launcher = settingsLauncher)
                KioskUtil.enableNavigationBar(context, true)
                showStorageFailDialog(null)
            },
        )
    }

    // The safe number dialog is shared by several protected actions. The homSafeNumberDialogType
    // stored with it decides what a successful confirm does.
    if (uiState.showSafeNumberDialog) {
        // Entry state for the PIN pad, which is fed back through onChangedSafeNumber.
        val safeNumberDialogUiState = uiState.safeNumberDialogUiState
        // Dismissing resets the type to NONE together with the flag, so a later confirm cannot act
        // on a stale type.
        val onDismiss: () -> Unit = {
            showSafeNumberDialog(false, HomSafeNumberDialogType.NONE)
        }
        // Read at confirm time from the current uiState. Each branch hands off to moveScreen or
        // enabledLimitTime, and this handler does not hide the dialog itself for those branches.
        val onConfirm: () -> Unit = {
            when(uiState.homSafeNumberDialogType) {
                // Reached after the gate on the settings button when a safe number is in use.
                HomSafeNumberDialogType.SETTING-> moveScreen(HomSafeNumberDialogType.SETTING)
                // Forwards the NOTIFICATION type to moveScreen, which HomeRoute maps to
                // moveNotification.
                HomSafeNumberDialogType.NOTIFICATION-> moveScreen(HomSafeNumberDialogType.NOTIFICATION)
                // The app drawer reaches this branch when the dropdown's first entry went through
                // the safe number gate.
                HomSafeNumberDialogType.APP_DRAWER-> moveScreen(HomSafeNumberDialogType.APP_DRAWER)
                // LIMIT_TIME is set only by the daily-limit dialog below. Confirming here calls
                // enabledLimitTime instead of navigating.
                HomSafeNumberDialogType.LIMIT_TIME -> {
                    // The effect of lifting the limit is decided by the ViewModel's
                    // enabledLimitTime, not by this screen.
                    enabledLimitTime()
                }
                // REPORT is normally routed past the gate in TopContent's lambda, but it is still
                // handled here if the dialog is opened with that type.
                HomSafeNumberDialogType.REPORT -> moveScreen(HomSafeNumberDialogType.REPORT)
                // SALES_KIT is routed through moveScreen, which leads to checkWebView with
                // WebViewType.SALES_KIT.
                HomSafeNumberDialogType.SALES_KIT -> moveScreen(HomSafeNumberDialogType.SALES_KIT)
                else-> {
                    // NONE, or any type without a branch, just closes the dialog.
                    showSafeNumberDialog(false, HomSafeNumberDialogType.NONE)
                }
            }
        }

        // Each PIN entry is passed to the ViewModel, which owns validation and the dialog state.
        val onEnterPin: (String) -> Unit = {
            onChangedSafeNumber(it)
        }

        // The dialog receives its state from the ViewModel and reports through the three lambdas
        // prepared above.
        SafeNumberDialog(
            uiState = safeNumberDialogUiState,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onChangedSafeNumber = onEnterPin,
        )
    }

    // GPS 기능 유무 체크
    if (!uiState.hasGpsHardware) {
        // Shown while hasGpsHardware is false. Confirming sets it to true, which removes the
        // dialog on the next state emission, and then continues into Wittiverse.
        MessageDialog(
            title = "알림",
            message = "위치 정보 이용에 대한 권한이 없습니다.\n액세스 권한이 없을 시, \n일부 서비스 이용에 어려움이 있을 수 있습니다.",
            icon = painterResource(id = R.drawable.robot_error),
            onResult = {
                hasGpsHardware(true)
                moveWittiverse(context)
            },
            positiveText = "확인"
        )
    }

    // GPS 기능 설정 유무 체크
    if (uiState.isGpsEnabled==false) {
        // isGpsEnabled is nullable. Only an explicit false shows this dialog, and both null and
        // true keep it hidden.
        MessageDialog(
            title = "알림",
            message = "위치 정보 이용에 대한 권한을 허용하면\n보다 다양한 서비스를 이용할 수 있습니다.\n\n앱 설정에서 접근 권한을 확인하시겠습니까?",
            icon = painterResource(id = R.drawable.robot_error),
            onResult = {
                when (it) {
                    // The positive path shows the navigation bar before opening location settings.
                    // gpsLauncher hides it again and reports the GPS state when the user returns.
                    MessageDialogResult.POSITIVE -> {
                        // The bar is shown before leaving the app so the user can navigate inside
                        // the settings screen.
                        KioskUtil.enableNavigationBar(context, true)
                        // Uses gpsLauncher rather than settingsLauncher, so the return path
                        // re-checks the GPS state and updates isChangedGps.
                        OutLink.intentSetting(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                            launcher = gpsLauncher
                        )
                    }
                    else -> {
                        // Skipping sets the GPS state to null, so the dialog does not reappear,
                        // and then enters Wittiverse anyway.
                        isChangedGps(null)
                        // Entry into Wittiverse goes ahead without location.
                        moveWittiverse(context)
                    }
                }
            },
            positiveText = "설정하기",
            negativeText = "바로 입장",
        )
    }

    //위티 출석 체크 팝업
    if(uiState.isAttend == false) {
        // A null reward point count shows as "X 0".
        val point = "X ${uiState.rwrdPnt ?: 0}"
        // Main image of the attendance reward dialog, paired with the reward background and reward
        // icon loaded below.
        val painter = painterResource(id = R.drawable.wittypang)
        // Loaded inside the if-block, so these painters exist only while the attendance popup is
        // shown.
        val painterBackground = painterResource(id = R.drawable.reward_back)
        // Shown next to the point text as the sub-message image.
        val painterReward = painterResource(id = R.drawable.reward)
        // Shown only for isAttend == false. Dismissing sets it to null, not true, and null also
        // hides the dialog.
        RewardDialog(
            title = "출석 완료",
            message = "획득한 위티팡은 꾸미기 아이템 구입, 미니카 대여,\n플레이존 게임 이용 시 사용할 수 있어요.",
            backgroundImage = painterBackground,
            subMessageImage = painterReward,
            subMessage = point,
            mainImage = painter,
            positive = "확인",
            onDismiss = {
                setIsAttend(null)
            },
        )
    }


    //미션 리스트
    if (uiState.showTodayMissionPopup == true) {
        // A null missionList is shown as an empty list. The child name appears in the title and is
        // also used as the highlight.
        TodayMissionListDialog(
            missionList = uiState.missionList ?: listOf(),
            title = "${uiState.childNm} 님의 오늘의 학습",
            highlight = uiState.childNm,
            subTitle = "오늘의 학습을 모두 완료하고, 위티버스에 입장해 보세요.",
            moveWebView = {checkWebView(it)},
            onDismiss = {showTodayMissionPopup(false)},
            moveWittiverse = {
                refreshToken(context)
            },
            enabledTodayMissionSkip = uiState.enabledTodayMissionSkip,
        )
    }

    //미션 완료 팝업
    if(uiState.showTodayMissionCompletePopup == true) {
        // The reward point count for completion, with null shown as "X 0", the same as the
        // attendance popup.
        val point = "X ${uiState.rewardPoint ?: 0}"

        // mainImageSize is given in converted px so the ticket image scales with the other
        // converted sizes.
        RewardDialog(
            title = "오늘의 학습 완료",
            message = "지금 바로 위티버스에 입장해 보세요.",
            backgroundImage = painterResource(id = R.drawable.reward_back),
            subMessageImage = painterResource(id = R.drawable.reward),
            subMessage = point,
            mainImage = painterResource(id = R.drawable.wittyticket),
            mainImageSize = convertPxToDpWidth(350),
            positive = "확인",
            negative = "바로 입장",
            onDismiss = {
                when(it) {
                    // The positive button only clears the popup. Any other result enters
                    // Wittiverse first and then clears it.
                    RewardDialogResult.POSITIVE -> {
                        // Clearing to null rather than false still hides the popup, because the
                        // test above is == true.
                        showTodayMissionCompletePopup(null)
                    }
                    else -> {
                        // Entering Wittiverse is requested before the popup state is cleared.
                        moveWittiverse(context)
                        // Cleared in both branches so the completion popup does not reappear after
                        // the choice.
                        showTodayMissionCompletePopup(null)
                    }
                }

            },
        )
    }

    //하루 이용시간 종료 팝업
    if(uiState.showLimitTimeDialog) {
        // Sleeping-robot icon for the daily limit notice.
        val painter = painterResource(id = R.drawable.robot_sleep)
        // The only button reopens the safe number dialog with LIMIT_TIME, so lifting the limit
        // always requires the safe number.
        MessageDialog(
            title = "하루 이용시간 종료",
            message = "하루 이용 시간이 종료 되었습니다.\n이용 제한을 해제 하려면, 안심 번호를 확인해 주세요.",
            icon = painter,
            positiveText = "안심 번호 확인",
            onResult = {
                showSafeNumberDialog(true, HomSafeNumberDialogType.LIMIT_TIME)
            },
        )
    }

    // FillWidth scales the drawable to the screen width, so height may crop or leave gaps
    // depending on the aspect ratio.
    Image(
        painter = backgroundImage,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth,
    )

    // Screen gets the loading, lock and refresh flags. Everything below it is the screen's
    // scrollable layout.
    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isScreenLock = uiState.isScreenLock,
        isRefreshing = uiState.isRefreshing,
    ) {
        // SpacerWeight calls separate the sections, so free vertical space is shared between the
        // gaps rather than pushing the content to one edge.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 상단 여백
            SpacerWeight()

            // 상단 영역
            TopContent(
                moveScreen = { type ->
                    when (type) {
                        // REPORT opens directly. Every other top-bar target goes through the safe
                        // number dialog first, when the safe number is enabled.
                        HomSafeNumberDialogType.REPORT -> moveScreen(type)
                        else -> HomeScreenSafeNumberGate(uiState, showSafeNumberDialog, moveScreen)(type)
                    }
                },
                batteryLevel = uiState.batteryLevel,
                batteryPlug = uiState.batteryPlug,
                parentName = uiState.parentName,
                childNm = uiState.childNm,
                childAge = uiState.childAge.toString(),
                partnerType = uiState.partnerType.orEmpty()
            )

            // 간격
            SpacerWeight()
            // 주차 및 일자
            MainInfoContent(
                mainTitle = uiState.mainTitle,
                subTitle = uiState.subTitle,
                week = uiState.week.toString(),
                month = uiState.month.toString()
            )

            // 간격
            SpacerWeight()
            // 타입 영역
            Curriculum(uiState.selectedCurriculumType) { type ->
                onClickCurriculumType(type)
                // Changing tabs resets the scroll, since the filtered list of the new tab may be
                // shorter than the current scroll position.
                coroutineScope.launch { state.scrollToItem(0) }
            }

            // Separates the curriculum tabs from the content row.
            SpacerWeight()

            // 컨텐츠 영역
            CurriculumList(state, uiState.curriculumItems, uiState.selectedCurriculumType) { checkWebView(it) }

            //간격
            SpacerWeight()

            // The pager and the three shortcut buttons share the bottom row. The buttons each take
            // weight 1f of what the pager leaves.
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // Tapping the banner opens the today-mission list, and refresh calls refreshToken
                // with the context.
                InfiniteLoopPager(bottomBannerList = uiState.bottomBannerList,
                    refresh = { refreshToken(context) },
                    onTap = { showTodayMissionPopup(true) },
                    allCompleteYn = uiState.allCompleteYn)

                // The fixed list sets both the order of the buttons and which curriculum types get
                // a shortcut.
                listOf(CurriculumType.MEW, CurriculumType.BOOK, CurriculumType.TV).forEach {
                    // Each button gets its own width in converted px, and all share a height of
                    // 135. For example, BOOK is 157 wide and TV is 120 wide.
                    val menuWidth = when(it) {
                        // BOOK gets the widest image, at 157 px converted to dp.
                        CurriculumType.BOOK ->  convertPxToDpWidth(157)
                        // MEW is sized at 132 px wide.
                        CurriculumType.MEW -> convertPxToDpWidth(132)
                        // TV is the narrowest, at 120 px wide.
                        CurriculumType.TV -> convertPxToDpWidth(120)
                        else -> convertPxToDpWidth(132)
                    }
                    // MEW, BOOK and TV open their WebView homes: MEW_HOME, LIBRARY_HOME and TV_HOME.
                    Column(modifier = Modifier.weight(1f).click(onClick = HomeScreenCurriculumHomeAction(it, moveWebViewHome)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        // it.title is used as the content description, so each shortcut is
                        // announced by its curriculum name.
                        Image(
                            painter = when (it) {
                                // BOOK uses the library button artwork.
                                CurriculumType.BOOK -> {
                                    painterResource(R.drawable.btn_wittylibrary)
                                }

                                // MEW uses its home button artwork.
                                CurriculumType.MEW -> {
                                    painterResource(R.drawable.btn_mewhome)
                                }

                                // TV uses its own button drawable.
                                CurriculumType.TV -> {
                                    painterResource(
                                        R.drawable.btn_wittytv
                                    )
                                }

                                else -> painterResource(R.drawable.reward)
                            },
                            contentDescription = it.title,

                            modifier = Modifier.size(
                                width = menuWidth,
                                height = convertPxToDpHeight(135)
                            ),
                        )
                    }
                }
            }
        }
    }
}

// Top content: a logo centered over a row that holds the class and setting content.
@Composable
private fun TopContent(
    moveScreen: (HomSafeNumberDialogType) -> Unit = { _ -> },
    batteryLevel: Int,
    batteryPlug: Boolean,
    parentName: String,
    childNm: String,
    childAge: String,
    partnerType: String,
) {
    // A Box lets the logo be centred over the whole width while the row below lays out its ends
    // independently.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The row puts ClassContent at the start, SettingContent at the end, and flexible space in
        // between.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Child age arrives already converted to a string by HomeScreen.
            ClassContent(
                parentName = parentName,
                childNm = childNm,
                childAge = childAge
            )
            // 빈 공간 채우는 용도
            SpacerWeight()
            // Receives the moveScreen lambda built in HomeScreen, so taps here go through the
            // REPORT-or-gate decision.
            SettingContent(
                partnerType = partnerType,
                batteryLevel = batteryLevel,
                batteryPlug = batteryPlug,
                moveScreen = moveScreen
            )
        }
        // Declared after the row, so the logo is drawn over it, centred in the Box.
        Image(
            painter = painterResource(R.drawable.logo_wittybok),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(convertPxToDpWidth(155), convertPxToDpHeight(100))
        )
    }
}

// The ClassContent composable lays out a profile image
// beside the parent name, the child name and the child's age.

@Composable
private fun ClassContent(parentName: String, childNm: String, childAge: String) {
    // A fixed 43 px gap leads, then the profile image, a 19 px gap, and the name column.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left inset, in px converted for the device width.
        SpacerWidth(width = convertPxToDpWidth(43))
        // The profile image is decorative and carries no content description.
        Image(
            painter = painterResource(id = R.drawable.i_profile),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = convertPxToDpWidth(120),
                    height = convertPxToDpHeight(125),
                ),
        )
        // Gap between the profile image and the text column.
        SpacerWidth(width = convertPxToDpWidth(19))
        // The parent name sits above a row with the age badge and the child name.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Grey, 16 px scaled text, drawn above the child details.
            Text(
                text = parentName,
                modifier = Modifier,
                color = colorResource(id = R.color.color_999999),
                style = TextStyle(
                    fontSize = convertPxToSpScaled(16),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney,
                    letterSpacing = convertPxToSpScaled(0),
                ),
            )

            // Small vertical gap between the parent name and the age-and-name row.
            SpacerHeight(height = convertPxToDpHeight(5))
            // Holds the age badge and the child name side by side.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The age is shown with a 세 suffix inside a rounded border.
                Text(
                    text = "${childAge}세",
                    modifier = Modifier
                        .border(
                            width = convertPxToDpWidth(2),
                            color = colorResource(id = R.color.color_5971AD),
                            shape = RoundedCornerShape(convertPxToDpWidth(12))
                        )
                        .padding(vertical = convertPxToDpWidth(6), horizontal = convertPxToDpHeight(11)),
                    color = colorResource(id = R.color.color_5971AD),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = convertPxToSpScaled(20),
                        fontFamily = tmoney,
                        letterSpacing = convertPxToSpScaled(0),
                    ),
                )

                // Horizontal gap between the badge and the name.
                SpacerWidth(width = convertPxToDpWidth(8))
                // The child name is the largest text in the block, at 24 px scaled.
                Text(
                    text = childNm,
                    color = colorResource(id = R.color.color_5971AD),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = convertPxToSpScaled(24),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = tmoney,
                        letterSpacing = convertPxToSpScaled(0),
                    ),
                )
            }
        }
    }
}

// Battery icon that is offset horizontally by an animated value and shows the
// charging drawable while the battery is plugged in.
@Composable
fun ShakingBatteryIcon(batteryPlug: Boolean, modifier: Modifier = Modifier) {
    // The transition is keyed on batteryPlug, so each plug or unplug starts a transition between
    // its two states.
    val shakeState = updateTransition(batteryPlug, label = "BatteryShake")

    // targetValueByState returns 0f for both states, and the offset is applied as dp. The
    // keyframes move between -2f and 2f.
    val shakeOffset by shakeState.animateFloat(
        label = "shakeOffset",
        transitionSpec = {
            if (true isTransitioningTo false) {
                // Used for the plugged-to-unplugged change: a 100 ms tween.
                tween(100)
            } else {
                // Spec for every other change: 8 repeats of a 1200 ms keyframe cycle, 9600 ms in
                // total.
                repeatable(8, keyframes {
                    // One cycle lasts 1200 ms.
                    durationMillis = 1200
                    // Keyframes at 0, 200, 400, 600, 800 and 1000 ms alternate 0, -2, 2, -2, 2 and
                    // 0.
                    0f at 0 with LinearEasing
                    -2f at 200 with LinearEasing
                    // Peak to the positive side at 400 ms.
                    2f at 400 with LinearEasing
                    -2f at 600 with LinearEasing
                    // Second positive peak at 800 ms.
                    2f at 800 with LinearEasing
                    // Returns to rest at 1000 ms.
                    0f at 1000 with LinearEasing
                    // Holds at 0 for the last 200 ms of the cycle, so repeats start from rest.
                    0f at 1200 with LinearEasing
                })
            }
        },
        targetValueByState = {
            0f
        }
    )

    // Both drawables are loaded as vectors, and the content description follows the same plug flag
    // as the image.
    Image(
        imageVector = if (batteryPlug) ImageVector.vectorResource(id = R.drawable.battery_charge) else ImageVector.vectorResource(
            id = R.drawable.battery
        ),
        contentDescription = if (batteryPlug) "충전 중" else "배터리",
        modifier = modifier
            .offset(x = Dp(shakeOffset))
            .size(width = convertPxToDpWidth(23), height = convertPxToDpHeight(13))
    )

}

/**
 * @description: 월, 주차, 타이틀에 대한 내용
 */
@Composable
private fun MainInfoContent(
    mainTitle: String, subTitle: String, week: String, month: String
) {
    // 글자수에 따라 텍스트 크기 조절
    val subTitleSize = if (subTitle.length < 14) convertPxToSpScaled(40) else convertPxToSpScaled(32)

    // Lays out one pill-shaped row centred horizontally in the parent.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Three references are created. The row is constrained with subTitleText.
        val (
            monthAndWeekText,
            titleText,
            subTitleText
        ) = createRefs()
        // The width is clamped between 1200 and 1600 px converted, and the height between 120 and
        // 146. A long subtitle ellipsizes inside these bounds.
        Row(
            modifier = Modifier
                .widthIn(
                    convertPxToDpWidth(1200),
                    convertPxToDpWidth(1600)
                )
                .heightIn(convertPxToDpHeight(120), convertPxToDpHeight(146))
                .clip(RoundedCornerShape(convertPxToDpWidth(32)))
                .background(colorResource(id = R.color.color_87CF44))
                .padding(horizontal = 10.dp)
                .constrainAs(subTitleText) { centerHorizontallyTo(parent) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // month + 월
            Text(
                buildAnnotatedString {
                    // Month number at 48 px scaled.
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.white),
                            fontSize = convertPxToSpScaled(48),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = tmoney,
                        )
                    ) {
                        // month is already a string from HomeScreen's toString call.
                        append(month)
                    }
                    // The 월 suffix is smaller, at 28, and raised with BaselineShift(0.2f) so it
                    // sits higher than the number's baseline.
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.white),
                            fontSize = convertPxToSpScaled(28),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = tmoney,
                            baselineShift = BaselineShift(0.2f)
                        )
                    ) {
                        // Suffix appended after the number, inside the same green box.
                        append("월")
                    }
                },
                modifier = Modifier
                    .clip(RoundedCornerShape(convertPxToDpWidth(24)))
                    .background(colorResource(id = R.color.color_57B400))
                    .padding(convertPxToDpWidth(27), convertPxToDpHeight(20)),
                textAlign = TextAlign.Center,
            )
            // 메인 타이틀
            Text(
                mainTitle,
                modifier = Modifier
                    .padding(horizontal = convertPxToDpWidth(20))
                    .widthIn(min = convertPxToDpWidth(230)),
                color = colorResource(id = R.color.white),
                style = TextStyle(
                    fontFamily = tmoney,
                    fontSize = convertPxToSpScaled(28),
                    fontWeight = FontWeight.ExtraBold
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
            // White inner box with a minimum width of 750 px, holding the week badge and the
            // subtitle.
            Row(
                modifier = Modifier
                    .widthIn(min = convertPxToDpWidth(750))
                    .clip(RoundedCornerShape(convertPxToDpWidth(24)))
                    .background(colorResource(id = R.color.white))
                    .padding(convertPxToDpWidth(27), convertPxToDpHeight(20)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                //n week
                Text(
                    "$week week",
                    modifier = Modifier
                        .border(
                            convertPxToDpWidth(3),
                            colorResource(id = R.color.color_87CF44),
                            RoundedCornerShape(convertPxToDpWidth(26))
                        )
                        .padding(convertPxToDpHeight(24), convertPxToDpWidth(8)),
                    color = colorResource(id = R.color.color_87CF44),
                    style = TextStyle(
                        fontFamily = tmoney,
                        fontSize = convertPxToSpScaled(24),
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = convertPxToSpScaled(0)
                    ),
                    textAlign = TextAlign.Center
                )

                // Gap between the week badge and the subtitle.
                SpacerWidth(width = convertPxToDpWidth(24))

                // 서브타이틀
                Text(
                    subTitle,
                    modifier = Modifier,
                    color = colorResource(id = R.color.color_5F5F5F),
                    style = TextStyle(
                        fontFamily = tmoney,
                        fontSize = subTitleSize,
                        fontWeight = FontWeight.ExtraBold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

// Part of the home screen: the Curriculum composable, which shows the curriculum choices
// in a row and reports the one that is tapped. CurriculumType is declared elsewhere in this package.
@Composable
private fun Curriculum(
    selectedCurriculumType: CurriculumType,
    onClickCurriculumType: (CurriculumType) -> Unit
) {
    // The 408 px side padding narrows the row, so the tabs sit in the centre.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = convertPxToDpWidth(408)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // entries is in declaration order. Every CurriculumType gets a tab, including ALL.
        CurriculumType.entries.forEach { curriculumType ->
            val isSelected = curriculumType == selectedCurriculumType

            // Equal weights give each tab the same share of the padded row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .click {
                        // Reports the tapped type. HomeScreen also resets the list scroll on this
                        // call.
                        onClickCurriculumType(curriculumType)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // selected and unSelected are drawable resource ids held on each enum constant.
                Image(
                    painter = painterResource(
                        if (isSelected) {
                            // Artwork for the selected tab.
                            curriculumType.selected
                        } else {
                            // Artwork for tabs that are not selected.
                            curriculumType.unSelected
                        }

                    ),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = convertPxToDpWidth(160),
                        height = convertPxToDpHeight(152)
                    )
                )
                // Gap between the tab image and its title.
                SpacerHeight(height = convertPxToDpHeight(8))
                // The title fills the column width, so TextAlign.Center centres it under the
                // image.
                Text(
                    text = curriculumType.title,
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5F5F5F),
                        fontSize = convertPxToSpScaled(28),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Filters the items by the selected tab and shows them in one horizontal row. Taps on an item are
 * forwarded to moveWebView.
 */
@Composable
private fun CurriculumList(
    state: LazyListState,
    list: List<AllItem> = emptyList(),
    type: CurriculumType,
    moveWebView: (AllItem) -> Unit
) {
    // LocalInspectionMode is true in preview tools and false on a device.
    val isPreview = LocalInspectionMode.current
    // Shadows the parameter with a local var so the filtered list can replace it.
    var list = list

    // ALL keeps the full list. Each other type keeps only the items whose type equals it. For
    // example, with 5 items of which 2 are BOOK, the BOOK tab shows those 2.
    when (type) {
        // ALL applies no filter.
        CurriculumType.ALL -> {}
        // BOOK keeps only BOOK items.
        CurriculumType.BOOK -> list = list.filter { it.type == CurriculumType.BOOK }
        // ARAM keeps only ARAM items.
        CurriculumType.ARAM -> list = list.filter { it.type == CurriculumType.ARAM }
        // MEW keeps only MEW items.
        CurriculumType.MEW -> list = list.filter { it.type == CurriculumType.MEW }
        // TV keeps only TV items.
        CurriculumType.TV -> list = list.filter { it.type == CurriculumType.TV }
    }

    // The start content padding is 0 and the end padding is 72 px. Lead space comes from the empty
    // first item plus the 30 px item spacing instead.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.black_alpha_8)),
        state = state,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = convertPxToDpHeight(40),
            end = convertPxToDpWidth(72),
            bottom = convertPxToDpHeight(40)
        ),
        horizontalArrangement = Arrangement.spacedBy(convertPxToDpWidth(30)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Empty leading item. Together with spacedBy, it offsets the first real card from the left
        // edge, and it is index 0 for scrollToItem.
        item { }

        // 미리보기에서만 보이게 처리
        if (isPreview) {
            // A second empty item, only in inspection mode, adds extra leading space in previews.
            item { }
        }

        // Keys come from each item's hashCode, and contentType from its curriculum type, so items
        // of the same type can reuse each other's layouts.
        items(
            count = list.size,
            key = { list[it].hashCode() },
            contentType = { list[it].type },
        ) { index ->
            CurriculumListItemContent(list, moveWebView, index)
        }
    }
}

/**
 * Renders HomeScreen for each state from HomeUiStateProvider, using every callback's no-op
 * default.
 */
@DevicePreviews
@Composable
private fun HomeScreenPreview(
    @PreviewParameter(HomeUiStateProvider::class) state: HomeUiState
) {
    // The app theme is applied so preview colours and text styles match the app.
    WittiLauncherAndroidTheme {
        // Only the state is passed, so every interaction in the preview does nothing.
        HomeScreen(state)
    }
}

/**
 * The right side of the top bar: a battery pill followed by the settings button and the dropdown
 * menu.
 */
@Composable
private fun SettingContent(
    partnerType: String,
    batteryLevel: Int,
    batteryPlug: Boolean,
    moveScreen: (HomSafeNumberDialogType) -> Unit = { }
) {
    // Top alignment keeps the battery pill level with the top of the taller buttons.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Translucent black, rounded background for the battery icon and percentage.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(convertPxToDpWidth(16)))
                .background(colorResource(R.color.black_alpha_20))
                .padding(
                    convertPxToDpHeight(15),
                    convertPxToDpWidth(5)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ){
            // Receives only the plug flag, and the percentage is drawn separately beside it.
            ShakingBatteryIcon(batteryPlug)

            // Gap between the battery icon and the percentage text.
            SpacerWidth(width = convertPxToDpWidth(6))
            // batteryLevel is printed as given, with a % suffix.
            Text(
                text = "$batteryLevel%",
                modifier = Modifier,
                color = colorResource(R.color.color_FFFAC2),
                style = TextStyle(
                    fontSize = convertPxToSpScaled(18),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = convertPxToSpScaled(0),
                    fontFamily = tmoney
                )
            )
        }

        // Gap between the battery pill and the buttons.
        SpacerWidth(width = convertPxToDpWidth(32))
        // Holds the settings button and the dropdown menu.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The throttled click limits repeated taps, so fast double taps do not open the gate
            // twice.
            Image(
                painter = painterResource(R.drawable.btn_setting),
                contentDescription = "설정",
                modifier = Modifier
                    .throttleClickable(onClick = {
                        moveScreen(HomSafeNumberDialogType.SETTING)
                    }).size(convertPxToDpWidth(80))
            )

            // Gap between the settings button and the menu.
            SpacerWidth(width = convertPxToDpWidth(32))

            // The lambdas are passed positionally, so their order must match
            // MenuButtonWithDropdown's parameters: app drawer, report, sales kit, then
            // partnerType.
            MenuButtonWithDropdown(
                { moveScreen(HomSafeNumberDialogType.APP_DRAWER) },
                { moveScreen(HomSafeNumberDialogType.REPORT) },
                { moveScreen(HomSafeNumberDialogType.SALES_KIT) },
                partnerType,
            )

            // Trailing right margin of 39 px.
            SpacerWidth(width = convertPxToDpWidth(39))
        }
    }
}
