/*
 * Checks the app drawer reached from Home's menu. It lists installed launcher apps, starts the one
 * tapped, passes the signed-in child to the main app, and offers deletion only for apps that are
 * not system apps. Packages are registered in Robolectric's package manager before launch, so the
 * drawer's query finds them. Started activities are read from the shadow activity in the order
 * they were started.
 */
package net.sylavel.witti.launcher.screens.appdrawer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.awaitOnMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDrawerFlowTest {
    @get:Rule
    val app = RunningApp()

    /**
     * Registers a package with one activity; the ACTION_MAIN plus CATEGORY_LAUNCHER filter is what
     * makes a launcher query return it. Pass FLAG_SYSTEM in flags for a system app; activity
     * defaults to packageName.Main.
     */
    private fun install(packageName: String, label: String, flags: Int = 0, activity: String = "$packageName.Main") {
        val pm = shadowOf(app.context.packageManager)
        val info = ApplicationInfo().also { it.packageName = packageName; it.flags = flags; it.nonLocalizedLabel = label }
        pm.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = info; it.longVersionCode = 1 })
        val main = ComponentName(packageName, activity)
        pm.addActivityIfNotPresent(main).also { it.applicationInfo = info; it.nonLocalizedLabel = label }
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun theDrawerFromHomesMenuListsLaunchesAndDeletesApps() {
        install("com.example.paint", "그림판")
        install("com.example.clock", "시계", ApplicationInfo.FLAG_SYSTEM)
        install("net.sylavel.witti.mainapp", "위티", activity = "com.unity3d.player.UnityPlayerActivity")
        app.signIn()
        val started = shadowOf(app.launch())
        // Closes the popup Home shows on launch before the menu is used.
        app.waitFor("확인")
        app.compose.onNodeWithText("확인").performClick()
        app.compose.onNodeWithContentDescription("메뉴").performClick()
        app.compose.onNodeWithText("앱 관리").performClick()
        app.waitFor("그림판")

        app.compose.onNodeWithText("그림판").performClick()
        assertEquals(ComponentName("com.example.paint", "com.example.paint.Main"), started.nextStartedActivity.component)

        app.compose.onNodeWithText("위티").performClick()
        // The main app is not started by the time the click returns, so the test waits on the main
        // thread until an intent is queued.
        app.compose.awaitOnMain { started.peekNextStartedActivity() != null }
        val witti = started.nextStartedActivity
        assertEquals(ComponentName("net.sylavel.witti.mainapp", "com.unity3d.player.UnityPlayerActivity"), witti.component)
        // The main app gets the chosen child's ID and name as string extras.
        assertEquals("C2001" to "김하늘", witti.getStringExtra("childId") to witti.getStringExtra("childName"))

        // A system app is not offered for deletion; a user-installed one is, and a yes uninstalls it.
        app.compose.onNodeWithText("시계").performTouchInput { longClick() }
        app.compose.onNodeWithText("삭제").assertDoesNotExist()
        app.compose.onNodeWithText("그림판").performTouchInput { longClick() }
        app.compose.onNodeWithText("삭제").performClick()
        val delete = started.nextStartedActivity
        assertEquals(Intent.ACTION_DELETE to Uri.parse("package:com.example.paint"), delete.action to delete.data)
        // Once the delete intent is sent, the confirmation is gone.
        app.compose.onNodeWithText("삭제").assertDoesNotExist()
    }
}
