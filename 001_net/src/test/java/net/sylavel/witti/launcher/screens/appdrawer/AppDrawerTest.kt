package net.sylavel.witti.launcher.screens.appdrawer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.DeclaredComponentActivity
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStoreImpl
import net.sylavel.witti.launcher.data.datastore.user.UserDataStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDrawerTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun install(packageName: String, label: String, flags: Int = 0, activity: String = "$packageName.Main") {
        val pm = shadowOf(context.packageManager)
        val app = ApplicationInfo().also { it.packageName = packageName; it.flags = flags; it.nonLocalizedLabel = label }
        pm.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = app })
        val main = ComponentName(packageName, activity)
        pm.addActivityIfNotPresent(main).also { it.applicationInfo = app; it.nonLocalizedLabel = label }
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun waitFor(condition: () -> Boolean) =
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun theDrawerListsLaunchesAndDeletesApps() {
        install("com.example.paint", "그림판")
        install("com.example.clock", "시계", ApplicationInfo.FLAG_SYSTEM)
        install("net.sylavel.witti.mainapp", "위티", activity = "com.unity3d.player.UnityPlayerActivity")
        val store = UserDataStoreImpl(context)
        runBlocking { store.setChildId("C2001"); store.setChildNm("김하늘") }
        val model = AppDrawerViewModel(SavedStateHandle(), store, DeveloperDataStoreImpl(context))
        rule.setContent { AppDrawerRoute(model, back = {}) }
        waitFor { model.uiState.value.installedApps.size == 3 }
        val started = shadowOf(rule.activity)

        rule.onNodeWithText("그림판").performClick()
        assertEquals(ComponentName("com.example.paint", "com.example.paint.Main"), started.nextStartedActivity.component)

        rule.onNodeWithText("위티").performClick()
        // The stored session is read first, on the data store's own thread.
        waitFor { started.peekNextStartedActivity() != null }
        val witti = started.nextStartedActivity
        assertEquals(ComponentName("net.sylavel.witti.mainapp", "com.unity3d.player.UnityPlayerActivity"), witti.component)
        assertEquals("C2001" to "김하늘", witti.getStringExtra("childId") to witti.getStringExtra("childName"))

        // A system app is not offered for deletion; a user-installed one is, and a yes uninstalls it.
        rule.onNodeWithText("시계").performTouchInput { longClick() }
        rule.onNodeWithText("삭제").assertDoesNotExist()
        rule.onNodeWithText("그림판").performTouchInput { longClick() }
        rule.onNodeWithText("삭제").performClick()
        val delete = started.nextStartedActivity
        assertEquals(Intent.ACTION_DELETE to Uri.parse("package:com.example.paint"), delete.action to delete.data)
        rule.onNodeWithText("삭제").assertDoesNotExist()
        assertNull(model.uiState.value.selectedApp)
    }
}
