/*
 * Launches the real app under Robolectric and checks what startup does. The app context is set,
 * earlier APK downloads are removed, the screen is kept on and the first screen appears.
 */
package net.sylavel.witti.launcher.main

import android.os.Environment
import android.view.WindowManager
import java.io.File
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val app = RunningApp()

    @Test
    fun startsWithTheAppFullScreenAndShowsItsFirstScreen() {
        val downloads = app.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        // A leftover file is put in place before launch; startup must leave the downloads folder
        // empty.
        File(downloads, "witti-0.9.apk").writeText("an earlier download")

        val activity = app.launch()

        assertSame(app.context, App.context)
        assertEquals(emptyList<File>(), downloads.listFiles()!!.toList())
        // FLAG_KEEP_SCREEN_ON must be set on the activity's window.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        app.waitFor("와이파이 연결 확인")
    }
}
