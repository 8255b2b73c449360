/*
 * Runs the launcher's APK download and install path under Robolectric. The first test serves
 * 10,000 bytes from a loopback HttpServer without a length. It then checks the progress callback,
 * the install result and the saved file. The second test sends DefaultApkInstaller a
 * pending-user-action status broadcast and checks that the confirmation intent carried in that
 * broadcast is started as an activity.
 */
package net.sylavel.witti.launcher.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aSizeTheServerDoesNotGiveEndsTheProgressAtTheDownloadedSize() = runBlocking {
        // Sent chunked: no Content-Length.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/app.apk") { exchange ->
                exchange.sendResponseHeaders(200, 0)
                // n.toByte() wraps, so the body is the bytes 0 to 255 repeated, 10,000 bytes in
                // all.
                exchange.responseBody.use { it.write(ByteArray(10_000) { n -> n.toByte() }) }
            }
            start()
        }
        val progress = mutableListOf<Pair<Long, Long>>()
        var installed: Boolean? = null
        try {
            // downloadAndInstallApk suspends, and runBlocking waits for it, so every callback has
            // fired before the asserts run. The server is stopped in finally even if the call
            // throws.
            FileDownloader(DefaultApkInstaller(context)).downloadAndInstallApk(
                context, "http://127.0.0.1:${server.address.port}/app.apk", "app.apk", "net.sylavel.witti.mainapp",
                onProgress = { read, total -> progress += read to total },
                successInstall = { installed = it },
            )
        } finally {
            server.stop(0)
        }
        assertEquals(true, installed)
        // When the server gives no size, every progress call before the last reports -1 as the
        // total. The last call reports the downloaded count as both values, which here is 10,000
        // and 10,000.
        assertEquals(10_000L to 10_000L, progress.last())
        assertTrue(progress.dropLast(1).all { it.second == -1L })
        // The file is saved under the app's external Downloads directory, using the file name
        // argument.
        assertEquals(10_000L, File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").length())
    }

    @Test
    fun anInstallTheUserMustConfirmOpensTheSystemsConfirmation() {
        val apk = File(context.cacheDir, "app.apk").apply { writeBytes(ByteArray(100)) }
        // The file content is not a real APK, yet install is expected to return true and leave the
        // outcome to the status broadcast.
        assertTrue(DefaultApkInstaller(context).install(apk.path, "net.sylavel.witti.mainapp"))
        // The session's answer, as the system sends it when the user has to approve the install.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // The status is aimed at this package with the action the installer listens on, so a
        // receiver for it must be registered by install.
        context.sendBroadcast(
            Intent("net.sylavel.witti.launcher.INSTALL_STATUS").setPackage(context.packageName)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm)
        )
        // Delivers the queued broadcast on the main looper. Without this step the receiver has not
        // run when the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(confirm.action, shadowOf(context as Application).nextStartedActivity.action)
    }
}
