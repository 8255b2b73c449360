package net.sylavel.witti.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The README's start command: runs the launcher's MainActivity under Robolectric against the API stand-in,
// as a new tablet (or, with -Dsignin=true, a signed-in child), and saves what its window shows.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ShowApp {
    @get:Rule
    val app = RunningApp()

    @Test
    fun show() {
        if (System.getProperty("signin") == "true") app.signIn()
        app.launch()
        app.waitFor(if (System.getProperty("signin") == "true") "출석 완료" else "와이파이 연결 확인")
        app.compose.mainClock.advanceTimeBy(2_000)
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/screen.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved $file")
    }
}
