package net.sylavel.witti.launcher

import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        // The application context, for code that runs outside any screen.
        lateinit var context: Context
            private set
    }
}
