package net.sylavel.witti.launcher.screens.home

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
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
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs
import net.sylavel.witti.launcher.screens.webview.WebViewType
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.pager.InfiniteLoopPager
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.navigation.AppDestinations
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.gps.GpsUtil
import net.sylavel.witti.launcher.util.link.OutLink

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
    hasGpsHardware: (Boolean?) -> Unit = {},
    setIsAttend: (Boolean?)-> Unit = {},
    moveWittiverse: (Context) -> Unit = {},
    showTodayMissionPopup: (Boolean) -> Unit = {},
    showTodayMissionCompletePopup: (Boolean?) -> Unit = {},
    moveTodayMissionGuide: () -> Unit = {},
    moveWebViewHome: (WebViewType) -> Unit = {},
) {
    val context = LocalContext.current
    val state = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val backgroundImage = painterResource(id = R.drawable.home_bg)
    // Seeded with the first child name, so the childNm effect below skips the reset on first entry
    // and only acts on a later change of child.
    val previousChildNm = remember { mutableStateOf(uiState.childNm) }

    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The navigation bar is turned on just before storage settings open. Returning from
        // settings turns it off again.
        KioskUtil.enableNavigationBar(context, false)
    }

    // Launcher for GPS location settings screen
    val gpsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Mirrors line 83: the bar enabled before opening location settings is hidden again on
        // return.
        KioskUtil.enableNavigationBar(context, false)
        // Check GPS state after returning from settings
        if (GpsUtil.isGpsEnabled(context)) {
            // After the settings screen closes, GPS is re-read. True reports the change. Otherwise
            // null clears the prompt rather than showing it again.
            isChangedGps(true)
        } else {
            isChangedGps(null)
        }
    }

    // The battery receiver is unregistered on destroy. Per-resume work goes to onResume with the
    // current context.
    LifecycleAwareComponent(
        onResume = {
            onResume(context)
        },
        onDestroy = {
            unregisterBatteryReceiver(context)
        }
    )

    // This effect also runs on first composition. The comparison with previousChildNm limits the
    // scroll and type reset to a real change of child.
    LaunchedEffect(uiState.childNm) {
        if (previousChildNm.value != uiState.childNm) {
            previousChildNm.value = uiState.childNm

            // 아이가 바뀌면 커리큘럼 목록을 처음으로 되돌림
            coroutineScope.launch {
                // Launched in the remembered scope, not the effect's scope, so the reset is not
                // cancelled if childNm changes again before it finishes.
                state.scrollToItem(0)
                // Selects the first declared CurriculumType, so the order of the enum constants
                // decides the default tab. This throws if the enum has no constants.
                onClickCurriculumType(CurriculumType.values().first())
            }
        }
    }

    // Keyed on the args value, so navigation fires only when it changes. Emitting equal args again
    // does not navigate a second time.
    LaunchedEffect(uiState.webViewArgs) {
        uiState.webViewArgs?.let{
            moveWebView(it)
        }
    }

    // Fires only when the flag becomes true. It must go false before a later true can trigger the
    // guide again.
    LaunchedEffect(uiState.moveTodayMissionGuide) {
        if(uiState.moveTodayMissionGuide) {
            moveTodayMissionGuide()
        }
    }

    if(uiState.showAppUpdatePopup) {
        val painter = painterResource(R.drawable.robot_happy)
        // Comparing with the launcher's own package name picks the self-update wording. Any other
        // package, or null args, gets the generic text.
        val title = if(uiState.updateInstallerArgs?.packageName == "net.sylavel.witti.launcher") "런처 업데이트 안내" else "알림"
        val content = if(uiState.updateInstallerArgs?.packageName == "net.sylavel.witti.launcher") {
            "새로운 버전 정보가 있습니다.\n \n안정적이고 원활한 학습을 위해\n지금 업데이트를 진행해 주세요."
        } else "놀이로 배우고 성장하는 세상!\n위티버스의 새로운 업데이트 정보가 있습니다.\n지금 바로 업데이트 해주세요."
        val positiveText =  if(uiState.updateInstallerArgs?.packageName == "net.sylavel.witti.launcher") "새로운 버전 정보" else "업데이트 정보"
        val positiveButtonText = "업데이트 하기"
        // Asks for the file size plus 1048576000 bytes (1000 × 1024 × 1024). A 300 MiB file
        // therefore needs 1300 MiB free.
        val onPositive: (MessageDialogResult) ->  Unit = {
            // 파일 크기에 여유 공간 1000MB 추가
            var requiredBytes = uiState.fileSize + 1048576000L
            val result = UpdateCheckUtil.checkSpaceAvailable(context, requiredBytes)
            if (result.isEnough()) {
                // Navigation happens before the popup is hidden. When space is short, the update
                // popup stays up and the storage dialog is shown over it.
                moveUpdateInstallerScreen(uiState.updateInstallerArgs)
                setAppUpdatePopup(false)
            } else {
                showStorageFailDialog(result)
                Logger.d("저장 공간 부족: 사용 가능 ${result.availableBytes} 바이트, 필요 ${result.requiredBytes} 바이트")
            }
        }
        MessageDialog(
            title = title,
            message = content,
            highlight = positiveText,
            icon = painter,
            positiveText = positiveButtonText,
            onResult = onPositive,
        )
    }

    // Shown while a failed space check is stored. showStorageFailDialog(null) in the handler
    // clears it.
    if(uiState.spaceCheckResult != null) {
        val painter = painterResource(id = R.drawable.robot_error)
        MessageDialog(
            title = "알림",
            message = "업데이트를 위해서는${uiState.spaceCheckResult.requiredText} 용량이 더필요합니다.\n저장 공간 확인 후, 다시 시도해 주세요.",
            highlight = "${uiState.spaceCheckResult.requiredText}",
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

    if ((uiState.showSafeNumberDialog)) {
        val safeNumberDialogUiState = uiState.safeNumberDialogUiState
        // Dismissing also resets the type to NONE, so a stale type is not reused next time.
        val onDismiss: () -> Unit = {
            showSafeNumberDialog(false, HomSafeNumberDialogType.NONE)
        }
        // Acts on the type stored when the dialog opened. LIMIT_TIME lifts the limit in place, and
        // unlisted types just close the dialog.
        val onConfirm: () -> Unit = {
            when(uiState.homSafeNumberDialogType) {
                HomSafeNumberDialogType.SETTING-> moveScreen(HomSafeNumberDialogType.SETTING)
                HomSafeNumberDialogType.NOTIFICATION-> moveScreen(HomSafeNumberDialogType.NOTIFICATION)
                HomSafeNumberDialogType.APP_DRAWER-> moveScreen(HomSafeNumberDialogType.APP_DRAWER)
                HomSafeNumberDialogType.LIMIT_TIME -> {
                    enabledLimitTime()
                }
                HomSafeNumberDialogType.REPORT -> moveScreen(HomSafeNumberDialogType.REPORT)
                HomSafeNumberDialogType.SALES_KIT -> moveScreen(HomSafeNumberDialogType.SALES_KIT)
                else-> {
                    showSafeNumberDialog(false, HomSafeNumberDialogType.NONE)
                }
            }
        }

        val onEnterPin: (String) -> Unit = {
            onChangedSafeNumber(it)
        }

        SafeNumberDialog(
            uiState = safeNumberDialogUiState,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onChangedSafeNumber = onEnterPin,
        )
    }

    // GPS 기능 유무 체크
    if (uiState.hasGpsHardware == false) {
        // Only an explicit false shows this; null shows nothing. Confirming sets true, so the
        // dialog does not reappear, then enters Wittiverse.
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
        MessageDialog(
            title = "알림",
            message = "위치 정보 이용에 대한 권한을 허용하면\n보다 다양한 서비스를 이용할 수 있습니다.\n\n앱 설정에서 접근 권한을 확인하시겠습니까?",
            icon = painterResource(id = R.drawable.robot_error),
            onResult = {
                when (it) {
                    MessageDialogResult.POSITIVE -> {
                        // Enabled before leaving, so the user can navigate inside system settings.
                        // gpsLauncher's callback disables it again.
                        KioskUtil.enableNavigationBar(context, true)
                        OutLink.intentSetting(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                            launcher = gpsLauncher
                        )
                    }
                    else -> {
                        // Declining clears the prompt with null and still enters Wittiverse
                        // without location.
                        isChangedGps(null)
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
        // A missing reward amount is shown as "X 0".
        val point = "X ${uiState.rwrdPnt ?: 0}"
        val painter = painterResource(id = R.drawable.wittypang)
        val painterBackground = painterResource(id = R.drawable.reward_back)
        val painterReward = painterResource(id = R.drawable.reward)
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
        // A null mission list is shown as an empty list.
        TodayMissionListDialog(
            missionList = uiState.missionList ?: listOf(),
            title = "${uiState.childNm} 님의 오늘의 학습",
            highlight = uiState.childNm,
            subTitle = "오늘의 학습을 모두 완료하고, 위티버스에 입장해 보세요.",
            moveWebView = {checkWebView(it)},
            onDismiss = {showTodayMissionPopup(false)},
            moveWittiverse = {
                moveWittiverse(context)
            },
            enabledTodayMissionSkip = uiState.enabledTodayMissionSkip,
        )
    }

    //미션 완료 팝업
    if(uiState.showTodayMissionCompletePopup == true) {
        val point = "X ${uiState.rewardPoint ?: 0}"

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
                    // Both results clear the popup with null. The other result also enters
                    // Wittiverse first.
                    RewardDialogResult.POSITIVE -> {
                        showTodayMissionCompletePopup(null)
                    }
                    else -> {
                        moveWittiverse(context)
                        showTodayMissionCompletePopup(null)
                    }
                }

            },
        )
    }

    //하루 이용시간 종료 팝업
    if(uiState.showLimitTimeDialog) {
        val painter = painterResource(id = R.drawable.robot_sleep)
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

    // Drawn before Screen so it sits behind all content. FillWidth scales to the width and may
    // crop vertically.
    Image(
        painter = backgroundImage,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth,
    )

    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isScreenLock = uiState.isScreenLock,
        isRefreshing = uiState.isRefreshing,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 상단 여백
            SpacerWeight()

            // 상단 영역
            TopContent(
                onTap = { type ->
                    when (type) {
                        // REPORT opens directly. Every other top-bar target goes through the safe
                        // number dialog first.
                        HomSafeNumberDialogType.REPORT -> moveScreen(type)
                        else -> showSafeNumberDialog(true, type)
                    }
                },
                batteryLevel = uiState.batteryLevel,
                batteryPlug = uiState.batteryPlug,
                parentName = uiState.parentName,
                childNm = uiState.childNm,
                childAge = uiState.childAge.toString(),
                partnerType = uiState.partnerType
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
                // Switching tabs resets the list to the top, matching the reset done when the
                // child changes.
                coroutineScope.launch { state.scrollToItem(0) }
            }

            SpacerWeight()

            // 컨텐츠 영역
            CurriculumList(state, uiState.curriculumItems, uiState.selectedCurriculumType) { checkWebView(it) }

            //간격
            SpacerWeight()

            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                InfiniteLoopPager(bottomBannerList = uiState.bottomBannerList,
                    refresh = { refreshToken(context) },
                    onTap = { showTodayMissionPopup(true) },
                    allCompleteYn = uiState.allCompleteYn)

                // This list order sets the left-to-right order of the shortcut buttons.
                listOf(CurriculumType.MEW, CurriculumType.BOOK, CurriculumType.TV).forEach {
                    // Each column takes equal weight. These pixel widths only size the image
                    // inside it, for example BOOK at 157px.
                    val manuWidth = when(it) {
                        CurriculumType.BOOK ->  convertPxToDpWidth(157)
                        CurriculumType.MEW -> convertPxToDpWidth(132)
                        CurriculumType.TV -> convertPxToDpWidth(120)
                        else -> convertPxToDpWidth(132)
                    }
                    // WebViewType.valueOf needs a WebViewType constant with the same name as MEW,
                    // BOOK and TV. Otherwise the tap throws IllegalArgumentException.
                    Column(modifier = Modifier.weight(1f).click(onClick = { moveWebViewHome(WebViewType.valueOf(it.name)) }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = when (it) {
                                CurriculumType.BOOK -> {
                                    painterResource(R.drawable.btn_wittylibrary)
                                }

                                CurriculumType.MEW -> {
                                    painterResource(R.drawable.btn_mewhome)
                                }

                                CurriculumType.TV -> {
                                    painterResource(
                                        R.drawable.btn_wittytv
                                    )
                                }

                                else -> painterResource(R.drawable.reward)
                            },
                            contentDescription = null,

                            modifier = Modifier.size(
                                width = manuWidth,
                                height = convertPxToDpHeight(135)
                            ),
                        )
                    }
                }
            }
        }
    }
}
