/*
 * Checks which screen the launcher's start flow reaches for different device states: a fresh
 * tablet, a signed-in child with the guide flag on, refused unknown-app installs, an API that
 * answers with non-JSON, no network, credentials left in old shared preferences, and a listed
 * update with no room to download it. Each test sets its state through RunningApp or Robolectric
 * shadows, launches, and then waits for a text that belongs to the expected screen. The Wi-Fi
 * connection check text marks first registration, where most paths end.
 */
package net.sylavel.witti.launcher.screens.start

import android.content.Context
import android.provider.Settings
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.network.API_URL_PROPERTY
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.encode.EncodeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = RunningApp()

    @Test
    fun routesANewTabletToFirstRegistration() {
        app.launch()
        app.waitFor("와이파이 연결 확인")
    }

    @Test
    fun aSignedInChildSeesTheGuideFirstWhileItsFlagIsOn() {
        app.signIn(guide = true)
        app.launch()
        app.waitFor("다시 보지 않기")
    }

    @Test
    fun aRefusedUnknownAppInstallGivesItsDialogWhichAsksAgain() {
        shadowOf(app.context.packageManager).setCanRequestPackageInstalls(false)
        // launch returns the started activity; its shadow records what the start flow opens for a
        // result.
        val activity = shadowOf(app.launch())
        val settings = activity.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        // Returning with code 0 while installs are still refused brings up the permission dialog.
        activity.receiveResult(settings.intent, 0, null)
        app.waitFor("알수 없는앱 설치 권한을 확인해주세요")

        // The permission is granted before confirming, so the second settings visit leads on to
        // registration.
        shadowOf(app.context.packageManager).setCanRequestPackageInstalls(true)
        app.compose.onNodeWithText("확인").performClick()
        activity.receiveResult(activity.nextStartedActivityForResult.intent, 0, null)
        app.waitFor("와이파이 연결 확인")
    }

    @Test
    fun anUnreadableAppListStillLeadsOn() {
        // This server answers every request with a page that is no JSON.
        val page = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // A response length of 0 in sendResponseHeaders means a chunked body of any length, so
            // the short non-JSON page is sent as it is.
            createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write("<html>".toByteArray()) } }
            start()
        }
        // Binding to port 0 let the OS pick a free port, and the API base URL is pointed at it.
        System.setProperty(API_URL_PROPERTY, "http://127.0.0.1:${page.address.port}")
        app.launch()
        app.waitFor("와이파이 연결 확인")
        page.stop(0)
    }

    @Test
    fun offlineStartShowsTheNetworkPopupAndItsRetryGoesOn() {
        // Start runs with the network reported as down, so the network popup with its retry button
        // appears.
        app.online(false)
        app.launch()
        app.waitFor("재시도 하기")
        app.online(true)
        app.compose.onNodeWithText("재시도 하기").performClick()
        app.waitFor("와이파이 연결 확인")
    }

    @Test
    fun legacyCredentialsMoveIntoTheStoresWithASilentLogin() {
        // The account and password are stored base64-encoded with EncodeUtil and trimmed, as the
        // start flow expects to read them.
        app.context.getSharedPreferences("LauncherPrefs", Context.MODE_PRIVATE).edit()
            .putString("installer.KEY_AID", EncodeUtil.base64Convert("parent01").trim())
            .putString("installer.KEY_APW", EncodeUtil.base64Convert("witti1234").trim())
            .putString("installer.KEY_APP_PASSWORD", "2580")
            .putBoolean("NEED_TO_PASSWORD_FOR_RELIEF_PARENTS", true)
            .commit()
        app.launch()
        // Reaching child selection means the old credentials produced a silent login.
        app.waitFor("오늘의 학습 주인공을 선택해 주세요.")
        runBlocking {
            assertEquals("김보호", app.userDataStore.parentName.first())
            assertTrue(app.userDataStore.isLogin.first())
            assertEquals("2580", app.deviceDataStore.safeNumber.first())
            assertTrue(app.deviceDataStore.enabledSafeNumber.first())
        }
        // After the move, LauncherPrefs is left empty.
        assertTrue(app.context.getSharedPreferences("LauncherPrefs", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun aNewerWittiAppWithoutRoomForItGivesTheStorageDialog() {
        // Version 0 is installed, below the version the API lists, so Start offers the update.
        app.installPackage(Constant.unityPackageName, 0)
        app.launch()
        app.waitFor("위티버스의 새로운 업데이트 정보가 있습니다")
        app.compose.onNodeWithText("업데이트 하기").performClick()
        app.waitFor("저장 공간 확인하기")
        // With no room registered for downloads, this button opens internal-storage settings for a
        // result.
        app.compose.onNodeWithText("저장 공간 확인하기").performClick()
        // (With room, the installer takes over: UpdateInstallerFlowTest.)
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app.activity).nextStartedActivityForResult.intent.action)
    }
}
