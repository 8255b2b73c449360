package net.sylavel.witti.launcher.util

// The app's log, written through the Orhanobut logger that startup.LoggerInitializer sets up.
object Logger {
    fun d(message: String) = com.orhanobut.logger.Logger.d(message)

    fun i(message: String) = com.orhanobut.logger.Logger.i(message)

    fun e(message: String) = com.orhanobut.logger.Logger.e(message)
}
