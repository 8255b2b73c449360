/*
 * Checks the battery flow against broadcasts. It starts with the value of the sticky battery
 * broadcast, emits one status per later broadcast, and unregisters its receiver once the collector
 * is cancelled. Broadcasts are delivered on the paused main looper, so each step idles the looper
 * before results are read.
 */
package net.sylavel.witti.launcher.receiver

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryReceiverTest {
    private fun battery(level: Int, plug: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plug)

    @Test
    fun batteryFlowEmitsTheCurrentLevelThenEachChangeUntilClosed() {
        val context: Application = ApplicationProvider.getApplicationContext()
        // The broadcast is sticky, so registering the receiver delivers this intent at once as the
        // first emission.
        context.sendStickyBroadcast(battery(80, 0))
        val received = mutableListOf<BatteryStatus>()
        // Unconfined runs the collection right here until it first suspends, so the receiver is
        // registered before the next broadcast is sent.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            BatteryReceiver().batteryStatusFlow(context).collect { received += it }
        }
        shadowOf(Looper.getMainLooper()).idle()
        context.sendBroadcast(battery(81, BatteryManager.BATTERY_PLUGGED_AC))
        shadowOf(Looper.getMainLooper()).idle()

        // BatteryStatus takes the plug type first and the level second; plug 0 means unplugged.
        assertEquals(listOf(BatteryStatus(0, 80), BatteryStatus(BatteryManager.BATTERY_PLUGGED_AC, 81)), received)
        job.cancel()
        // Cancelling the collecting job must remove the registration, or the receiver would
        // outlive the flow.
        assertTrue(shadowOf(context).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) })
    }
}
