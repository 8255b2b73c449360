/*
 * Renders MainActivity with Robolectric's native graphics on a 1280×800 dp landscape mdpi screen
 * and saves its window to a PNG file.
 */
package net.sylavel.wittilauncherupdate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The README's start command: runs the app's MainActivity under Robolectric and saves what its window shows.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ShowApp {
    @Test
    fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Six seconds of looper time pass before the capture, which is before the 15-second
        // relaunch that MainActivityTest expects without extras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val view = activity.window.decorView
        // The bitmap is sized to the decor view as laid out, so the whole window is captured.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path comes from the screenshot system property, or else target/screen.png relative
        // to the working directory.
        val file = File(System.getProperty("screenshot", "target/screen.png")).absoluteFile
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved $file")
    }
}
