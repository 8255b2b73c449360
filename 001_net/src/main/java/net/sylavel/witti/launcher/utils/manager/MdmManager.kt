/*
 * Handles device-admin and Knox license setup for the launcher. activeMdm opens the system
 * add-admin screen, and once the user accepts, MyDeviceAdminReceiver.onEnabled calls
 * activateKPELicense. Its asynchronous result goes through LicenseResultCallbackImpl to
 * handleLicenseCallbackResponse, and only a successful activation runs initializerKnox. That call
 * runs KioskUtil.initializer with system bar and navigation keys disabled, then installs the
 * update app from assets if it is absent. getKnoxCustomId reads the Knox service id only when the
 * model check passes, returning an empty string otherwise.
 */
package net.sylavel.witti.launcher.utils.manager

import android.app.Activity
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import com.samsung.android.knox.license.LicenseResult
import com.samsung.android.knox.license.LicenseResultCallback

import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.UpdateCheckUtil
import net.sylavel.witti.launcher.util.link.AppListUtil

object MdmManager {
    const val TAG = "MdmManager"

    /**
     * Re-evaluated on each access; true whenever Build.MODEL contains "SM" anywhere, for example
     * "SM-T500" gives true.
     */
    private val isSamsung get() = Build.MODEL.contains("SM")

    fun isMdmActive(context: Context): Boolean {
        // This is the same component used by activeMdm and disableMdm, so the check is false until
        // the user confirms the add-admin screen.
        val deviceAdmin = ComponentName(context, MyDeviceAdminReceiver::class.java)
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        return devicePolicyManager.isAdminActive(deviceAdmin)
    }

    // MDM Active
    fun activeMdm(context: Context) {
        val mAdminName = ComponentName(context, MyDeviceAdminReceiver::class.java
        )
        val mIntent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        mIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName)
        mIntent.putExtra(
            DevicePolicyManager.EXTRA_ADD_EXPLANATION,
            "Samsung MDM APIs"
        )
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This only opens the confirmation screen; activation is reported later through
        // MyDeviceAdminReceiver.onEnabled.
        context.startActivity(mIntent)
    }

    // MDM Disable
    fun disableMdm(context: Context) {
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // After removal the system calls MyDeviceAdminReceiver.onDisabled.
        devicePolicyManager.removeActiveAdmin(
            ComponentName(
                context,
                MyDeviceAdminReceiver::class.java
            )
        )
    }

    // KPE 라이선스 활성화
    fun activateKPELicense(context: Context) {
        try {
            val knoxEnterpriseLicenseManager =
                KnoxEnterpriseLicenseManager.getInstance(context.applicationContext)
            // Returns before the outcome is known; the result arrives later in
            // LicenseResultCallbackImpl.onLicenseResult.
            knoxEnterpriseLicenseManager.activateLicense(
                "KNOX-LICENSE-KEY-PLACEHOLDER", context.packageName,
                LicenseResultCallbackImpl()
            )
        } catch (e: Exception) {
            // Failures are only logged; there is no retry, and initializerKnox is not reached.
            Logger.d("activateKPELicense error: ${e.message}")
        }
    }

    // KPE 라이선스 결과 처리
    private fun handleLicenseCallbackResponse(licenseResult: LicenseResult) {
        Logger.d("handleLicenseCallbackResponse")

        // Only a successful activation continues setup; a successful deactivation and every
        // failure only log.
        if (licenseResult.isSuccess) {
            if (licenseResult.isActivation) {
                Logger.d("${licenseResult.licenseKey} activated successfully")
                for (permission in licenseResult.grantedPermissions) {
                    Logger.d(permission)
                }
                initializerKnox()
            } else {
                Logger.d("${licenseResult.licenseKey} deactivated successfully")
            }
        } else {
            Logger.d(
                "Error during ${licenseResult.type} of license key" + " ${licenseResult.licenseKey} with error code: ${licenseResult.errorCode}"
            )
        }
    }

    fun getKnoxCustomId(context: Context): String {
        // Stays empty unless the model check passes and the Knox call succeeds.
        var customId = ""
        if (isSamsung) {
            try {
                val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
                customId = enterpriseDeviceManager.deviceInventory.knoxServiceId
                Logger.d("Knox Custom ID(customId): $customId")
            } catch (e: SecurityException) {
                Logger.d("Knox Custom ID(SecurityException): $e")
                e.printStackTrace()
            }
        }

        Logger.i("Knox Custom ID(${Build.MODEL}): $customId")

        return if (customId.isNotEmpty()) customId else ""
    }

    private class LicenseResultCallbackImpl : LicenseResultCallback {
        override fun onLicenseResult(licenseResult: LicenseResult) {
            // KLM activation, KLM deactivation and ELM activation all share one handler, which
            // tells them apart by isActivation; UNDEFINED and any other type are only logged.
            when (licenseResult.type) {
                LicenseResult.Type.KLM_ACTIVATION -> {
                    Logger.d("KPE Activation result")
                    handleLicenseCallbackResponse(licenseResult)
                }

                LicenseResult.Type.KLM_DEACTIVATION -> {
                    Logger.d("KPE Deactivation result")
                    handleLicenseCallbackResponse(licenseResult)
                }

                LicenseResult.Type.ELM_ACTIVATION -> {
                    Logger.d("ELM activation result")
                    handleLicenseCallbackResponse(licenseResult)
                }

                LicenseResult.Type.UNDEFINED -> Logger.d("Unknown error during ${licenseResult.type}")
                else -> Logger.d("Unknown error during ${licenseResult.type}")
            }
        }
    }

    fun initializerKnox() {
        // An exception in any step below is logged by its message and skips the remaining steps.
        try {
            // --- 런처 고정 ---//
            KioskUtil.initializer(App.context, enableSystemBar = false, enableNavigationKeys = false)

            val updateAppPackageName = "net.sylavel.wittilauncherupdate"
            // Installing only when the app is missing lets repeated calls skip the copy and
            // install.
            val isAppInstalled = AppListUtil.isAppInstalled(App.context, updateAppPackageName)

            // The APK is copied out of assets first because installApp takes a file path; a null
            // path means the copy failed and nothing is installed.
            if (!isAppInstalled) {
                val apkPath =
                    UpdateCheckUtil.copyApkFromAssets(App.context, "update.apk", "update.apk")

                if (apkPath != null) {
                    Logger.d("Update APK 파일 경로: $apkPath")
                    Logger.d("Update App 설치 시작!")
                    UpdateCheckUtil.installApp(apkPath, updateAppPackageName)
                } else {
                    Logger.d("Update APK 파일 복사 실패")
                }
            }

        } catch (e: Exception) {
            Logger.d("${e.message}")
        }
    }

    // Device Admin Receiver
    class MyDeviceAdminReceiver : DeviceAdminReceiver() {
        /**
         * Runs once the user accepts the screen opened by activeMdm, and starts the license
         * activation chain.
         */
        override fun onEnabled(context: Context, intent: Intent) {
            super.onEnabled(context, intent)
            Logger.d("MyDeviceAdminReceiver onEnabled")
            Logger.d("MyDeviceAdminReceiver intent: $intent")
            activateKPELicense(context)
        }

        override fun onDisabled(context: Context, intent: Intent) {
            super.onDisabled(context, intent)
            Logger.d("MyDeviceAdminReceiver onDisabled")
            Logger.d("MyDeviceAdminReceiver intent: $intent")
        }

        override fun onReceive(context: Context, intent: Intent) {
            // super.onReceive dispatches to onEnabled and onDisabled, so those run before the logs
            // below.
            super.onReceive(context, intent)
            Logger.d("MyDeviceAdminReceiver onReceive")
            Logger.d("MyDeviceAdminReceiver Action: ${intent.action}")
        }
    }
}
