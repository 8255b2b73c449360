/*
 * Tests the update app's MainActivity. It shows a progress screen, then after a delay starts the
 * component named by its extras and finishes. With no extras, it starts the launcher's
 * MainActivity after 15 seconds. The percentage shown follows the compose rule's clock, while the
 * handover follows the main looper, so the tests move the two clocks separately.
 */
package net.sylavel.wittilauncherupdate

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun launch(intent: Intent, check: (MainActivity) -> Unit) {
        // Auto-advance off freezes compose time, so the progress text can be read at chosen
        // moments.
        compose.mainClock.autoAdvance = false
        // use closes the scenario after check runs, which destroys the activity before the next
        // test.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity(check)
        }
    }

    @Test
    fun showsProgressThenStartsTheTargetOfItsExtrasAndFinishes() {
        // delayMillis sets when the handover happens, and targetPackage with targetClass name the
        // component that is started.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("delayMillis", 1000L)
            .putExtra("targetPackage", "net.example.target")
            .putExtra("targetClass", "net.example.target.Home")
        launch(intent) { activity ->
            compose.onNodeWithText("앱을 업데이트 중 입니다...\n 잠시만 기다려주세요").assertExists()
            // Half of the 1,000 ms delay on the compose clock shows 50%. The percentage is elapsed
            // time divided by delayMillis.
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("50%").assertExists()

            // After 500 ms of looper time, the handover has not fired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertNull(shadowOf(activity).nextStartedActivity)
            // The second 500 ms reaches the 1,000 ms delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ComponentName("net.example.target", "net.example.target.Home"), started.component)
            // The target is started in a new task, and the activity finishes itself after starting
            // it.
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun withoutExtrasRelaunchesTheLauncherAfterFifteenSeconds() {
        launch(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)) { activity ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_000))
            assertNull(shadowOf(activity).nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
            assertEquals(
                ComponentName("net.sylavel.witti.launcher", "net.sylavel.witti.launcher.main.MainActivity"),
                shadowOf(activity).nextStartedActivity.component
            )
        }
    }
}
