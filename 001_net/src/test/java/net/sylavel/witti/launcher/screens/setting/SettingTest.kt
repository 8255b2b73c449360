/*
 * Runs the launcher's Settings screen end to end under Robolectric through the RunningApp rule,
 * which signs in, launches the app and exposes its compose tree, data stores and the API server's
 * request log. Each test sets any device state first (Bluetooth, screen timeout, model name,
 * stored flags) and then calls openSettings, which clears Home's attendance popup, opens Settings
 * and picks a category. The tests find nodes by text, content description, or position in a row
 * (beside), wait out toasts that cover other nodes, and sleep past a button's press delay. Results
 * are read back as the first value of data store flows, as the intents the activity started, and
 * as kiosk-mode flags.
 */
package net.sylavel.witti.launcher.screens.setting

import android.app.admin.DevicePolicyManager
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.WindowManager
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import com.samsung.android.knox.EnterpriseDeviceManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.awaitOnMain
import net.sylavel.witti.launcher.main.MainActivity
import net.sylavel.witti.launcher.util.date.updateExpirationTime
import net.sylavel.witti.launcher.utils.manager.MdmManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/**
 * Every test runs on a 1280 by 800 dp landscape screen, so the bounds that beside compares come
 * from that layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class SettingTest {
    /**
     * The get: target puts the annotation on the getter, where JUnit looks for rules declared as
     * Kotlin properties.
     */
    @get:Rule
    val app = RunningApp()
    private val ui get() = app.compose
    /**
     * As a getter this is resolved on every read: ViewModelProvider returns the SettingViewModel
     * of whatever activity app.activity is at that moment, creating one if it has none.
     */
    private val developer get() = ViewModelProvider(app.activity)[SettingViewModel::class.java].developerDataStore
    /**
     * The kiosk-mode object is fetched again on each read, so the assertions see the current
     * navigation-bar state.
     */
    private val kiosk get() = EnterpriseDeviceManager.getInstance(app.context).kioskMode

    /** Signs in, starts the app and opens Settings from Home's settings button (no safe number, so no gate). */
    private fun openSettings(category: String? = null) {
        app.signIn()
        app.launch()
        // Home greets the day's first visit with the attendance reward.
        app.waitFor("출석 완료")
        // This dismisses the attendance popup, which would otherwise sit over Home's settings
        // button.
        tap("확인")
        // The settings button has no text, so it is found by its content description.
        tap("설정", byDescription = true)
        // The class-setting category is listed first, so its label showing means Settings is on
        // screen.
        app.waitFor("클래스 설정")
        // A category can come in after the first ones (developer mode is read from its store).
        category?.let { app.waitFor(it); tap(it) }
    }

    private fun tap(text: String, byDescription: Boolean = false) {
        // When several nodes share the text, the first one in tree order is used.
        val node = if (byDescription) ui.onNodeWithContentDescription(text) else ui.onAllNodesWithText(text)[0]
        // performScrollTo needs a scrollable ancestor, so the scroll is tried only when some node
        // with this text lies inside a scrollable container; the check looks at any node with the
        // text, not only the chosen one.
        if (ui.onAllNodes(hasText(text) and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
            node.performScrollTo()
        }
        node.performClick()
        // Waiting for idle lets recomposition and launched effects from the click settle before
        // the next step reads the screen or the stores.
        ui.waitForIdle()
    }

    /**
     * Blocks until the flow emits and returns that first value, which for a data store flow is the
     * value stored now; a flow that never emits would hang the test.
     */
    private fun <T> stored(flow: Flow<T>): T = runBlocking { flow.first() }

    // The switch of a row: the clickable right of the given label (toggles are plain images, without text).
    private fun beside(text: String): SemanticsNodeInteraction {
        // The first node containing the label is scrolled into view before its bounds are read, so
        // they match the layout the click will hit.
        val label = ui.onAllNodesWithText(text, substring = true)[0].performScrollTo().fetchSemanticsNode().boundsInRoot
        // A clickable node matches when it lacks the label text, starts right of the label's left
        // edge, and has its vertical center within the label's top and bottom. For a label
        // spanning y 100 to 140, a switch centered at y 120 to its right matches, while one in the
        // next row centered at y 180 does not.
        return ui.onNode(hasClickAction() and !hasText(text, substring = true) and SemanticsMatcher("in the row of $text") {
            it.boundsInRoot.left > label.left && it.boundsInRoot.center.y in label.top..label.bottom
        })
    }

    private fun toggleBeside(text: String) {
        // onNode expects a single match, so this fails if the row holds two clickable nodes right
        // of the label.
        beside(text).performClick()
        ui.waitForIdle()
    }

    // A toast covers what lies under it until it goes, two seconds later.
    private fun toast(message: String) {
        app.waitFor(message)
        // 2 500 ms on the compose clock is half a second past the toast's life, so it has ended by
        // the time the clock stops.
        ui.mainClock.advanceTimeBy(2_500)
        // The toast's removal can still need frames after the clock advance, so this waits until
        // no node shows the message.
        ui.awaitOnMain { ui.onAllNodesWithText(message).fetchSemanticsNodes().isEmpty() }
    }

    // A button lets one press through per half second of wall-clock time: pressing the same one again waits.
    private fun again() = Thread.sleep(600)

    @Test
    fun classSettingListsTheChildrenAndSwitchingOneStoresItsNewToken() {
        openSettings()
        app.waitFor("김바다")
        ui.onNodeWithText("김보호").assertExists()
        ui.onNodeWithText("김하늘").assertExists()
        // The token is read before the switch so the assertion below can show that switching
        // brought a different one.
        val before = stored(app.userDataStore.token)

        // Tapping another child's name in the class list makes that child current.
        tap("김바다")
        ui.awaitOnMain { stored(app.userDataStore.childNm) == "김바다" }
        assertEquals("C2002", stored(app.userDataStore.childId))
        assertNotEquals(before, stored(app.userDataStore.token))
        // The last request the server logged is the token issue call, so the switch ends by
        // fetching a token for the new child.
        assertEquals("GET /v2/authenticate/token/issue", app.server.requests.last())
    }

    @Test
    fun safeSettingTogglesTheSafeNumberChangesItAndSetsTheDailyLimit() {
        openSettings("안심 설정")
        // This switches the safe number on from the row about parent-menu access.
        toggleBeside("보호자 메뉴 접근 시")
        toast("안심 번호 사용이 설정되었습니다.")
        assertTrue(stored(app.deviceDataStore.enabledSafeNumber))

        // The change button opens a dialog with a single text field.
        tap("변경")
        // The number is entered twice, first as the new value and then as its confirmation. Each
        // round first sleeps past the press delay, since the same confirm button is pressed again.
        repeat(2) {
            again()
            ui.onNode(hasSetTextAction()).performTextReplacement("5678")
            tap("확인")
        }
        ui.awaitOnMain { stored(app.deviceDataStore.safeNumber) == "5678" }
        toast("안심 번호가 변경되었습니다.")

        // The hour button only explains itself while the limit is off.
        tap("제한 없음")
        toast("하루 이용 시간 설정을 ON으로 설정 후, 확인해 주세요.")
        ui.onNodeWithText("3시간").assertDoesNotExist()

        toggleBeside("제한 없음")
        ui.awaitOnMain { stored(app.deviceDataStore.enabledLimitTime) }
        // The hour button was pressed just above, so the press delay has to pass before it reacts
        // again.
        again()
        tap("제한 없음")
        tap("3시간")
        tap("확인")
        app.waitFor("3 시간")
        // The wait also needs an expiration later than updateExpirationTime(2), so the value
        // checked below is the one written for the three-hour choice.
        ui.awaitOnMain { stored(app.deviceDataStore.limitHour) == 3 && stored(app.deviceDataStore.expirationTime) > updateExpirationTime(2) }
        // A 60 000 ms tolerance allows for the gap between when the stored expiration was computed
        // and when updateExpirationTime(3) is called here.
        assertEquals(updateExpirationTime(3).toDouble(), stored(app.deviceDataStore.expirationTime).toDouble(), 60_000.0)
    }

    @Test
    fun preferencesShowTheConnectionsOpenTheirSettingsAndSwitchPowerSaving() {
        // A 30 000 ms screen timeout is set before launch, so the timeout row shows thirty seconds
        // once power saving is on.
        Settings.System.putInt(app.context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 30_000)
        val bluetooth = app.context.getSystemService(BluetoothManager::class.java)!!.adapter
        // With a headset profile marked connected, the Bluetooth row reports a connection, giving
        // the two connected labels awaited below.
        shadowOf(bluetooth).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED)
        openSettings("환경 설정")
        ui.awaitOnMain { ui.onAllNodesWithText("연결됨").fetchSemanticsNodes().size == 2 }
        val activity = shadowOf(app.activity)

        // Settings open with the navigation bar shown; coming back hides it again.
        tap("네트워크 설정")
        // The network row starts Wi-Fi settings for a result, which the shadow records instead of
        // opening.
        val wifi = activity.nextStartedActivityForResult
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.intent.action)
        assertEquals(false, kiosk.isNavigationBarHidden)
        // Handing back a result with code 0 ends that settings visit, and the navigation bar is
        // hidden once more.
        activity.receiveResult(wifi.intent, 0, null)
        assertEquals(true, kiosk.isNavigationBarHidden)
        tap("블루투스 설정")
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, activity.nextStartedActivityForResult.intent.action)

        // Power saving lets the screen go off, and only then does the timeout lead to display settings.
        val keepsScreenOn = { app.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        // With power saving off, the window starts with FLAG_KEEP_SCREEN_ON set.
        assertTrue(keepsScreenOn())
        // Tapping the off label while power saving is off only shows a toast.
        tap("해제")
        toast("절전 모드를 ON으로 설정 후 확인해 주세요.")
        // Turning power saving on clears the keep-screen-on flag, stores the mode and shows the
        // timeout.
        toggleBeside("해제")
        app.waitFor("30초")
        ui.awaitOnMain { !keepsScreenOn() }
        assertTrue(stored(app.deviceDataStore.powerSavingMode))
        again()
        tap("30초")
        // Only now, with power saving on, does the timeout row start display settings.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, activity.nextStartedActivityForResult.intent.action)
    }

    @Test
    fun languageChangesTheSystemLocaleWhileMdmIsActive() {
        openSettings("언어 설정")
        Robolectric.buildContentProvider(InitializationProvider::class.java).create() // Logger, as the manifest starts it
        // Marking the app's own admin receiver active in the shadow DevicePolicyManager makes MDM
        // count as active for the locale change.
        val admin = ComponentName(app.context, MdmManager.MyDeviceAdminReceiver::class.java)
        shadowOf(app.context.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(admin)
        tap("한국어")
        // Success is checked in the log lines that ShadowLog captured, since the locale result is
        // only logged.
        assertTrue(ShadowLog.getLogs().any { "KnoxLocale setSystemLocale result: 언어 변경 성공" in it.msg })
    }

    @Test
    fun customerServiceShowsTheContactCard() {
        openSettings("고객센터")
        listOf("0000-0000", "평일 09:30 ~ 18:30 (주말, 공휴일 제외)", "점심시간 12:30 ~ 13:30").forEach {
            ui.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun deviceInformationShowsTheDeviceAndFiveTapsTurnDeveloperModeOn() {
        // The model name is set before Settings opens so the device-information screen reads
        // SM-X200.
        ShadowBuild.setModel("SM-X200")
        openSettings("기기 정보")
        // The Knox service id comes from the same manager the app uses, so the screen must show
        // exactly this value.
        val knoxId = EnterpriseDeviceManager.getInstance(app.context).deviceInventory.knoxServiceId
        listOf("SM-X200", "Android 15", knoxId, "1.0.0").forEach { ui.onNodeWithText(it).assertExists() }

        // Four taps on the Android version row leave developer mode hidden; the fifth adds its
        // category and stores the flag.
        repeat(4) { tap("안드로이드 버전") }
        ui.onNodeWithText("개발자 모드").assertDoesNotExist()
        tap("안드로이드 버전")
        app.waitFor("개발자 모드")
        assertTrue(stored(developer.enabledDeveloperMode))
    }

    private fun openDeveloperMode() {
        // The flag is written before Settings opens so the developer category is listed when the
        // screen first builds.
        runBlocking { developer.setEnabledDeveloperMode(true) }
        openSettings("개발자 모드")
        app.waitFor("개발자 모드 사용")
    }

    @Test
    fun developerModeDrivesTheKioskTheShortcutsTheMissionSkipAndTheUnityApp() {
        openDeveloperMode()
        // The stored flag reaches the screen after it shows.
        ui.awaitOnMain { ui.onAllNodes(hasText("ON")).fetchSemanticsNodes().isNotEmpty() }
        // The switch beside the developer-mode row shows ON, matching the flag stored in
        // openDeveloperMode.
        beside("개발자 모드 사용").assertTextEquals("ON")
        val started = shadowOf(app.activity)

        toggleBeside("오늘의 미션 SKIP")
        ui.awaitOnMain { stored(app.deviceDataStore.enableTodayMissionSkip) }

        // Both kiosk switches on: the bars show, and the settings shortcuts open.
        toggleBeside("시스템 바 보이기")
        toggleBeside("네비게이션 바 버튼 클릭 가능")
        // Both kiosk flags must be stored before the shortcuts are used; per the comment above,
        // the settings shortcuts open only when both switches are on.
        ui.awaitOnMain { stored(developer.enabledSystemBar) && stored(developer.enabledNavigationButtonClick) }
        // The two shortcut buttons share one text, so they are told apart by order: the first
        // opens app details and the second opens home settings.
        ui.onAllNodesWithText("설정 이동")[0].performScrollTo().performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.nextStartedActivity.action)
        ui.onAllNodesWithText("설정 이동")[1].performScrollTo().performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, started.nextStartedActivity.action)

        tap("삭제")
        val delete = started.nextStartedActivity
        // The delete button asks the system to uninstall the main app package.
        assertEquals(Intent.ACTION_DELETE to "package:net.sylavel.witti.mainapp", delete.action to delete.dataString)

        // The system bar off hides the bars again.
        again()
        // The system bar was switched on above, so this tap switches it off.
        toggleBeside("시스템 바 보이기")
        ui.awaitOnMain { !stored(developer.enabledSystemBar) }
        assertTrue(kiosk.isNavigationBarHidden)
    }

    @Test
    fun logoutClearsTheThreeStoresAndRestartsTheApp() {
        openDeveloperMode()
        // A safe number is stored before logout so the assertion below can show it was cleared.
        runBlocking { app.deviceDataStore.setSafeNumber("1234") }
        // The restart ends the process with Runtime.exit: the test keeps its JVM by refusing that one call.
        var exitStatus: Int? = null
        // (Thrown as a cancellation, it quietly ends the logout's coroutine.)
        System.setSecurityManager(object : SecurityManager() {
            // The empty checkPermission lets every other permission check pass, so only exit is
            // refused.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                // Recording the status before throwing lets the test see the exit code even though
                // the exit never happens.
                throw CancellationException("exit($status) refused")
            }
        })
        try {
            tap("로그아웃 하기")
            ui.awaitOnMain { exitStatus != null }
        } finally {
            // The security manager is removed even if the wait fails, so later tests in the same
            // JVM can exit normally.
            System.setSecurityManager(null)
        }
        assertEquals(0, exitStatus)
        // Empty token, empty safe number and developer mode off show that the user, device and
        // developer stores were all cleared.
        assertEquals(listOf("", "", false), listOf(stored(app.userDataStore.token), stored(app.deviceDataStore.safeNumber), stored(developer.enabledDeveloperMode)))
        val restart = shadowOf(app.activity).nextStartedActivity
        assertEquals(ComponentName(app.context, MainActivity::class.java), restart.component)
        // The restart reopens MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so the old task is
        // cleared rather than stacked under the new one.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
