package net.sylavel.witti.launcher

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.main.MainActivity
import net.sylavel.witti.launcher.network.API_URL_PROPERTY
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.parseJson
import net.sylavel.witti.launcher.screens.start.StartViewModel
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.encode.EncodeUtil
import net.sylavel.witti.stubs.apiserver.ApiServer
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings

/**
 * The app as it runs on a tablet: the real MainActivity and App (Hilt) under Robolectric, pointed at the API
 * stand-in on a free port. Runtime permissions are granted, unknown-app installs and overlays allowed, the device
 * is online and the Witti app is installed at the version the stand-in lists, so Start goes straight on.
 * The activity is created first (which builds the app's Hilt graph, so the stores below are the app's own);
 * [launch] then shows it.
 */
class RunningApp : TestRule {
    val compose = createEmptyComposeRule()
    val context: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var server: ApiServer
        private set
    private var controller: ActivityController<MainActivity>? = null

    val activity: MainActivity get() = created().get()
    private val start: StartViewModel get() = ViewModelProvider(activity)[StartViewModel::class.java]
    val userDataStore: UserDataStore get() = start.userDataStore
    val deviceDataStore: DeviceDataStore get() = start.deviceDataStore

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() {
            server = ApiServer().start()
            System.setProperty(API_URL_PROPERTY, server.url)
            shadowOf(context).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO
            )
            shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
            ShadowSettings.setCanDrawOverlays(true)
            online(true)
            installPackage(Constant.unityPackageName, 1)
            try {
                base.evaluate()
            } finally {
                controller?.pause()?.stop()?.destroy()
                shadowOf(Looper.getMainLooper()).idle() // lets its recomposer end, or the next test never gets idle
                server.stop()
            }
        }
    }, description)

    private var connected = true

    /** Puts the tablet on or off line, as every context of the app sees it. */
    fun online(connected: Boolean) {
        this.connected = connected
        listOfNotNull<Context>(context, controller?.get()).forEach { applyNetwork(it) }
    }

    private fun applyNetwork(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        else shadowOf(capabilities).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun installPackage(packageName: String, version: Long) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            longVersionCode = version
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    /**
     * Stores a signed-in parent and child as the sign-in screens do: the parent's login, then the child's token.
     * The guide flag is stored too (off by default, so Start goes to Home).
     */
    fun signIn(id: String = "parent01", password: String = "witti1234", childId: String = "C2001", guide: Boolean = false) =
        runBlocking {
            val aid = EncodeUtil.base64Convert(id).trim()
            val apw = EncodeUtil.base64Convert(password).trim()
            val login = (start.userServiceRepo.login(LoginRequest(aid, apw), "L", "1102").first() as APIResult.Success)
                .res.parseJson<LoginResponse>().result!!
            val child = (start.userServiceRepo.issueToken(login.refreshToken!!, childId).first() as APIResult.Success)
                .res.parseJson<LoginResponse>().result!!
            userDataStore.apply {
                setParentName(login.memNm ?: "")
                setParentToken(login.authToken!!)
                setParentRefreshToken(login.refreshToken!!)
                setPartnerType(login.ptnrTp ?: "")
                setMemTp(login.memTp ?: "T")
                setAid(aid)
                setApw(apw)
                setToken(child.authToken!!)
                setRefreshToken(child.refreshToken!!)
                setChildId(childId)
                setChildNm(login.childList?.firstOrNull { it.childId == childId }?.childNm ?: "")
            }
            deviceDataStore.setShowTodayMissionGuide(guide)
        }

    /** Shows the app, as the launcher does when the tablet starts. */
    fun launch(): MainActivity {
        created().start().resume().visible()
        compose.waitForIdle()
        return activity
    }

    /** Waits until the app shows [text] (the network and the stores answer off the main thread). */
    fun waitFor(text: String, timeoutMillis: Long = 10_000) {
        compose.waitUntil(timeoutMillis) {
            // The app's own timers (retries, timeouts) run on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun created(): ActivityController<MainActivity> =
        controller ?: Robolectric.buildActivity(MainActivity::class.java).create().also {
            controller = it
            applyNetwork(it.get())
        }
}

/** Waits until [condition] holds, running meanwhile what the app posts to the main looper (the stores and the network answer off it). */
fun ComposeTestRule.awaitOnMain(timeoutMillis: Long = 10_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { shadowOf(Looper.getMainLooper()).idle(); condition() }
