/*
 * Runs Home and the screens it leads to on a landscape tablet configuration against the local API
 * server, signed in as a child whose device keeps the safe number 1234. Each test launches the
 * app, waits for semantics text, clicks, and then checks one of four things: the next screen's
 * view model arguments, an intent the activity started, the device store, or the requests the
 * server recorded. screen<T>() reads the navigation back stack by reflection from the
 * NavControllerViewModel's per-entry view model stores, so it finds the model of any destination
 * on the stack. A wait that times out prints every semantics root first, so the failure shows what
 * was on screen.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Environment
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.RunningApp
import net.sylavel.witti.launcher.awaitOnMain
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.network.API_URL_PROPERTY
import net.sylavel.witti.launcher.screens.appdrawer.AppDrawerViewModel
import net.sylavel.witti.launcher.screens.setting.SettingViewModel
import net.sylavel.witti.launcher.screens.todayMissionGuide.TodayMissionGuideViewModel
import net.sylavel.witti.launcher.screens.webview.WebViewType
import net.sylavel.witti.launcher.screens.webview.WebViewViewModel
import net.sylavel.witti.launcher.ui.navigation.AppDestinations
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.date.todayDate
import net.sylavel.witti.stubs.apiserver.ApiData
import net.sylavel.witti.stubs.apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HomeFlowTest {
    @get:Rule val app = RunningApp()
    private val compose get() = app.compose
    /**
     * The child's age as Home shows it, the current year minus 2019; every expected WebView route
     * carries it too.
     */
    private val age = LocalDate.now().year - 2019

    /**
     * Polls on the main thread for up to 20 seconds. On timeout it prints each root's full
     * semantics tree and rethrows the original error.
     */
    private fun waitFor(condition: () -> Boolean) = try {
        compose.awaitOnMain(20_000, condition)
    } catch (e: Throwable) {
        val roots = compose.onAllNodes(isRoot())
        repeat(roots.fetchSemanticsNodes().size) { println(roots[it].printToString(Int.MAX_VALUE)) }
        throw e
    }

    private fun await(matcher: SemanticsMatcher) = waitFor { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Matches on substring, so text inside a longer label also counts.
     */
    private fun await(text: String) = await(hasText(text, substring = true))

    // Buttons ignore a second press within half a second of wall-clock time.
    private fun click(text: String) {
        Thread.sleep(600)
        compose.onAllNodesWithText(text)[0].performClick()
        compose.waitForIdle()
    }

    /**
     * Runs a block on the device store synchronously and returns its result, so tests can set or
     * read the store between UI steps.
     */
    private fun <T> device(block: suspend DeviceDataStore.() -> T) = runBlocking { app.deviceDataStore.block() }

    // A signed-in child whose parent keeps the safe number 1234.
    private fun signIn(id: String = "parent01", password: String = "witti1234", childId: String = "C2001") {
        app.signIn(id, password, childId)
        // The settings, sales kit and limit gates compare against this stored number.
        device { setSafeNumber("1234"); setEnabledSafeNumber(true) }
    }

    // The child's Home, the day's first attendance popup closed.
    private fun home() {
        app.launch()
        await("출석 완료")
        click("확인")
    }

    /**
     * Counts curriculum attendance posts; Home sends one each time it loads, and back() and the
     * attendance tests rely on that.
     */
    private fun attendances() = app.server.requests.count { it == "POST /v2/witti-app/attendance/curriculum" }

    // Back to Home, which loads again behind its lock; the lock is gone once it asks for the attendance.
    private fun back() {
        val before = attendances()
        app.activity.onBackPressedDispatcher.onBackPressed()
        // A higher count than before means Home has loaded again and its lock is gone.
        waitFor { attendances() > before }
    }

    // Leaves Home for the library and comes back, so Home resumes.
    private fun leaveAndComeBack() {
        compose.onNodeWithContentDescription("도서관").performClick()
        screen<WebViewViewModel>()
        back()
    }

    // The view model of a screen on the navigation stack: where the app went, with the route's arguments.
    private inline fun <reified T : ViewModel> screen(): T {
        var model: T? = null
        // Polls until some entry's store holds a model of type T, and keeps the last one found
        // when several do.
        waitFor { model = screenModels().filterIsInstance<T>().lastOrNull(); model != null }
        return model!!
    }

    private fun screenModels(): List<ViewModel> {
        val activityStore = app.activity.viewModelStore
        // The navigation controller keeps the per-entry stores in a view model on the activity,
        // found here by simple class name; until the nav host creates it, the list is empty.
        val navigation = activityStore.keys().mapNotNull { activityStore[it] }.firstOrNull { it.javaClass.simpleName == "NavControllerViewModel" }
            ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        val stores = navigation.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(navigation) as Map<String, ViewModelStore>
        return stores.values.flatMap { store -> store.keys().mapNotNull { store[it] } }
    }

    /**
     * Builds the expected WebView route: only cd, curtniSeq, itemCd, the type and the child ID
     * vary between tests, while the other arguments are fixed at the values every test expects.
     */
    private fun webView(type: WebViewType, cd: String? = null, curtniSeq: String? = null, itemCd: String? = null, childId: String = "C2001") =
        AppDestinations.WebView(cd, 1, age, childId, 3, 2, type, "P", curtniSeq, itemCd)

    /**
     * The banner is the node with a PageLeft action, which is the pager; its first child is the
     * page that gets tapped.
     */
    private fun tapBanner() = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.PageLeft)).onChildAt(0).performClick()

    private fun enterSafeNumber(number: String) {
        await(hasSetTextAction())
        // Replaces the text rather than appending it, so a retry after a wrong number starts from
        // an empty field.
        compose.onNode(hasSetTextAction()).performTextReplacement(number)
        click("확인")
    }

    /**
     * Drains every queued started activity and keeps the newest, so older starts do not hide the
     * latest one; returns null when none was started.
     */
    private fun startedActivity(): Intent? = generateSequence { shadowOf(app.activity).nextStartedActivity }.lastOrNull()

    /**
     * Sets whether GPS hardware exists and whether its provider is on; the entry popups tell these
     * two cases apart.
     */
    private fun gps(hardware: Boolean, enabled: Boolean) {
        shadowOf(app.context.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, hardware)
        shadowOf(app.context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled)
    }

    private fun token() = runBlocking { app.userDataStore.token.first() }

    // Wittiverse is entered with a token issued again and stored: the Unity app gets the child's session.
    private fun assertWittiverseLaunched(tokenBefore: String, childId: String, childName: String, partnerType: String) {
        var intent: Intent? = null
        waitFor { intent = startedActivity(); intent != null }
        assertEquals(ComponentName(Constant.unityPackageName, "com.unity3d.player.UnityPlayerActivity"), intent!!.component)
        assertEquals(listOf(childId, childName, partnerType, token()), listOf("childId", "childName", "ptnrTp", "token").map { intent!!.getStringExtra(it) })
        assertNotEquals(tokenBefore, token())
        // These extras only need to be present and not empty; their values are not compared.
        listOf("refreshToken", "xDeviceInfo", "aid", "apw").forEach { assertFalse(it, intent!!.getStringExtra(it).isNullOrEmpty()) }
    }

    @Test
    fun curriculumShowsTheWeekAndOpensAnItemInTheWebView() {
        signIn()
        home()
        listOf("김보호", "김하늘", "${age}세", "3월", "봄이 왔어요", "2 week", "봄에 피는 꽃").forEach { compose.onNodeWithText(it).assertExists() }
        listOf("설정", "메뉴").forEach { compose.onNodeWithContentDescription(it).assertExists() }
        CurriculumType.entries.forEach { compose.onNodeWithText(it.title).assertExists() }
        compose.onAllNodesWithContentDescription("완료").assertCountEquals(1)
        compose.onAllNodesWithContentDescription("미완료").assertCountEquals(2)

        click("도서관")
        // The "도서관" tab lists only its own items, so an item of another type is absent.
        compose.onNodeWithContentDescription("봄 소풍 놀이").assertDoesNotExist()
        compose.onNodeWithContentDescription("꽃씨를 심어요").performClick()
        // The tapped item's code reaches the route as cd.
        assertEquals(webView(WebViewType.CONTENT, cd = "BK602"), screen<WebViewViewModel>().args)
    }

    @Test
    fun aCurriculumTabWithoutItemsShowsAnEmptyRow() {
        // A week without Witti TV: neither its list nor a mission of it.
        val data = ApiData.load().let { data ->
            data.copy(curricula = data.curricula.mapValues { (_, week) -> week.copy(tvList = null, missionList = week.missionList?.filter { it.comTypeNm != "위티TV" }) })
        }
        // A server with the trimmed data, whose URL is set in API_URL_PROPERTY before the app
        // starts so the app uses it; the finally block stops it even when the test fails.
        val server = ApiServer(data).start()
        System.setProperty(API_URL_PROPERTY, server.url)
        try {
            signIn()
            home()
            click("위티TV")
            // The curriculum row is the scrollable node that is not the banner pager; with no TV
            // items it has no children.
            compose.onNode(hasScrollToIndexAction() and !SemanticsMatcher.keyIsDefined(SemanticsActions.PageLeft)).onChildren().assertCountEquals(0)
            click("전체")
            compose.onNodeWithContentDescription("개나리와 진달래").assertExists()
        } finally {
            server.stop()
        }
    }

    @Test
    fun shortcutsAndTheMenuOpenTheWebViewHomesAndTheParentReport() {
        signIn()
        home()
        // Each shortcut opens the WebView home of its type, and back() waits for Home to load
        // again before the next shortcut.
        listOf("도서관" to WebViewType.LIBRARY_HOME, "MEW" to WebViewType.MEW_HOME, "위티TV" to WebViewType.TV_HOME).forEach { (shortcut, type) ->
            compose.onNodeWithContentDescription(shortcut).performClick()
            assertEquals(webView(type), screen<WebViewViewModel>().args)
            back()
        }
        compose.onNodeWithContentDescription("메뉴").performClick()
        compose.onNodeWithText("앱 관리").assertExists()
        // A parent account is not offered the sales kit.
        compose.onNodeWithText("세일즈킷").assertDoesNotExist()
        click("학습 리포트")
        assertEquals(webView(WebViewType.REPORT_PARENT), screen<WebViewViewModel>().args)
    }

    @Test
    fun aSalesPartnersTeacherGetsTheSalesKitBehindTheGateAndTheTeacherReport() {
        signIn("teacher01", "witti5678", "C2003")
        app.launch()
        // This account's first popup is "오늘의 학습 완료", and two confirms clear the popups before Home
        // can be used.
        await("오늘의 학습 완료")
        click("확인")
        click("확인")
        compose.onNodeWithContentDescription("메뉴").performClick()
        click("세일즈킷")
        // The sales kit opens only after the safe number gate.
        enterSafeNumber("1234")
        assertEquals(webView(WebViewType.SALES_KIT, childId = "C2003"), screen<WebViewViewModel>().args)
        back()
        // Coming back to Home shows the popup again, so it is closed before the menu is used.
        await("오늘의 학습 완료")
        click("확인")
        compose.onNodeWithContentDescription("메뉴").performClick()
        click("학습 리포트")
        assertEquals(webView(WebViewType.REPORT_TEACHER, childId = "C2003"), screen<WebViewViewModel>().args)
    }

    @Test
    fun settingsOpenOnlyWithTheStoredSafeNumber() {
        signIn()
        home()
        compose.onNodeWithContentDescription("설정").performClick()
        // A wrong number shows the mismatch message and leaves the gate open for another try.
        enterSafeNumber("4321")
        await("안심 번호가 일치하지 않습니다")
        enterSafeNumber("1234")
        screen<SettingViewModel>()
    }

    @Test
    fun withTheSafeNumberOffTheAppDrawerOpensWithoutTheGate() {
        signIn()
        // With the safe number switched off, the menu leads straight to the drawer.
        device { setEnabledSafeNumber(false) }
        home()
        compose.onNodeWithContentDescription("메뉴").performClick()
        click("앱 관리")
        screen<AppDrawerViewModel>()
    }

    @Test
    fun aChangedSafeNumberIsStoredAnnouncedAndAsked() {
        signIn()
        home()
        compose.onNodeWithContentDescription("설정").performClick()
        click("변경하기")
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        // The change flow first asks for a sum shown as separate texts, such as "3", "+", "4",
        // "=". The three texts before "=" are read and the answer is typed, 7 in that case, or a
        // difference when the operator is not "+".
        val (a, op, b) = texts.subList(texts.indexOf("=") - 3, texts.indexOf("="))
        enterSafeNumber("${if (op == "+") a.toInt() + b.toInt() else a.toInt() - b.toInt()}")
        // The new number, then the same number again to confirm it.
        enterSafeNumber("5678")
        enterSafeNumber("5678")
        await("안심 번호가 변경되었습니다.")
        waitFor { device { safeNumber.first() } == "5678" }

        compose.onNodeWithContentDescription("설정").performClick()
        // The new number now opens settings.
        enterSafeNumber("5678")
        screen<SettingViewModel>()
    }

    @Test
    fun todaysMissionsListTheChildsMissionsAndOpenThem() {
        signIn()
        home()
        tapBanner()
        await("김하늘 님의 오늘의 학습")
        // SKIP shows only when the device store enables it, as the GPS tests below do.
        compose.onNodeWithText("SKIP").assertDoesNotExist()
        compose.onAllNodesWithText("완료").assertCountEquals(1)
        compose.onAllNodesWithText("미완료").assertCountEquals(2)
        compose.onAllNodesWithText("다시하기").assertCountEquals(1)
        click("바로하기")
        // The mission supplies the route's cd "AR601", curriculum sequence "S601" and item code
        // "IT-602".
        assertEquals(webView(WebViewType.CONTENT, "AR601", "S601", "IT-602"), screen<WebViewViewModel>().args)
    }

    @Test
    fun theFirstAttendanceOfTheDayShowsItsReward() {
        signIn()
        app.launch()
        await("출석 완료")
        compose.onNodeWithText("X 10").assertExists()
        click("확인")
        compose.onNodeWithText("출석 완료").assertDoesNotExist()
    }

    @Test
    fun aSecondAttendanceOnTheSameDayShowsNoReward() {
        signIn()
        home()
        leaveAndComeBack()
        // Leaving and coming back loads Home twice, so two attendances are posted, and the second
        // one on the same day brings no popup.
        assertEquals(2, attendances())
        compose.onNodeWithText("출석 완료").assertDoesNotExist()
    }

    @Test
    fun thePassedDailyLimitEndsUseUntilTheSafeNumberLiftsItForTheDay() {
        signIn()
        // Today's date, the limit switched on and an expiration one second in the past, so Home
        // opens on the end-of-use popup.
        device { setCurrentDate(todayDate()); setEnabledLimitTime(true); setExpirationTime(System.currentTimeMillis() - 1000) }
        home()
        await("하루 이용시간 종료")
        click("안심 번호 확인")
        enterSafeNumber("1234")
        compose.onNodeWithText("하루 이용시간 종료").assertDoesNotExist()
        // The safe number switches the limit off and sets the lifted flag; both writes come after
        // the popup closes, so they are polled.
        waitFor { device { enabledLimitTime.first() to disableLimitTimePopup.first() } == (false to true) }
        leaveAndComeBack()
        compose.onNodeWithText("하루 이용시간 종료").assertDoesNotExist()
    }

    @Test
    fun aNewDayArmsTheLimitLiftedTheDayBefore() {
        signIn()
        // Yesterday's date with the lift still set, and a limit hour of 0, so the popup shows as
        // soon as Home opens.
        device { setCurrentDate(LocalDate.now().minusDays(1).toString()); setDisableLimitTimePopup(true); setLimitHour(0) }
        home()
        await("하루 이용시간 종료")
        // The new day switches the limit on again and clears the lift.
        assertEquals(true to false, device { enabledLimitTime.first() to disableLimitTimePopup.first() })
    }

    @Test
    fun theBatteryShowsItsLevelAndCharging() {
        signIn()
        fun battery(level: Int, plug: Int) = app.context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plug))
        // The sticky broadcast sent before launch gives Home its first reading, and the broadcast
        // sent later updates it while Home is shown.
        battery(57, BatteryManager.BATTERY_PLUGGED_AC)
        home()
        compose.onNodeWithText("57%").assertExists()
        compose.onNodeWithContentDescription("충전 중").assertExists()
        battery(56, 0)
        compose.waitForIdle()
        compose.onNodeWithText("56%").assertExists()
        compose.onNodeWithContentDescription("배터리").assertExists()
    }

    @Test
    fun theBannerEntersWittiverseAfterTheTokenAndGpsWithTheGuideFirst() {
        signIn("teacher01", "witti5678", "C2003")
        gps(hardware = true, enabled = true)
        app.launch()
        await("오늘의 학습 완료")
        compose.onNodeWithText("X 40").assertExists()
        click("확인")
        click("확인")
        // The guide flag is set only after the popups, so the guide comes after the Wittiverse
        // launch.
        device { setShowTodayMissionGuide(true) }
        val token = token()
        tapBanner()
        assertWittiverseLaunched(token, "C2003", "박나래", "SA")
        // The guide screen is on the stack once Wittiverse has been started.
        screen<TodayMissionGuideViewModel>()
    }

    @Test
    fun withoutGpsHardwareAPopupComesBeforeWittiverse() {
        signIn()
        device { setEnableTodayMissionSkip(true) }
        // Without GPS hardware the popup only offers "확인", which goes on to entry.
        gps(hardware = false, enabled = false)
        home()
        val token = token()
        tapBanner()
        click("SKIP")
        await("위치 정보 이용에 대한 권한이 없습니다.")
        click("확인")
        assertWittiverseLaunched(token, "C2001", "김하늘", "GE")
    }

    @Test
    fun withGpsOffThePopupOffersTheSettingsOrEntry() {
        signIn()
        device { setEnableTodayMissionSkip(true) }
        // With the hardware present but the provider off, the popup offers the location settings
        // and a direct entry.
        gps(hardware = true, enabled = false)
        home()
        val token = token()
        tapBanner()
        click("SKIP")
        await("앱 설정에서 접근 권한을 확인하시겠습니까?")
        click("설정하기")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedActivity()!!.action)
        click("바로 입장")
        assertWittiverseLaunched(token, "C2001", "김하늘", "GE")
    }

    @Test
    fun aNewerWittiAppIsOfferedAndInstalledWhenThereIsRoom() {
        signIn()
        home()
        // Installs the main app so Home has an installed version to compare with the server's
        // offer; the check runs when Home resumes below.
        app.installPackage(Constant.unityPackageName, 0)
        compose.onNodeWithContentDescription("도서관").performClick()
        screen<WebViewViewModel>()
        app.activity.onBackPressedDispatcher.onBackPressed()
        await("위티버스의 새로운 업데이트 정보가 있습니다.")
        click("업데이트 하기")
        // With no free space registered, the update first points to the storage settings.
        await("저장 공간 확인하기")
        click("저장 공간 확인하기")
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, startedActivity()!!.action)
        // Registers the download directory with a million free blocks, so the second try has room
        // and goes on to the download.
        ShadowStatFs.registerStats(app.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!, 1_000_000, 1_000_000, 1_000_000)
        click("업데이트 하기")
        // The installer screen downloads the offered file.
        waitFor { "GET /files/witti-1.0.0.apk" in app.server.requests }
    }
}
