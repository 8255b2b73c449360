/*
 * Tests WebViewRoute on its own inside a ComponentActivity, building WebViewViewModel from a route
 * map, ApiStandIn's repository and store, and a DeviceDataStoreImpl. ScriptRecordingWebView, which
 * the flow test reuses, replaces Robolectric's WebView shadow so every evaluateJavascript call is
 * kept. The page's calls are imitated as console messages of the form "call" followed by JSON, and
 * links are imitated through the web view client. A route with no type must end in the error
 * state, post its message on SnackBarEventBus and make no requests.
 */
package net.sylavel.witti.launcher.screens.webview

import android.content.Context
import android.net.Uri
import android.webkit.ConsoleMessage
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.eventbus.SnackBarEventBus
import net.sylavel.witti.launcher.DeclaredComponentActivity
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStoreImpl
import net.sylavel.witti.launcher.network.ApiStandIn
import net.sylavel.witti.launcher.awaitOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebViewTest.ScriptRecordingWebView::class])
class WebViewTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    /** Robolectric's WebView, keeping every script evaluated, not only the last. */
    @Implements(WebView::class)
    class ScriptRecordingWebView : ShadowWebView() {
        // Every script is appended in call order, so tests can check both the count and the order.
        val scripts = mutableListOf<String>()

        // @Implementation makes Robolectric call this in place of WebView.evaluateJavascript on a
        // shadowed view.
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            // Calling the parent keeps ShadowWebView's own handling of the script and callback.
            super.evaluateJavascript(script, callback)
        }
    }

    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    private val api = ApiStandIn()
    /**
     * This is set by the route's back callback; closeweb is expected to trigger it.
     */
    private var closed = false

    @After
    fun stop() = api.close()

    /** Opens the web view for a route as Home builds it; back closes it. */
    private fun open(route: Map<String, Any>): WebViewViewModel {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The route map is wrapped in a SavedStateHandle, as navigation would pass it.
        val model = WebViewViewModel(SavedStateHandle(route), api.repo, api.store, DeviceDataStoreImpl(context))
        rule.setContent { WebViewRoute(model, back = { closed = true }) }
        return model
    }

    private fun page(): ScriptRecordingWebView {
        // The WebView is created during composition, so the test waits for it before reading its
        // shadow.
        rule.awaitOnMain { rule.activity.window.decorView.findWebView() != null }
        return Shadow.extract(rule.activity.window.decorView.findWebView()!!)
    }

    @Test
    fun aLoadedConsoleCallSendsTheScriptsOnceAndACloseCallCloses() {
        // The API side is signed in first, so the scripts sent after loading have user data.
        runBlocking { api.login() }
        open(mapOf("type" to WebViewType.TV_HOME, "childId" to "C2001"))
        val shadow = page()
        val console = { call: String -> shadow.webChromeClient.onConsoleMessage(ConsoleMessage("call $call", "", 1, ConsoleMessage.MessageLevel.LOG)) }
        // The loaded call arrives twice, yet only three scripts are sent, so they go out only
        // once.
        repeat(2) { console("{\"type\":\"loaded\"}") }
        assertEquals(3, shadow.scripts.size)
        // A tapped link opens in this same web view.
        val link = object : WebResourceRequest {
            // The link is a main-frame GET with a gesture, like a user's tap.
            override fun getUrl() = Uri.parse("${api.server.url}/next")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadow.webViewClient.shouldOverrideUrlLoading(rule.activity.window.decorView.findWebView(), link)
        // lastLoadedUrl changing to the link shows that it loaded in this same web view.
        assertEquals("${api.server.url}/next", shadow.lastLoadedUrl)
        console("{\"type\":\"closeweb\"}")
        rule.awaitOnMain { closed }
    }

    @Test
    fun noTypeGivesTheErrorStateWithItsMessage() {
        val messages = mutableListOf<String>()
        // An Unconfined collector starts collecting at once, on the calling thread, so a message
        // emitted while the screen opens is caught.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { SnackBarEventBus.snackBarEventApply.collect { messages += it } }
        rule.mainClock.autoAdvance = false // the error state keeps its loading indicator turning
        val model = open(emptyMap())
        rule.awaitOnMain { messages.isNotEmpty() }
        // The collector is cancelled so it stops collecting once this test is done.
        collector.cancel()
        assertEquals(listOf("잘못된 접근 입니다 다시 시도 해 주세요"), messages)
        assertTrue(model.uiState.value.isErrorState)
        // With no type the view model stops before calling the API, so the server logged no
        // requests.
        assertEquals(emptyList<String>(), api.server.requests)
    }
}
