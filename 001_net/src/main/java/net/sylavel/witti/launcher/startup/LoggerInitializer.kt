/*
 * Registers a Logger Android adapter at startup via androidx.startup, needing no prior
 * initializers.
 */
package net.sylavel.witti.launcher.startup

import android.content.Context
import androidx.startup.Initializer
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

class LoggerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            // Always true, so every priority and tag gets logged.
            override fun isLoggable(priority: Int, tag: String?): Boolean = true
        })
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
