/*
 * Drives the start screen as a chain of steps that each report progress by posting updates to the
 * shared UI state. Overlay permission is checked first, then the network, then the list of
 * installed-app updates, which is fetched with retry and compared against installed package
 * versions. The chain ends by routing to the next screen, using the login data in the data stores
 * and preferences. moveScreen must run before that routing can happen, because navigation needs
 * the context it saves.
 */
package net.sylavel.witti.launcher.screens.start

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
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
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.PreferenceManager
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.screens.start.preferenceToDatastore as preferenceToDatastoreTask

class StartViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore,
    val deviceDataStore: DeviceDataStore,
    val userServiceRepo: UserServiceRepo,
    val updateServiceRepo: UpdateServiceRepo,
) : BaseViewModel(), HasUiState<StartUiState> {

    /**
     * Private mutable backing store; the UI only ever sees it through the read-only uiState.
     */
    private val _uiState = MutableStateFlow(StartUiState())
    override val uiState: StateFlow<StartUiState> = _uiState

    /**
     * Set only by moveScreen; while it is null, navigateToNextScreen returns without doing
     * anything.
     */
    private var savedContext : Context? = null

    /**
     * When granted, the unknown-app dialog closes. A denial shows it.
     */
    fun onUnknownAppResult(context: Context, granted: Boolean) {
        if (granted) {
            viewModelScope.launch {
                updateUiState(UnknownAppGrantedUpdate)
            }
        } else {
            viewModelScope.launch { updateUiState(UnknownAppDeniedUpdate) }
        }
    }

    fun onOverlayResult(context: Context, granted: Boolean) {
        if (granted) {
            viewModelScope.launch { updateUiState(OverlayGrantedUpdate) }
            // The network check starts only after the overlay permission is granted; a denial ends
            // the chain here.
            checkNetwork(context)
        } else {
            viewModelScope.launch { updateUiState(OverlayDeniedUpdate) }
        }
    }

    fun checkNetwork(context: Context, ) {
        viewModelScope.launch {
            checkNetworkCoroutine(context)
        }
    }

    fun moveScreen(context: Context) {
        savedContext = context
        updateAppsListCheck()
    }

    /**
     * 설치앱 업데이트 여부 확인 체크
     */
    fun updateAppsListCheck() {
        viewModelScope.launch {
            Logger.d("📱 앱 업데이트 체크 시작")
            // On failure, callWithRetry is given this same method, so a retry restarts the whole
            // update check. The results are handed to UpdateAppsListCheckCollector.
            callWithRetry({ updateAppsListCheck() }) {
                updateServiceRepo.updateAppsList("1102", "B")
            }.collect(UpdateAppsListCheckCollector(this@StartViewModel))
        }
    }

    /**
     * 버전 정보 체크
     */
    fun isCheckLatestVersion(deviceAppInfoList: List<DeviceAppInfo>) {
        // 런처와 유니티 앱의 업데이트 상태 확인
        val launcherApp = deviceAppInfoList.find { it.appPkgId == Constant.launcherPackageName }
        // The server entries are matched by the package names in Constant. Below, the installed
        // launcher version is read from the running app's own package name, not from
        // Constant.launcherPackageName.
        val unityApp = deviceAppInfoList.find { it.appPkgId == Constant.unityPackageName }

        // 실제 설치된 버전 가져오기
        val launcherInstalledVersion = UpdateCheckUtil.getInstalledVersion(
            App.context,
            App.context.packageName
        )?.longVersionCode ?: 0
        // If no installed version is found, it counts as 0, so any positive server version will
        // ask for an update.
        val unityInstalledVersion = UpdateCheckUtil.getInstalledVersion(
            App.context,
            Constant.unityPackageName
        )?.longVersionCode ?: 0

        // 런처 업데이트 필요한지 체크
        val launcherNeedsUpdate = (launcherApp?.appVerId ?: 0) > launcherInstalledVersion
        Logger.d("🔍 버전 체크 - 런처: 서버=${launcherApp?.appVerId ?: 0}, 설치=$launcherInstalledVersion")

        // 유니티 업데이트 필요한지 체크
        val unityNeedsUpdate = (unityApp?.appVerId ?: 0) > unityInstalledVersion
        Logger.d("🔍 버전 체크 - 유니티: 서버=${unityApp?.appVerId ?: 0}, 설치=$unityInstalledVersion")

        // The launcher is checked first, so at most one update is emitted per check. For example,
        // launcher server 5 with installed 5, and unity server 8 with installed 7, emits the unity
        // update. An app missing from the server list counts as version 0, which is never greater
        // than the installed version.
        when {
            launcherNeedsUpdate -> {
                Logger.d("🔄 런처 업데이트 필요")
                emitUpdateInfo(launcherApp)
            }
            unityNeedsUpdate -> {
                Logger.d("🔄 유니티 업데이트 필요")
                emitUpdateInfo(unityApp)
            }
            else -> {
                Logger.d("✅ 업데이트 필요 없음 - 다음 단계로 진행")
                // 업데이트가 없으면 바로 다음 단계로
                proceedAfterUpdateCheck()
            }
        }
    }
    
    /**
     * 업데이트 체크 완료 후 다음 단계로 진행
     */
    fun proceedAfterUpdateCheck() {
        // 저장된 context를 사용하여 다음 화면으로 이동
        navigateToNextScreen()
    }

    private fun emitUpdateInfo(appInfo: DeviceAppInfo?) {
        viewModelScope.launch {
            // Posts the chosen app's update info to the UI state; a null appInfo is passed through
            // unchanged.
            updateUiState(emitUpdateInfoUpdate(appInfo))
        }
    }

    fun setAppUpdatePopup(show: Boolean) {
        viewModelScope.launch {
            updateUiState(AppUpdatePopupUpdate(show))
        }
    }

    /**
     * A null result closes the dialog.
     */
    fun showStorageFailDialog(spaceCheckResult: UpdateCheckUtil.SpaceCheckResult? = null) {
        viewModelScope.launch {
            updateUiState(StorageFailDialogUpdate(spaceCheckResult))
        }
    }
    
    /**
     * Reads the current state snapshot, and continues to the next screen only when that snapshot
     * marks a pending resume after an update.
     */
    fun onResume() {
        // 업데이트 후 재시작 시 처리
        viewModelScope.launch {
            val value = uiState.value
            Logger.d("🔄 StartViewModel.onResume - needsResumeAfterUpdate=${value.needsResumeAfterUpdate}")
            if (value.needsResumeAfterUpdate) {
                // ResumeUpdate is applied before navigation is started.
                updateUiState(ResumeUpdate)
                Logger.d("✅ 업데이트 완료 후 다음 단계 진행")
                proceedAfterUpdateCheck()
            }
        }
    }

    private fun navigateToNextScreen() {
        // Quietly does nothing if moveScreen has never stored a context.
        val context = this.savedContext ?: return
        viewModelScope.launch {
            // Each flow is read once with first(), so later changes to the stores do not route the
            // screen again.
            val isLogin = userDataStore.isLogin.first()
            val childId = userDataStore.childId.first()
            val showTodayMissionGuide = deviceDataStore.showTodayMissionGuide.first()
            val id = PreferenceManager.getAID(context)
            val pw = PreferenceManager.getAPW(context)
            val enableSafeNumber = PreferenceManager.getEnableSafeNumber(context)
            val appPassword = PreferenceManager.getAppPassword(context)

            // A login flag set together with a non-empty childId goes to the mission guide or
            // home. Otherwise, if either a stored id or a stored password exists, those values are
            // copied into the datastore. With neither, the initialize screen is shown. For
            // example, isLogin true with an empty childId and a stored id takes the copy path.
            if (isLogin && childId.isNotEmpty()) {
                if (showTodayMissionGuide)
                    updateUiState(MoveTodayMissionGuideUpdate)
                else
                    updateUiState(MoveHomeUpdate)
            } else {
                if (id.isNotEmpty() || pw.isNotEmpty()) {
                    preferenceToDatastore(id, pw, appPassword, enableSafeNumber)
                } else {
                    // ID와 PW가 모두 없는 경우 로그인 화면으로
                    updateUiState(MoveInitializeUpdate)
                }
            }
        }
    }

    /**
     * Runs the imported preferenceToDatastore task in viewModelScope and returns the launched Job.
     */
    private fun preferenceToDatastore(
        id: String,
        pw: String,
        appPassword: String,
        enableSafeNumber: Boolean
    ) = viewModelScope.launch {
        preferenceToDatastoreTask(id, pw, appPassword, enableSafeNumber)
    }

    /**
     * Starts loginCoroutine with the given credentials in viewModelScope and returns at once,
     * before the login finishes.
     */
    fun login(
        id: String,
        pw: String,
        parentPassword: String,
        enableSafeNumber: Boolean
    ) {
        viewModelScope.launch {
            loginCoroutine(id, pw, parentPassword, enableSafeNumber)
        }
    }
}
