package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.data.curriculum.MissionItem
import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialogUiState
import net.sylavel.witti.launcher.network.apiBaseUrl
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs
import net.sylavel.witti.launcher.ui.navigation.AppDestinations
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.link.AppListUtil

/** The system property that points Home's banners at a media server. */
const val MEDIA_URL_PROPERTY = "witti.media.url"

/** The banners' server, read when a state is made; unset, the API server's images on this machine. */
val mediaBaseUrl: String
    get() = System.getProperty(MEDIA_URL_PROPERTY) ?: "$apiBaseUrl/images"

/**
 * Immutable screen state; every field has a default, so HomeUiState() is a complete starting state
 * and changes are made with copy(). It starts with isLoading and isScreenLock true and
 * isRefreshing false. The nullable Booleans (isGpsEnabled, isAttend, the today-mission popup
 * flags, allCompleteYn) default to null, so a value not yet set stays distinct from an explicit
 * false. bottomBannerList starts with three banner URLs on mediaBaseUrl that remain until replaced.
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    val isScreenLock: Boolean = true,
    val isRefreshing: Boolean = false,
    val batteryLevel: Int = 0,
    val batteryPlug: Boolean = false,
    val showSafeNumberDialog: Boolean = false,
    val safeNumberDialogUiState: SafeNumberDialogUiState = SafeNumberDialogUiState(),
    val showLimitTimeDialog: Boolean = false,
    val homSafeNumberDialogType: HomSafeNumberDialogType = HomSafeNumberDialogType.NONE,
    val showAppUpdatePopup: Boolean = false,
    val updateInstallerArgs: UpdateInstallerArgs? = null,
    val fileSize: Long = 0,
    val webPath: String = "",
    val fileNmRl: String = "",
    val appPkgId: String = "",
    val installedApps: List<AppListUtil.LaunchableApp> = emptyList(),
    val spaceCheckResult: UpdateCheckUtil.SpaceCheckResult? = null,
    val mainTitle: String = "",
    val subTitle: String = "",
    val week: Int = 0,
    val month: Int = 0,
    val parentName: String = "",
    val currentChildNm: String = "",
    val childNm: String = "",
    val childAge: Int = 0,
    val curriculumTp: Int = 0,
    val curriculumItems: List<AllItem> = emptyList(),
    val selectedCurriculumType: CurriculumType = CurriculumType.ALL,
    val parentTp: String? = null,
    val bottomBannerList: List<String> = listOf(
        "$mediaBaseUrl/launcher/btg/banner/banner2.png",
        "$mediaBaseUrl/launcher/btg/banner/banner3.png",
        "$mediaBaseUrl/launcher/btg/banner/banner4.png"
    ),
    val webViewArgs: AppDestinations.WebView? = null,
    val isGpsEnabled: Boolean? = null, // GPS 설정 상태
    val hasGpsHardware: Boolean = true,
    val partnerType: String? = null,
    val memTp: String? = null,
    val moveTodayMissionGuide: Boolean = false,
    val isAttend: Boolean? = null,
    val rwrdPnt: Int? = null,
    val rewardPoint: Int? = null,
    val showTodayMissionCompletePopup: Boolean? = null,
    val showTodayMissionPopup: Boolean? = null,
    val allCompleteYn: Boolean? = null,
    val missionList : List<MissionItem>? = null,
    val enabledTodayMissionSkip: Boolean = false
)
