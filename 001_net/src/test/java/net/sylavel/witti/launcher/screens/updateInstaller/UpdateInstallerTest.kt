/*
 * Tests the installer screen on its own inside a plain ComponentActivity. The
 * UpdateInstallerViewModel is built by hand from the navigation arguments the popups pass,
 * ApiStandIn's store and repository, a DeviceDataStoreImpl, and a FileDownloader over
 * DefaultApkInstaller. install shows UpdateInstallerRoute, whose back callback removes it and sets
 * closed. The tests follow a download from 0% to a finished install, and a missing file through
 * failure, retry and a second request.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.DeclaredComponentActivity
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStoreImpl
import net.sylavel.witti.launcher.network.ApiStandIn
import net.sylavel.witti.launcher.util.DefaultApkInstaller
import net.sylavel.witti.launcher.util.FileDownloader
import net.sylavel.witti.launcher.awaitOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateInstallerTest {
    /**
     * The compose rule is not a rule by itself; it is placed inside the chain below.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val api = ApiStandIn()
    /**
     * This is set only by the route's back callback, so it shows that the installer finished and
     * went back.
     */
    private var closed = false

    /**
     * The API server is closed after every test, so each test starts its own.
     */
    @After
    fun stop() = api.close()

    /** Opens the installer for a file of the stand-in, as the update popups do; it goes away on back. */
    private fun install(file: String, packageName: String): UpdateInstallerViewModel {
        // A child name is stored first, so the loading text has a name to show.
        runBlocking { api.store.setChildNm("김하늘") }
        // These are the same url, fileName and packageName arguments the update popups put in the
        // navigation route.
        val args = mapOf("url" to "${api.server.url}/files/$file", "fileName" to file, "packageName" to packageName)
        val installer = FileDownloader(DefaultApkInstaller(context))
        val model = UpdateInstallerViewModel(SavedStateHandle(args), api.store, api.repo, DeviceDataStoreImpl(context), installer)
        rule.setContent {
            // Back clears shown, which removes the route from composition, as leaving the screen
            // would.
            var shown by remember { mutableStateOf(true) }
            if (shown) UpdateInstallerRoute(model, back = { shown = false; closed = true })
        }
        return model
    }

    private fun sessions() = context.packageManager.packageInstaller.allSessions.map { it.appPackageName }

    @Test
    fun theScreenShowsTheChildAndTheProgressUntilTheInstallThenGoesBack() {
        rule.mainClock.autoAdvance = false // holds the first frame, before the download ends
        val model = install("witti-1.0.0.apk", "net.sylavel.witti.mainapp")
        rule.onNodeWithText("님의 연령에 맞는 학습 정보를 불러오고 있습니다.", substring = true).assertExists()
        // The held first frame still shows 0%, before any bytes have arrived.
        rule.onNodeWithText("0%").assertExists()
        rule.mainClock.autoAdvance = true
        rule.awaitOnMain { closed }
        // At the end the state reads 100% of 512.0 KB, the 524 288-byte file.
        assertEquals("김하늘 100% (512.0/512.0 KB)", model.uiState.value.run { "$childName $progress% ($downloaded/$total)" })
        // Only the launcher's own update starts the relaunch app.
        assertEquals(null, shadowOf(rule.activity).nextStartedActivity)
    }

    @Test
    fun aMissingFileFailsAndRetryDownloadsAgain() {
        // The server has no none.apk, so the download fails and the retry and network-check
        // buttons appear.
        install("none.apk", "net.sylavel.witti.mainapp")
        rule.awaitOnMain { rule.onAllNodesWithText("다시 시도").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("네트워크 설정 확인").assertExists()
        rule.onNodeWithText("다시 시도").performClick()
        // Two requests for the file, the first attempt and the retry, show that retry downloads
        // again.
        rule.awaitOnMain { api.server.requests.count { it == "GET /files/none.apk" } == 2 }
        // No installer session was opened, because nothing was downloaded.
        assertEquals(emptyList<String>(), sessions())
    }
}
