/*
 * Shows the notification screen in a plain ComponentActivity and checks three things: its header,
 * the FAQ page its WebView loads, and that the clickable node calls back. The
 * DeclaredComponentActivity rule is the outer rule of the chain, so it runs around the compose
 * rule and before the activity starts.
 */
package net.sylavel.witti.launcher.screens.notification

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import net.sylavel.witti.launcher.DeclaredComponentActivity
import net.sylavel.witti.launcher.data.datastore.user.UserDataStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    /**
     * Not annotated as a rule itself; it runs inside the chain below.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    /**
     * Depth-first search of the view tree for the first WebView, returning null when there is
     * none.
     */
    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    @Test
    fun theHeaderAndTheFaqBoardShowAndBackLeaves() {
        val model = NotificationViewModel(SavedStateHandle(), UserDataStoreImpl(ApplicationProvider.getApplicationContext()))
        var closed = false
        rule.setContent { NotificationRoute(model, back = { closed = true }) }
        rule.onNodeWithText("알림").assertExists()
        val webView = rule.activity.window.decorView.findWebView()!!
        // The shadow keeps the URL last passed to the WebView, which is compared here.
        assertEquals("https://www.launcher-vendor.example/board/faqLst", shadowOf(webView).lastLoadedUrl)
        // The header's back control is the only clickable node; clicking it must call back.
        rule.onNode(hasClickAction()).performClick()
        assertTrue(closed)
    }
}
