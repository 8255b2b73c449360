/*
 * Takes the update path from Start through the installer screen. When the API lists a newer
 * version than the one installed, Start shows its update popup, and accepting it opens the
 * installer, which downloads the APK into the app's Downloads folder and opens a package-installer
 * session. The @Before step registers enough free space for the download so the storage check
 * passes. The tests then check the downloaded file's size, or, for the launcher's own update, the
 * intent that starts the relaunch app.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.ComponentName
import android.os.Environment
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.awaitOnMain
import net.sylavel.witti.launcher.network.API_URL_PROPERTY
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.stubs.apiserver.ApiData
import net.sylavel.witti.stubs.apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The update popups at Start open the installer, which downloads the listed APK from the stand-in and installs it. */
@RunWith(RobolectricTestRunner::class)
class UpdateInstallerFlowTest {
    @get:Rule
    val app = RunningApp()

    /**
     * The app-specific external Downloads folder; the !! fails the test if Robolectric gives no
     * external storage.
     */
    private val downloads get() = app.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!

    /**
     * registerStats takes the block count, free blocks and available blocks, here 1 000 000 each,
     * so the folder reports room for the download.
     */
    @Before
    fun roomForTheDownload() = ShadowStatFs.registerStats(downloads, 1_000_000, 1_000_000, 1_000_000)

    /**
     * Each install the installer begins shows up as a session, listed here by package name.
     */
    private fun sessions() = app.context.packageManager.packageInstaller.allSessions.map { it.appPackageName }

    /** Accepts Start's update popup; the installer installs and goes back, and Start moves on (to a new tablet's first screen). */
    private fun updateFromStart(popupText: String, packageName: String) {
        app.launch()
        app.waitFor(popupText)
        app.compose.onNodeWithText("업데이트 하기").performClick()
        // Exactly one session must exist, and it must be for the updated package.
        app.compose.awaitOnMain { sessions() == listOf(packageName) }
        app.waitFor("위티박스에 오신 것을 환영합니다!")
    }

    @Test
    fun anOlderWittiAppIsDownloadedIntoDownloadsAndInstalled() {
        app.installPackage(Constant.unityPackageName, 0)
        updateFromStart("위티버스의 새로운 업데이트 정보", Constant.unityPackageName)
        // 524 288 bytes is 512 KB, the full file the server lists.
        assertEquals(524288L, File(downloads, "witti-1.0.0.apk").length())
    }

    @Test
    fun theLaunchersOwnUpdateStartsTheRelaunchAppWithItsExtras() {
        // A stand-in that lists a newer launcher than the one running.
        val data = ApiData.load().let { it.copy(apps = it.apps.map { app -> if (app.appPkgId == Constant.launcherPackageName) app.copy(appVerId = 2) else app }) }
        // The server serves the altered list, and the property points the app's API calls at it
        // until the finally block stops it.
        val server = ApiServer(data).start()
        System.setProperty(API_URL_PROPERTY, server.url)
        try {
            updateFromStart("새로운 버전 정보", Constant.launcherPackageName)
        } finally {
            server.stop()
        }
        // The started activities are drained in order until one targets the relaunch package; the
        // sequence stops at null, and first throws if nothing matched.
        val relaunch = generateSequence { shadowOf(app.context).nextStartedActivity }
            .first { it.component?.packageName == "net.sylavel.wittilauncherupdate" }
        assertEquals(ComponentName("net.sylavel.wittilauncherupdate", "net.sylavel.wittilauncherupdate.MainActivity"), relaunch.component)
        // The relaunch app is asked to wait 40 000 ms before reopening the launcher's
        // MainActivity.
        assertEquals(40_000L, relaunch.getLongExtra("delayMillis", 0))
        assertEquals(Constant.launcherPackageName to "net.sylavel.witti.launcher.main.MainActivity",
            relaunch.getStringExtra("targetPackage") to relaunch.getStringExtra("targetClass"))
    }
}
