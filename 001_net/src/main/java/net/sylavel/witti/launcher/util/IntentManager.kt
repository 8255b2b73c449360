/*
 * Singleton holding the REQUEST_ADD_DEVICE_ADMIN request-code constant and a launcher helper.
 */
package net.sylavel.witti.launcher.util

import android.content.Context

object IntentManager {

    const val REQUEST_ADD_DEVICE_ADMIN = 8888

    fun startSamsungLauncher(context: Context) {
    }
}
