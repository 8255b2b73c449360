/*
 * Follows a curriculum item from Home into the web view within the full app, with WebView shadowed
 * by ScriptRecordingWebView so every evaluated script is kept. The test clears the attendance
 * popup, taps the item, finds the WebView in the activity's view tree and checks the URL it
 * loaded. It then calls AndroidBridge directly, as the page would, and expects three scripts in
 * order. Finally closeWeb must remove the WebView and return to Home.
 */
package net.sylavel.witti.launcher.screens.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.awaitOnMain
import net.sylavel.witti.launcher.util.webview.AndroidBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebViewTest.ScriptRecordingWebView::class])
class WebViewFlowTest {
    @get:Rule
    val app = RunningApp()

    /**
     * A depth-first search of the view tree that returns the first WebView found, or null when
     * there is none.
     */
    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    @Test
    fun aContentFromHomeGetsItsUrlAndTheScriptsAfterInitializedAndClosesOnCloseWeb() {
        app.signIn()
        app.launch()
        // Home's curriculum is in and the day's attendance popup is up.
        app.compose.awaitOnMain { listOf(hasContentDescription("개나리와 진달래"), hasText("확인")).all { app.compose.onAllNodes(it).fetchSemanticsNodes().isNotEmpty() } }
        app.compose.onNodeWithText("확인").performClick()
        app.compose.onNodeWithContentDescription("개나리와 진달래").performClick()
        app.compose.awaitOnMain { app.activity.window.decorView.findWebView() != null }
        val page = Shadow.extract<WebViewTest.ScriptRecordingWebView>(app.activity.window.decorView.findWebView()!!)
        assertEquals("https://hybrid.app.example/student/launcher/", page.lastLoadedUrl)

        // The shadow keeps the objects registered with addJavascriptInterface, so the bridge is
        // fetched under its own name.
        val bridge = page.getJavascriptInterface(AndroidBridge.name) as AndroidBridge
        bridge.initialized()
        // initialized sends exactly three scripts: the user-agent call, the mission info and the
        // user info.
        app.compose.awaitOnMain { page.scripts.size == 3 }
        assertEquals("Unity.call('ua=' + navigator.userAgent)", page.scripts[0])
        // Passing the script as the assertion message prints it when the check fails.
        assertTrue(page.scripts[1], page.scripts[1].startsWith("setMissionInfo(") && "\"type\": \"launcher\"" in page.scripts[1])
        assertTrue(page.scripts[2], page.scripts[2].startsWith("setUserInfo(") && "\"childId\": \"C2001\"" in page.scripts[2])

        bridge.closeWeb()
        app.compose.awaitOnMain { app.activity.window.decorView.findWebView() == null }
        // With the WebView gone, Home's curriculum item is back on screen.
        app.compose.onNodeWithContentDescription("개나리와 진달래").assertExists()
    }
}
