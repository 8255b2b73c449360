/*
 * Looks up installed packages, measures free space in the app's external Download directory,
 * formats byte counts for display, copies an APK from assets into the cache directory, and
 * installs or stops apps through the Knox application policy. The functions share no state.
 * copyApkFromAssets returns a path of the kind installApp takes, and installApp deletes that file
 * after a successful install. installApp and stopApp start work on a new IO coroutine scope and
 * return at once, so their outcomes show up only in the log.
 */
package net.sylavel.witti.launcher.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.samsung.android.knox.EnterpriseDeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.App
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ln
import kotlin.math.pow

object UpdateCheckUtil {

    // 설치된 패키지 정보 조회
    fun getInstalledVersion(context: Context, pkg:String?):PackageInfo? {
        // Stays null when the package is not found, so callers get null rather than an exception
        // for a missing package.
        var packageInfo:PackageInfo? = null
        try {
            val packageManager = context.packageManager
            // The non-null assertion throws for a null name, and that error is not caught by the
            // NameNotFoundException handler below.
            packageInfo = packageManager.getPackageInfo(pkg!!, PackageManager.GET_ACTIVITIES)
            if(packageInfo != null) {
                Logger.d("packageName : ${packageInfo.packageName} versionCode : ${packageInfo.longVersionCode} ,versionName : ${packageInfo.versionName}")
            }

        }catch (e:PackageManager.NameNotFoundException) {
            Logger.d("NameNotFoundException : $e")
            e.printStackTrace()
        }
        return packageInfo
    }

    // 사용자의 요구사항과 디바이스의 현재 가용 용량을 비교
    fun checkSpaceAvailable(context: Context, minBytesRequired:Long):SpaceCheckResult {
        // 앱 전용 외부 저장소의 Download 디렉터리
        var externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Without an external files directory, the result reports zero available bytes, so
        // isEnough is false even when zero bytes are required.
        if(externalFilesDir == null) {
            return SpaceCheckResult(
                isEnough = false,
                availableBytes = 0,
                requiredBytes = minBytesRequired,
                availableText = "0 B",
                requiredText = formatBytes(minBytesRequired)
            )
        }

        // StatFs : 파일 시스템의 용량 정보 제공
        val stat = StatFs(externalFilesDir.path)
        // 사용 가능한 용량
        val availableBytes = stat.availableBytes

        // Equality counts as enough. For example, requiring 1024 bytes with exactly 1024 available
        // gives isEnough true.
        return SpaceCheckResult(
            isEnough = minBytesRequired <= availableBytes,
            availableBytes = availableBytes,
            requiredBytes = minBytesRequired,
            availableText = formatBytes(availableBytes),
            requiredText = formatBytes(minBytesRequired)
        )
    }

    // 설치 용량 문자열로 변경
    fun formatBytes(bytes: Long, onlyNumber: Boolean = false): String {
        // Values under 1024, including negative ones, are shown as raw bytes with no decimal.
        if (bytes < 1024) return if (onlyNumber) bytes.toString() else "$bytes B"
        // The exponent is the floor of log base 1024. For 5,000,000 bytes the log is about 2.22,
        // so exp is 2.
        val exp = (ln(bytes.toDouble()) / ln(1024.0)).toInt()
        // exp 1 maps to K, so exp 2 gives M.
        val pre = "KMGTPE"[exp - 1]
        // For 5,000,000 bytes, 5,000,000 / 1024² ≈ 4.77, which formats as "4.8 MB", or "4.8" with
        // onlyNumber.
        val value = bytes / 1024.0.pow(exp.toDouble())
        // String.format uses the default locale, so the decimal separator can be a comma.
        return if (onlyNumber) {
            "%.1f".format(value)
        } else {
            "%.1f %sB".format(value, pre)
        }
    }

    // Asset으로 부터 APK 파일을 캐시 디렉터리로 복사
    fun copyApkFromAssets(context: Context, assetName: String, outputFileName:String):String? {
        val assetManager = context.assets
        // An existing file with the same name in the cache directory is overwritten.
        val outputFile = File(context.cacheDir, outputFileName)

        // use closes both streams even if the copy fails. Any exception, such as a missing asset,
        // yields null.
        return try {
            assetManager.open(assetName).use { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 앱 설치(Knox API)
    /*
    * String apkPath : 설치하고자 하는 파일 경로
    * String packageName : 이미 설치되어 있는지 확인할 패키지명
    * */
    fun installApp(apkPath:String, packageName:String) {
        // The coroutine is fire-and-forget, so the caller cannot wait for or learn the install
        // result.
        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val edm = EnterpriseDeviceManager.getInstance(App.context)
            val appPolicy = edm.applicationPolicy
            try {
                val isInstalled = appPolicy.isApplicationInstalled(packageName)
                Logger.d("앱 설치 여부 확인: ${packageName}, 설치됨: ${isInstalled}")

                // An already installed package is left untouched, so this never replaces an
                // existing version.
                if (!isInstalled) {
                    // 앱이 설치되어 있지 않을 경우 설치
                    val installResult = appPolicy.installApplication(apkPath, false)
                    Logger.d("앱 설치됨: ${installResult}")

                    // The APK is kept when the install fails.
                    if (installResult) {
                        val apkFile = File(apkPath)
                        if (apkFile.exists()) {
                            apkFile.delete()
                            Log.i("InstallApp", "APK 파일 삭제 완료: $apkPath")
                        }
                    }
                }
            } catch (e: SecurityException) {
                Log.e("InstallApp", "SecurityException 발생: ${e.message}")
            } catch (e: Exception) {
                Log.e("InstallApp", "예외 발생: ${e.message}")
            }
        }
    }

    // 앱 중지
    fun stopApp(packageName: String) {
        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val edm = EnterpriseDeviceManager.getInstance(App.context)
            val appPolicy = edm.applicationPolicy
            try {
                val isRunning = appPolicy.isApplicationRunning(packageName)
                Logger.d("앱 실행 여부 확인: ${packageName}, 실행상태: ${isRunning}")

                // The stop is attempted only when Knox reports the package running. stopResult is
                // logged and not returned.
                if (isRunning) {
                    val stopResult = appPolicy.stopApp(packageName)
                    Logger.d("앱 중지 성공: ${stopResult}")
                }
            } catch (e: SecurityException) {
                Log.e("InstallApp", "SecurityException 발생: ${e.message}")
            } catch (e: Exception) {
                Log.e("InstallApp", "예외 발생: ${e.message}")
            }
        }
    }


    /**
     * Holds both raw byte counts and their formatBytes text, so a caller can compare and display
     * without formatting again.
     */
    data class SpaceCheckResult(
        val isEnough: Boolean = false,
        val availableBytes: Long = 0,
        val requiredBytes: Long = 0,
        val availableText: String = "",
        val requiredText: String = ""
    )
}
