/*
 * Checks under Robolectric that a message posted through a BaseViewModel subclass appears in
 * ToastSnackBar and is gone a little over two seconds later. The RuleChain wraps the compose rule
 * in DeclaredComponentActivity, so that rule is in place before the activity launches and ends
 * after it.
 */
package net.sylavel.witti.launcher.ui.compose.toastsnackbar

import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import net.sylavel.witti.launcher.DeclaredComponentActivity
import net.sylavel.witti.launcher.base.BaseViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToastSnackBarTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    @Test
    fun aViewModelMessageIsShownForTwoSeconds() {
        // With auto-advance off, frames and snackbar timers move only when the test advances the
        // clock, so the timing checks give the same result on every run.
        rule.mainClock.autoAdvance = false
        rule.setContent { ToastSnackBar(remember { SnackbarHostState() }) }
        rule.mainClock.advanceTimeByFrame()

        // The view model is never handed to ToastSnackBar, so the message has to reach the
        // composable through state that is shared beyond this instance.
        object : BaseViewModel() {}.showSnackBarMessage("안심 번호가 변경되었습니다.")
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("안심 번호가 변경되었습니다.").assertExists()

        // The message must be visible 500 ms after it is posted and gone 2,500 ms after it is
        // posted.
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("안심 번호가 변경되었습니다.").assertDoesNotExist()
    }
}
