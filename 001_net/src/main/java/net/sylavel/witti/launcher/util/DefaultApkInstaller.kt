/*
 * Implements ApkInstaller with Android's session-based PackageInstaller. install returns once the
 * session has been committed. The real outcome arrives later, on its own, at a receiver registered
 * at runtime.
 */
package net.sylavel.witti.launcher.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * Installs through Android's PackageInstaller: the APK is written into a session and committed. The
 * session's status comes back to a receiver, which opens the system's confirmation when the user must
 * approve the install.
 */
class DefaultApkInstaller @Inject constructor(
    @ApplicationContext private val context: Context
) : ApkInstaller {

    /**
     * True only means the session was committed, and the final result is known later in
     * StatusReceiver. Any exception while creating, writing or committing the session is logged
     * and returns false.
     */
    override fun install(apkPath: String, packageName: String): Boolean {
        val apk = File(apkPath)
        return try {
            val packageInstaller = context.packageManager.packageInstaller
            // A full install replaces the whole app instead of adding split APKs to an installed
            // one.
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            // The session expects this package name, so an APK with a different package fails when
            // the session is committed.
            params.setAppPackageName(packageName)
            val sessionId = packageInstaller.createSession(params)
            packageInstaller.openSession(sessionId).use { session ->
                apk.inputStream().use { input ->
                    session.openWrite(apk.name, 0, apk.length()).use { output ->
                        input.copyTo(output)
                        // fsync flushes the written bytes to storage before the session is
                        // committed.
                        session.fsync(output)
                    }
                }
                // A new receiver is registered on each install. Because it is not exported, only
                // this app's broadcast reaches it.
                ContextCompat.registerReceiver(
                    context, StatusReceiver(), IntentFilter(ACTION_INSTALL_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED
                )
                // Using sessionId as the request code gives each session its own PendingIntent.
                // FLAG_MUTABLE lets the installer add the status extras, and setPackage keeps the
                // broadcast inside this app.
                val status = PendingIntent.getBroadcast(
                    context,
                    sessionId,
                    Intent(ACTION_INSTALL_STATUS).setPackage(context.packageName),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                session.commit(status.intentSender)
            }
            Logger.d("APK 설치 요청: $packageName")
            true
        } catch (e: Exception) {
            Logger.e("APK 설치 실패: ${e.message}")
            false
        }
    }

    private class StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the status extra is missing, it is read as a failure.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            // A pending user action is not the final status, so the receiver stays registered for
            // the status that follows the user's answer.
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // The system asks the user to confirm the install.
                IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent::class.java)?.let {
                    // NEW_TASK is needed because the receiver's context is not an activity.
                    context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                return
            }
            Logger.d("APK 설치 결과: $status ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)}")
            // The receiver unregisters itself only once it gets a final status, whether success or
            // failure.
            context.unregisterReceiver(this)
        }
    }

    companion object {
        private const val ACTION_INSTALL_STATUS = "net.sylavel.witti.launcher.INSTALL_STATUS"
    }
}
