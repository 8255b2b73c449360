/*
 * Hosts the launcher's Compose UI and manages the window around it. On creation it starts watching
 * the view model's UI state to switch keep-screen-on, deletes files left in the app's Downloads
 * directory, and builds the composition. That composition provides the device resolution as a
 * composition local and shows a themed scaffold holding a toast snackbar, a global popup layer and
 * the navigation graph. Finally it hides the system bars. The view model is shared by the state
 * watcher and the popup layer.
 */
package net.sylavel.witti.launcher.main

import android.os.Bundle
import android.os.Environment
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import androidx.window.layout.WindowMetricsCalculator
import dagger.hilt.android.AndroidEntryPoint
import net.sylavel.witti.launcher.ui.compose.toastsnackbar.ToastSnackBar
import net.sylavel.witti.launcher.ui.compose.windowsize.DeviceResolutionInfo
import net.sylavel.witti.launcher.ui.compose.windowsize.LocalDeviceResolution
import net.sylavel.witti.launcher.ui.navigation.AppNavigation
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.collectLatestIn

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    private val mainVM: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This collector is started in onCreate, before setContent, so the screen-on flag follows
        // the UI state without depending on any composable.
        screenEventBusDetector()
        // onCreate runs again whenever the activity is recreated, so the directory is cleared each
        // time, not only at first launch.
        deleteAllApkFilesInDownloadDirectory()

        // The return value is not used here; the value the composition sees comes from the call
        // inside setContent.
        deviceResolutionInfo()

        enableEdgeToEdge()
        setContent {
            val navController = rememberNavController()
            val bottomSheetState = rememberBottomSheetScaffoldState()
            // deviceResolutionInfo() is evaluated when this content composes, so it measures the
            // window as it is at that moment.
            CompositionLocalProvider(
                LocalDeviceResolution provides deviceResolutionInfo()
            ) {
                WittiLauncherAndroidTheme {
                    Surface {
                            Scaffold(
                                modifier = Modifier.fillMaxSize(),
                                snackbarHost = {
                                    ToastSnackBar(bottomSheetState.snackbarHostState)
                                }
                            ) { innerPadding ->
                                GlobalPopupRoute(mainVM, Modifier.padding(innerPadding))
                                // The popup route receives the scaffold's inner padding, but
                                // navigation gets zero padding, so its screens can draw under the
                                // insets.
                                AppNavigation(navController, Modifier.padding(0.dp))
                            }
                    }
                }
            }
        }
        setFullScreen()
    }

    private fun screenEventBusDetector(){
        mainVM.uiState.collectLatestIn(lifecycleScope) { uiState ->
            if(uiState.isPowerSavingMode){
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
               window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    private fun deleteAllApkFilesInDownloadDirectory() {
        val downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        if (downloadsDir != null && downloadsDir.exists()) {
            val files = downloadsDir.listFiles()
            // listFiles returns null if the path cannot be listed, and then nothing is deleted.
            // Only direct children are handled. A subdirectory is not descended into and is logged
            // as a failure.
            files?.forEach { file ->
                if (file.isFile && file.delete()) {
                    Logger.d("파일 삭제 성공: ${file.absolutePath}")
                } else {
                    Logger.d("파일 삭제 실패 또는 디렉토리: ${file.absolutePath}")
                }
            }
        } else {
            Logger.d("삭제할 다운로드 디렉토리가 존재하지 않습니다.")
        }
    }

    /**
     * Hides the status and navigation bars. A swipe from an edge shows them only briefly.
     */
    private fun setFullScreen() {
        // Modern API for edge-to-edge
        @Suppress("DEPRECATION")
        window.setDecorFitsSystemWindows(false)
        // systemBars() already includes the navigation bars. The safe call skips hiding if there
        // is no insets controller.
        window.insetsController?.hide(WindowInsets.Type.systemBars() or WindowInsets.Type.navigationBars())
        window.insetsController?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Width and height are the pixel bounds of the current window, not the whole display, and
     * density is in dpi, for example 1080 by 2400 at 420.
     */
    private fun deviceResolutionInfo() : DeviceResolutionInfo {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

        val width = metrics.bounds.width()
        val height = metrics.bounds.height()
        val density = resources.displayMetrics.densityDpi

        return DeviceResolutionInfo(width, height, density)
    }

}
