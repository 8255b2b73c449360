/*
 * Waits a delay, then starts another app's activity and closes itself. onCreate reads the delay,
 * package and class from the starting intent and starts a lifecycle-bound wait. It then renders
 * MainScreen with the same delay and hides the system bars. When the wait ends, the named
 * component is started in a new task and this activity finishes.
 */
package net.sylavel.wittilauncherupdate

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.sylavel.wittilauncherupdate.ui.theme.WittiLauncherAndroidTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras, this yields 15000 ms and the default launcher package and class.
        val (delayMillis, targetPackage, targetClass) = getIntentExtras()
        launchTargetAppAfterDelay(delayMillis, targetPackage, targetClass)
        enableEdgeToEdge()
        setContent {
            WittiLauncherAndroidTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { _ ->
                    MainScreen(delayMillis)
                }
            }
        }
        setupFullScreen()
    }

    /**
     * 전체화면(Full screen) 설정 - 상태바, 내비게이션 바 숨김
     */
    private fun setupFullScreen() {
        window.setDecorFitsSystemWindows(false)
        // If insetsController is null, no bars are hidden and no behavior is set.
        window.insetsController?.hide(WindowInsets.Type.systemBars() or WindowInsets.Type.navigationBars())
        window.insetsController?.systemBarsBehavior =
            android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Intent에서 딜레이, 패키지, 클래스명 추출
     */
    private fun getIntentExtras(): Triple<Long, String, String> {
        val delayMillis = intent.getLongExtra("delayMillis", 15000)
        val targetPackage = intent.getStringExtra("targetPackage") ?: "net.sylavel.witti.launcher"
        val targetClass = intent.getStringExtra("targetClass") ?: "net.sylavel.witti.launcher.main.MainActivity"
        return Triple(delayMillis, targetPackage, targetClass)
    }

    /**
     * 딜레이 후 타겟 앱 실행 및 앱 종료
     */
    private fun launchTargetAppAfterDelay(
        delayMillis: Long,
        targetPackage: String,
        targetClass: String
    ) {
        // The coroutine is cancelled if the activity is destroyed first, so the target then never
        // starts.
        lifecycleScope.launch {
            delay(delayMillis)
            val launchIntent = Intent().apply {
                component = ComponentName(targetPackage, targetClass)
                // Starting from this activity, the target opens as a new task rather than on this
                // activity's stack.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(launchIntent)
            Log.i("Launch", "타겟 앱($targetPackage/$targetClass) 실행 후 종료")
            // This runs only after startActivity returns, so a launch failure leaves this screen
            // open.
            finish()
        }
    }
}
