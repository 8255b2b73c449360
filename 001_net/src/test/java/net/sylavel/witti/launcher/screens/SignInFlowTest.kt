/*
 * Drives the first-run screens of the running app against the local API server. It checks what the
 * screens show and what is written to the user and device stores. The helpers cover the common
 * steps: click waits for an enabled node with the text, logIn goes from Start to the login form
 * and submits, and registerPin enters the safe number twice. A store is read once with runBlocking
 * when the screen already proves the write; it is polled with awaitStored when the write comes
 * after the screen update.
 */
package net.sylavel.witti.launcher.screens

import android.content.Intent
import android.os.BatteryManager
import android.provider.Settings
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.awaitOnMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new tablet from Start through Initialize, Login, SafeNumber, LoginResult and the guide to Home. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    @get:Rule
    val app = RunningApp()
    private val compose get() = app.compose
    private val userStore get() = app.userDataStore
    private val deviceStore get() = app.deviceDataStore

    // The view models write the stores after they update the screen, going on on the (paused) main looper.
    private fun awaitStored(condition: suspend () -> Boolean) = compose.awaitOnMain { runBlocking { condition() } }

    /**
     * Waits up to ten seconds for an enabled node with this text, since a button can exist but
     * stay disabled, then clicks it and lets composition settle.
     */
    private fun click(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * The index counts text fields in semantics order; on the login screen 0 is the ID field and 1
     * the password field.
     */
    private fun typeInto(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)

    private fun logIn(password: String) {
        app.launch()
        click("다음")
        app.waitFor("로그인")
        typeInto(0, "parent01")
        typeInto(1, password)
        click("로그인")
    }

    private fun registerPin(first: String, second: String) {
        app.waitFor("안심 번호를 등록해 주세요.")
        typeInto(0, first)
        app.waitFor("확인을 위해 한번 더 입력해 주세요")
        typeInto(0, second)
        compose.waitForIdle()
    }

    @Test
    fun initializeShowsWifiAndBatteryAndNextIsOnlyForOnline() {
        // Level 20 with no plug extra is below the 30% named in the battery check label.
        app.context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20))
        app.launch()
        app.waitFor("배터리 상태 확인 (30% 미만)")
        compose.onNodeWithText("와이파이 연결 확인").assertExists()
        // The network goes off only after the screen has shown, so "다음" still leads on; the screen
        // sees the offline state when it checks again below.
        app.online(false)
        click("다음")
        app.waitFor("로그인")

        // Coming back, the screen checks the network again.
        app.activity.onBackPressedDispatcher.onBackPressed()
        // While offline, the screen offers "설정하기" and keeps "다음" disabled; that button opens the
        // system Wi-Fi settings for a result.
        app.waitFor("설정하기")
        compose.onNodeWithText("다음").assertIsNotEnabled()
        click("설정하기")
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app.activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun loginWarnsOfEmptyFieldsThenStoresTheParentAndAsksForThePin() {
        app.launch()
        click("다음")
        click("로그인")
        compose.onNodeWithText("아이디를 입력해주세요").assertExists()
        compose.onNodeWithText("비밀번호를 입력해 주세요").assertExists()

        typeInto(0, "parent01")
        typeInto(1, "witti1234")
        Thread.sleep(600) // the button's guard against double presses
        click("로그인")
        app.waitFor("안심 번호를 등록해 주세요.")
        runBlocking {
            // Login stores the parent's name, partner type and member type from the server
            // response.
            assertEquals(listOf("김보호", "GE", "P"), listOf(userStore.parentName.first(), userStore.partnerType.first(), userStore.memTp.first()))
            assertNotEquals("", userStore.token.first())
            // The same token pair is also kept under the parent's keys.
            assertEquals(userStore.token.first() to userStore.refreshToken.first(), userStore.parentToken.first() to userStore.parentRefreshToken.first())
        }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        logIn("wrong")
        app.waitFor("아이디 또는 비밀번호가 올바르지 않습니다.")
        // A failed login leaves the stored token empty.
        runBlocking { assertEquals("", userStore.token.first()) }
    }

    @Test
    fun matchingPinsAreStoredAndTheSuccessPageLeadsToTheChildren() {
        logIn("witti1234")
        registerPin("1234", "1234")
        app.waitFor("안심 번호가 등록되었습니다.")
        // The number and its enabled flag are written after the success page shows, so both are
        // polled.
        awaitStored { deviceStore.safeNumber.first() == "1234" && deviceStore.enabledSafeNumber.first() }
        click("다음")
        app.waitFor("오늘의 학습 주인공을 선택해 주세요.")
    }

    @Test
    fun aPinMismatchShowsTheMessageAndStartsOver() {
        logIn("witti1234")
        registerPin("1234", "4321")
        app.waitFor("안심번호가 일치하지 않습니다.")
        // A mismatch stores nothing and returns to the first entry, where a new pair is taken.
        runBlocking { assertEquals("", deviceStore.safeNumber.first()) }

        typeInto(0, "5678")
        app.waitFor("확인을 위해 한번 더 입력해 주세요")
        typeInto(0, "5678")
        app.waitFor("안심 번호가 등록되었습니다.")
        awaitStored { deviceStore.safeNumber.first() == "5678" }
    }

    @Test
    fun aChosenChildGetsItsTokenAndConfirmGoesThroughTheGuideToHome() {
        logIn("witti1234")
        registerPin("1234", "1234")
        click("다음")
        app.waitFor("김바다")
        // "확인" stays disabled until a child is chosen.
        compose.onNodeWithText("확인").assertIsNotEnabled()
        // The parent's token, kept to compare with the token issued for the chosen child.
        val parentToken = runBlocking { userStore.token.first() }
        click("김하늘")
        awaitStored { userStore.childId.first() == "C2001" && userStore.childNm.first() == "김하늘" }
        // Choosing a child replaces the stored token with a token issued for that child.
        runBlocking { assertNotEquals(parentToken, userStore.token.first()) }
        click("확인")

        // "닫기" leaves the guide's flag on.
        click("닫기")
        app.waitFor("도서관")
        runBlocking { assertEquals(true, deviceStore.showTodayMissionGuide.first()) }
    }

    @Test
    fun neverShowingTheGuideAgainClearsItsFlagOnTheWayHome() {
        // Signs in with the guide flag on, so launching shows the guide first.
        app.signIn(guide = true)
        app.launch()
        click("다시 보지 않기")
        app.waitFor("도서관")
        awaitStored { !deviceStore.showTodayMissionGuide.first() }
    }
}
