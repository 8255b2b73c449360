/*
 * Wraps device-management calls that lock the device into a kiosk: hiding system and navigation
 * bars, allowing or blocking hardware keys, allowing settings changes, whitelisting the launcher
 * package, setting keyboard mode and locale, and starting or stopping pro kiosk mode. initializer
 * applies a fixed sequence of these at setup, and the other methods can be called alone. Each
 * method fetches its manager from EnterpriseDeviceManager.getInstance(context) or
 * CustomDeviceManager.getInstance() on every call, so the object keeps no state. Most methods
 * catch SecurityException and only log it, so a refused call leaves the device unchanged without
 * telling the caller; setHomeKeyState, enableKioskMode and disableKioskMode catch nothing.
 */
package net.sylavel.witti.launcher.util

import android.content.Context
import android.view.KeyEvent

import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.application.ApplicationPolicy
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.ProKioskManager
import com.samsung.android.knox.custom.SettingsManager
import com.samsung.android.knox.custom.SystemManager
import com.samsung.android.knox.kiosk.KioskSetting
import com.samsung.android.knox.restriction.RestrictionPolicy

object KioskUtil {

    /**
     * Settings changes are always allowed, and the keyboard mode and battery whitelist are applied
     * on every call; addPackagesToForceStopBlackList is not part of this sequence.
     */
    fun initializer(context: Context, enableSystemBar: Boolean, enableNavigationKeys: Boolean) {
        // 최근 앱/홈 키는 인자에 따라 설정하고, 뒤로 가기 키(기본 런처이면 홈 키도)는 항상 허용
        enableNavigationKeys(
            mutableListOf(
                KeyEvent.KEYCODE_APP_SWITCH,
                KeyEvent.KEYCODE_HOME
            ), context, enableNavigationKeys)
        // Runs after the first call so that, when this app resolves as the home activity,
        // KEYCODE_HOME is allowed last even if enableNavigationKeys was false; with the calls
        // swapped, the flag would decide the home key.
        enableNavigationKeys(
            mutableListOf(
                KeyEvent.KEYCODE_BACK
            ).apply {
                // True only when the package resolved for the HOME intent is this app's own
                // package.
                if (LauncherUtil.isDefaultLauncher(context)) {
                    add(KeyEvent.KEYCODE_HOME)
                }
            }, context, true)
        // Passing false hides the bar, because enableSystemBar inverts the flag for hideSystemBar.
        enableSystemBar(context, enableSystemBar)
        allowSettingsChanges(context, true)
        setKeyboardSettingBlock()
        addAppToBatteryOptimizationWhitelist(context)
    }

    // 시스템 바를 표시 또는 숨기는 함수
    fun enableSystemBar(context: Context, isEnable: Boolean) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val kioskMode = enterpriseDeviceManager.kioskMode
        try {
            // The result is only logged and is not returned, so callers cannot tell whether the
            // bar changed.
            val res = kioskMode.hideSystemBar(!isEnable)
            Logger.d("setCustomKiosk hideSystemBar=$res")
        } catch (e: SecurityException) {
            Logger.e("setCustomKiosk hideSystemBar SecurityException=$e")
        }
    }

    /**
     * The list is passed through unchanged: true allows the listed keys and false blocks them. No
     * result is checked, and a refused call is only logged.
     */
    fun enableNavigationKeys(hwKeyIds: MutableList<Int>, context: Context, isEnable: Boolean) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val kioskMode = enterpriseDeviceManager.kioskMode
        try {
            kioskMode.allowHardwareKeys(hwKeyIds, isEnable)
        } catch (e: SecurityException) {
            Logger.e("setCustomKiosk hideSystemBar SecurityException=$e")
        }

    }

    fun allowSettingsChanges(context: Context, isEnable: Boolean) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val restrictionPolicy: RestrictionPolicy = enterpriseDeviceManager.restrictionPolicy

        try {
            // The Boolean result is only logged; isEnable is passed as given.
            val result: Boolean = restrictionPolicy.allowSettingsChanges(isEnable)
            Logger.d("allowSettingsChanges: 설정 접근 = $result")
        } catch (e: SecurityException) {
            Logger.e("allowSettingsChanges SecurityException=$e")
        }
    }

    /**
     * 지정된 앱을 배터리 최적화 예외 목록에 추가합니다.
     */
    fun addAppToBatteryOptimizationWhitelist(context: Context) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val applicationPolicy: ApplicationPolicy = enterpriseDeviceManager.applicationPolicy

        // Built before the try, so an exception thrown by getPackageSignature, such as a missing
        // package, reaches the caller instead of being logged.
        val appIdentity = AppIdentity(
            Constant.launcherPackageName,
            LauncherUtil.getPackageSignature(context, Constant.launcherPackageName)
        )

        try {
            val result = applicationPolicy.addPackageToBatteryOptimizationWhiteList(appIdentity)
            // Per the log texts, 0 means success, -1 bad input, -3 signature mismatch and -2 an
            // unknown error; every outcome, including unknown codes, is only logged.
            when (result) {
                0 -> Logger.d("배터리 최적화 예외 목록 추가 성공")
                -1 -> Logger.d("입력값이 잘못되었습니다")
                -3 -> Logger.d("앱 서명이 일치하지 않습니다")
                -2 -> Logger.d("알 수 없는 오류 발생")
                else -> Logger.d("예상치 못한 결과: $result")
            }
        } catch (e: SecurityException) {
            Logger.d("필요한 권한이 없습니다: ${e.message}")
        }
    }


    /**
     * 지정된 패키지들을 강제 중지 블랙리스트에 추가합니다.
     */
    fun addPackagesToForceStopBlackList(context: Context) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val applicationPolicy: ApplicationPolicy = enterpriseDeviceManager.applicationPolicy

        // Only the launcher's own package is listed, so each call submits this one entry.
        val packageParams = listOf(
            Constant.launcherPackageName,
        )

        try {
            // The Boolean result is only logged; no caller learns whether the package was added.
            val result = applicationPolicy.addPackagesToForceStopBlackList(packageParams)
            if (result) {
                Logger.d("강제중지 리스트 추가 성공")
            } else {
                Logger.d("강제중지 리스트 추가 실패")
            }
        } catch (e: SecurityException) {
            Logger.d("필요한 권한이 없습니다: ${e.message}")
        }
    }

    /**
     * 키보드 모드를 2로 설정
     */
    fun setKeyboardSettingBlock() {
        // Needs no Context, because CustomDeviceManager.getInstance() takes none.
        val customDeviceManager = CustomDeviceManager.getInstance()
        val systemManager: SystemManager = customDeviceManager.systemManager

        try {
            // The value 2 is passed unchanged, and the result is only logged.
            val result = systemManager.setKeyboardMode(2)
            Logger.d("allowSettingsChanges: 설정 접근 = $result")
        } catch (e: SecurityException) {
            Logger.e("allowSettingsChanges SecurityException=$e")
        }
    }

    /**
     * 시스템 언어 변경
     */
    fun changeSystemLocale(language: String, country: String) {
        try {
            // The manager is fetched inside the try, so any exception while getting it is also
            // caught and logged.
            val customDeviceManager: CustomDeviceManager = CustomDeviceManager.getInstance()
            val settingsManager: SettingsManager = customDeviceManager.settingsManager

            val result = settingsManager.setSystemLocale(language, country)
            // Only 0 is logged as success; any other code is logged as failure.
            Logger.d("KnoxLocale setSystemLocale result: ${if (result == 0) "언어 변경 성공" else "언어 변경 실패"}")
        } catch (e: SecurityException) {
            Logger.e("KnoxLocale 권한 없음: ${e.message}")
        } catch (e: Exception) {
            Logger.e("KnoxLocale 기타 오류: ${e.message}")
        }
    }

    /**
     * 키오스크 모드 시작
     */
    fun startKiosk() {
        try {
            val customDeviceManager: CustomDeviceManager = CustomDeviceManager.getInstance()
            val proKioskManager: ProKioskManager = customDeviceManager.proKioskManager

            // stopKiosk passes the same password string as this call; the two must be changed
            // together.
            val result = proKioskManager.startProKioskMode(Constant.launcherPackageName, "<KIOSK_PASSWORD>")
            Logger.d("KnoxLocale setHomeActivity result: ${if (result == 0) "홈앱 변경 성공" else "홈앱 변경 실패"}")
        } catch (e: SecurityException) {
            Logger.e("KnoxLocale 권한 없음: ${e.message}")
        } catch (e: Exception) {
            Logger.e("KnoxLocale 기타 오류: ${e.message}")
        }
    }


    /**
     * 키오스크 모드 종료
     */
    fun stopKiosk() {
        try {
            val customDeviceManager: CustomDeviceManager = CustomDeviceManager.getInstance()
            val proKioskManager: ProKioskManager = customDeviceManager.proKioskManager

            // The result is only logged, as in startKiosk; 0 counts as success.
            val result = proKioskManager.stopProKioskMode("<KIOSK_PASSWORD>")
            Logger.d("KnoxLocale setHomeActivity result: ${if (result == 0) "홈앱 변경 성공" else "홈앱 변경 실패"}")
        } catch (e: SecurityException) {
            Logger.e("KnoxLocale 권한 없음: ${e.message}")
        } catch (e: Exception) {
            Logger.e("KnoxLocale 기타 오류: ${e.message}")
        }
    }


    // 홈 키 사용 여부를 설정하는 함수
    fun setHomeKeyState(context: Context, isEnable: Boolean) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val restrictionPolicy: RestrictionPolicy = enterpriseDeviceManager.restrictionPolicy
        // Nothing is caught here, so a SecurityException from the policy call reaches the caller.
        restrictionPolicy.setHomeKeyState(isEnable)
    }

    fun enableKioskMode(context: Context) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val kioskMode = enterpriseDeviceManager.kioskMode
        // Only the status bar and navigation bar fields are set; all other KioskSetting fields
        // keep their defaults.
        val kioskSetting = KioskSetting().apply {
            statusBar = false
            navigationBar = false
        }
        // No try block, so any exception from enableKioskMode propagates.
        kioskMode.enableKioskMode(kioskSetting)
    }
    fun disableKioskMode(context: Context) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val kioskMode = enterpriseDeviceManager.kioskMode
        // Sets three fields true, homeKey included, which the enable path leaves at its default.
        val kioskSetting = KioskSetting().apply {
            statusBar = true
            navigationBar = true
            homeKey = true
        }
        kioskMode.disableKioskMode(kioskSetting)
    }

    // 네비게이션 바를 표시 또는 숨기는 함수
    fun enableNavigationBar(context: Context, isEnable: Boolean) {
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        val kioskMode = enterpriseDeviceManager.kioskMode
        try {
            // hideNavigationBar takes the inverse flag, so isEnable = true shows the bar.
            val res = kioskMode.hideNavigationBar(!isEnable)
            // As in enableSystemBar, the result is only logged.
            Logger.d("setCustomKiosk hideNavigationBar=$res")
        } catch (e: SecurityException) {
            Logger.e("setCustomKiosk hideNavigationBar SecurityException=$e")
        }
    }
}
