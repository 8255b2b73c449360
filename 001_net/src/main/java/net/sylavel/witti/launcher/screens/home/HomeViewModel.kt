/*
 * Runs the home screen by keeping a HomeUiState in a MutableStateFlow and changing it through
 * updateUiState, mostly with small update objects. onResume restarts battery observation and then,
 * in one coroutine, checks the app policy first. Curriculum, attendance, the safe number and time
 * limit settings, and today's mission load only when no update popup is pending. The time limit is
 * kept in deviceDataStore: on a new day it can be switched back on with a fresh expiration, and a
 * single limitTimeJob waits until that time to show the limit dialog. Opening Wittiverse passes
 * stored user credentials to OutLink.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.api.UpdateServiceRepo
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.base.callWithRetry
import net.sylavel.witti.launcher.data.attendance.AttendanceRequest
import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.getXDeviceInfo
import net.sylavel.witti.launcher.receiver.BatteryReceiver
import net.sylavel.witti.launcher.screens.webview.WebViewType
import net.sylavel.witti.launcher.ui.navigation.AppDestinations
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.date.todayDate
import net.sylavel.witti.launcher.util.date.updateExpirationTime
import net.sylavel.witti.launcher.util.gps.GpsUtil
import net.sylavel.witti.launcher.util.link.AppListUtil
import net.sylavel.witti.launcher.util.link.OutLink
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.screens.home.checkWebView as setWebViewArgsOf

/**
 * Screen state is exposed read-only as uiState, and only this class writes _uiState.
 */
class HomeViewModel @Inject constructor(
    private val  savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore,
    val userServiceRepo: UserServiceRepo,
    val updateServiceRepo: UpdateServiceRepo,
    val deviceDataStore: DeviceDataStore
) : BaseViewModel(), HasUiState<HomeUiState> {
    private val _uiState = MutableStateFlow(HomeUiState())
    override val uiState: StateFlow<HomeUiState> = _uiState
    private val batteryReceiver = BatteryReceiver()
    /**
     * Holds at most one pending limit-popup coroutine, because checkTimeLimit cancels the old job
     * before starting a new one.
     */
    private var limitTimeJob: Job? = null
    /**
     * Holds the current battery collector so observeBatteryStatus can replace it instead of
     * stacking collectors on each resume.
     */
    private var batteryJob: Job? = null

    fun onResume(context: Context){
        observeBatteryStatus(context)
        viewModelScope.launch {
            updateAppsListCheck()
            // updateAppsListCheck suspends until its flow completes, so this flag already reflects
            // whatever that check's collector wrote. When an update popup is pending, every later
            // load in this coroutine is skipped.
            if (uiState.value.showAppUpdatePopup) return@launch
            curriculum()
            attendance()
            getSafeNumberDialogUiState()
            todayMission()
        }
    }

    /**
     * Switches the time limit off in both the UI state and the store. It also sets
     * disableLimitTimePopup, so the next date change seen in getSafeNumberDialogUiState turns the
     * limit back on.
     */
    fun enabledLimitTime() {
        viewModelScope.launch {
            updateUiState(DisableLimitTimeUpdate)
            deviceDataStore.setEnabledLimitTime(false)
            deviceDataStore.setDisableLimitTimePopup(true)
        }
    }

    // 안심번호 다이얼로그 설정
    private suspend fun getSafeNumberDialogUiState() {
        // first() takes the single current value from each store flow instead of observing it.
        val storedDate = deviceDataStore.currentDate.first()
        val disableLimitTimePopup = deviceDataStore.disableLimitTimePopup.first()

        // 날짜 변경 시 플래그 초기화
        if (storedDate != todayDate()){
            // 현재일 저장
            deviceDataStore.setCurrentDate(todayDate())
            // 날짜 변경시 설정된 시간 확인
            if(disableLimitTimePopup) {
                // This reset runs only on the first check of a new day, and only if the limit had
                // been switched off through enabledLimitTime.
                deviceDataStore.setEnabledLimitTime(true)
                deviceDataStore.setDisableLimitTimePopup(false)
                // 갱신된 만료시간 (밀리초) 저장
                val remainingTimeMillis = deviceDataStore.limitHour.first()
                // The new expiration is derived from the stored limitHour and saved, so the reads
                // below pick it up.
                deviceDataStore.setExpirationTime(updateExpirationTime(remainingTimeMillis))
            }

        }

        // These reads come after the daily reset on purpose, so the dialog state and the limit
        // check see the values just written.
        val safeNumber = deviceDataStore.safeNumber.first()
        val enabledSafeNumber = deviceDataStore.enabledSafeNumber.first()
        val enabledLimitTime = deviceDataStore.enabledLimitTime.first()
        val expirationTime = deviceDataStore.expirationTime.first()

        updateUiState(SafeNumberDialogUpdate(safeNumber, enabledSafeNumber))

        checkTimeLimit(enabledLimitTime, expirationTime)
    }

    // 시간확인
    private fun checkTimeLimit(
        enabledLimitTime: Boolean, expiration:Long
    ) {
        // Cancelling first means the old pending popup is dropped even when no new job is started,
        // for example when the limit is off or the expiration is 0.
        limitTimeJob?.cancel()
        if (enabledLimitTime &&  expiration > 0) {
            limitTimeJob = viewModelScope.launch {
                // 만료 시각까지 대기 후 제한 팝업 표시
                delay(expiration - System.currentTimeMillis())
                updateUiState { copy(showLimitTimeDialog = true) }
            }
        }
    }

    fun showSafeNumberDialog(show: Boolean, type: HomSafeNumberDialogType) {
        viewModelScope.launch {
            updateUiState(SafeNumberDialogUpdater(show, type))
        }
    }

    /**
     * After the new number is saved, the dialog state is reloaded, which also runs the time-limit
     * check again.
     */
    fun onChangedSafeNumber(safeNumber: String) {
        viewModelScope.launch {
            deviceDataStore.setSafeNumber(safeNumber)
            getSafeNumberDialogUiState()
        }

        // This runs as soon as the coroutine is launched, so the snackbar appears before the save
        // has finished.
        showSnackBarMessage("안심 번호가 변경되었습니다.")
    }

    fun observeBatteryStatus(context: Context) {
        // Every call replaces the previous collector, which writes the latest battery status to
        // the UI state.
        batteryJob?.cancel()
        batteryJob = viewModelScope.launch {
            batteryReceiver.batteryStatusFlow(context).collect(BatteryStatusCollector(this@HomeViewModel))
        }
    }

    fun unregisterBatteryReceiver(context: Context) {
        batteryReceiver.unregisterBatteryReceiver(context)
    }

    /**
     * With the default null, the stored space check result is cleared.
     */
    fun showStorageFailDialog(spaceCheckResult: UpdateCheckUtil.SpaceCheckResult? = null) {
        viewModelScope.launch {
            updateUiState { copy(spaceCheckResult = spaceCheckResult) }
        }
    }

    // l버전 체크
    internal fun isCheckLVersion(deviceAppInfoList: List<DeviceAppInfo>?) {
        // Server entries are matched by package id. A missing list or entry counts as version 0
        // and never triggers a popup.
        val launcher = deviceAppInfoList?.firstOrNull { it.appPkgId ==  Constant.launcherPackageName }
        val unity = deviceAppInfoList?.firstOrNull { it.appPkgId ==  Constant.unityPackageName }
        // An app that is not installed reads as version 0. Any positive server version for it then
        // counts as newer.
        val launcherVersion = UpdateCheckUtil.getInstalledVersion(App.context, App.context.packageName)?.longVersionCode ?: 0L
        val unityVersion = UpdateCheckUtil.getInstalledVersion(App.context, Constant.unityPackageName)?.longVersionCode ?: 0L

        // At most one popup is emitted, and the launcher wins. Example: launcher server version
        // 120 against installed 115 shows the launcher popup, and Unity is not checked.
        if ((launcher?.appVerId ?: 0) > launcherVersion) {
            emitUpdatePopup(launcher)
        }else if ((unity?.appVerId ?: 0) > unityVersion) {
            emitUpdatePopup(unity)
        }
    }


    private fun emitUpdatePopup(appInfo: DeviceAppInfo?) {
        viewModelScope.launch {
            updateUiState(EmitUpdatePopupUpdate(appInfo))
        }
    }

    fun setAppUpdatePopup(show: Boolean) {
        viewModelScope.launch {
            updateUiState(AppUpdatePopupUpdater(show))
        }
    }

    fun onClickCurriculumType(curriculumType: CurriculumType) {
        viewModelScope.launch {
            updateUiState(CurriculumTypeUpdate(curriculumType))
        }
    }

    /**
     * There are three outcomes: GPS is on, so the flag is set and Wittiverse opens; GPS is off, so
     * the flag is cleared; or there is no GPS hardware, so the state is reset.
     */
    internal fun isGpsChecked(context: Context) {
        // GPS 하드웨어 지원 여부 확인
        if (GpsUtil.hasGpsHardware(context)) {
            // GPS 활성화 여부 확인
            if (GpsUtil.isGpsEnabled(context)) {
                updateUiState(SetGpsCheckedTrue)
                moveWittiverse(context)
            } else {
                updateUiState(SetGpsCheckedFalse)
            }
        } else {
            updateUiState(ResetGpsCheckedState)
        }
    }

    fun moveWittiverse(context:Context) {
        try {
            if (AppListUtil.isAppInstalled(context, Constant.unityPackageName)) {
                Logger.d("유니티 앱이 설치되어 있음.")
                viewModelScope.launch {
                    // When the guide flag is stored as true, the guide move is set in the UI state
                    // before the external app is opened.
                    if (deviceDataStore.showTodayMissionGuide.first()) {
                        moveTodayMissionGuide(true)
                    }
                    val childId = userDataStore.childId.first()
                    val childNm = userDataStore.childNm.first()
                    val token = userDataStore.token.first()
                    val refreshToken = userDataStore.refreshToken.first()
                    val xDeviceInfo = getXDeviceInfo(context)
                    val aid = userDataStore.aid.first()
                    val apw = userDataStore.apw.first()
                    val partnerType = userDataStore.partnerType.first()

                    // Every value passed here is read once from the stores in the lines above, so
                    // the launch uses whatever is stored at that moment.
                    OutLink.intentWittiverse(
                        context = context,
                        childId = childId,
                        childName = childNm,
                        token = token,
                        refreshToken = refreshToken,
                        xDeviceInfo = xDeviceInfo,
                        aid = aid,
                        apw = apw,
                        ptnrTp = partnerType
                    )
                }
            } else {
                Logger.d("유니티 앱이 설치되어 있지 않습니다.")
            }
        } catch (e: Exception) {
            Logger.d(e.message.toString())
        }
    }

    fun checkWebView(context: Context,item: AllItem? = null, type: WebViewType) {
        viewModelScope.launch {
            // The fuller form in CheckWebView.kt: network check, then the route's arguments.
            setWebViewArgsOf(context, item, type)
        }
    }

    /**
     * Passing null clears the arguments.
     */
    fun setWebViewArgs(args: AppDestinations.WebView? = null) {
        viewModelScope.launch {
            updateUiState { copy(webViewArgs = args) }
        }
    }

    fun isChangedGps(enable: Boolean?) {
        viewModelScope.launch {
            updateUiState(ChangedGpsUpdate(enable))
        }
    }

    fun hasGpsHardware(enable: Boolean) {
        viewModelScope.launch {
            updateUiState(GpsHardwareUpdate(enable))
        }
    }



    fun moveTodayMissionGuide(isMove: Boolean) {
        viewModelScope.launch {
            updateUiState(MoveTodayMissionUpdate(isMove))
        }
    }

    fun setIsAttend(status: Boolean?) {
        viewModelScope.launch {
            updateUiState(IsAttendUpdater(status))
        }
    }

    fun showTodayMissionPopup(show: Boolean) {
        viewModelScope.launch {
            updateUiState(ShowTodayMissionPopupReducer(show))
        }
    }

    fun showTodayMissionCompletePopup(show: Boolean?) {
        viewModelScope.launch {
            updateUiState(TodayMissionPopupUpdater(show))
        }
    }

    /**
     * 앱정책 확인
     */
    private suspend fun updateAppsListCheck() {
        // callWithRetry gets this method as its retry action and the repository call as the
        // request. flowOn moves the request onto the IO dispatcher, while collection stays on the
        // caller's dispatcher.
        callWithRetry({ updateAppsListCheck() }) { updateServiceRepo.updateAppsList("1102", "B") }
            .flowOn(Dispatchers.IO)
            .collect(UpdateAppsListErrorCollector(this))
    }

    /**
     * 커리큘럼 API 호출
     */
    internal suspend fun curriculum() {
        // The loading state is set before any store read, so the indicator shows during the whole
        // fetch.
        updateUiState(CurriculumLoadingState)
        try {
            val userName = userDataStore.parentName.first()
            val childNm = userDataStore.childNm.first()
            val partnerType = userDataStore.partnerType.first()
            val memTp = userDataStore.memTp.first()


            // Collection suspends here until the curriculum flow finishes. retryCurriculum is
            // handed over as the retry action.
            collectCurriculum(this, { retryCurriculum() }, CurriculumCollector(this, userName, childNm, partnerType, memTp))
        } catch (e: Exception) {
            Logger.d("exception: " + e.message)
        }
        // Runs after both success and a caught exception, so the loading indicator and the screen
        // lock are always cleared.
        updateUiState { copy(isLoading = false, isScreenLock = false) }
    }

    private suspend fun attendance() {
        try {
            // This is true only when the local time formats exactly to midnight. At 00:00:00 it is
            // true, and at 00:00:01 it is false.
            val isAppOpened = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(Date()) == "00:00:00"

            val attendanceRequest = AttendanceRequest(isAppOpened)
            // A retry re-enters attendance, which builds a new request and recomputes the midnight
            // flag.
            callWithRetry({ attendance() }) { userServiceRepo.attendance(attendanceRequest) }
                .flowOn(Dispatchers.IO)
                .collect(AttendanceResultCollector(this))


        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the onResume coroutine goes on to the safe
            // number check.
            Logger.d("exception: " + e.message)
        }


    }



    fun refreshToken(context: Context) {
        viewModelScope.launch {
            // The new tokens are stored, then GPS is checked before Wittiverse opens.
            issueTokenWithRetry(RefreshTokenCollector(this@HomeViewModel, context), this@HomeViewModel, RefreshTokenAction(this@HomeViewModel, context), this@HomeViewModel)

        }
    }

    /**
     * The mission state is loaded in its own coroutine, so onResume does not wait for it.
     */
    private fun todayMission() {
        viewModelScope.launch {
            val enableTodayMissionSkip = deviceDataStore.enableTodayMissionSkip.first()
            updateUiState(TodayMissionReducer(enableTodayMissionSkip))
        }
    }

}
