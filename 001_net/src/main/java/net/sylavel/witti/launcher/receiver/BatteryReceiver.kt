/*
 * Turns battery-change broadcasts into a Flow of plug and level readings. Each collection builds
 * its own receiver, registers it with the given context, and unregisters it when the collector
 * stops. The two fields are shared by all collections of one instance. A new collection first
 * unregisters the previous receiver, so only the latest collection keeps getting readings, while
 * an older one stays open but silent.
 */
package net.sylavel.witti.launcher.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import net.sylavel.witti.launcher.util.Logger

class BatteryReceiver {

    /**
     * Receiver of the most recent collection. awaitClose compares against it so that an older
     * collection closing leaves a newer registration in place.
     */
    private var receiver: BroadcastReceiver? = null
    private var isReceiverRegistered = false

    fun batteryStatusFlow(context: Context): Flow<BatteryStatus> = callbackFlow {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                    // A missing extra becomes 0, so a level of 0 does not tell an empty battery
                    // apart from an absent extra.
                    val status = BatteryStatus(
                        plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    )
                    // trySend does not suspend inside the callback, and its result is ignored, so
                    // a reading is dropped if the channel cannot take it.
                    trySend(status)
                }
            }
        }

        // A collection that is still active gives up its receiver to this one.
        unregisterBatteryReceiver(context)
        receiver = broadcastReceiver

        if (!isReceiverRegistered) {
            // ACTION_BATTERY_CHANGED is sticky, so the current status is delivered right after
            // registering, without waiting for a change.
            context.registerReceiver(broadcastReceiver, filter)
            isReceiverRegistered = true
            Logger.d("BatteryReceiver registered")
        }

        // Unregister once the collector stops listening
        awaitClose { if (receiver === broadcastReceiver) unregisterBatteryReceiver(context) }
    }

    /**
     * The flag is cleared only when unregistering succeeds. An IllegalArgumentException is logged
     * instead of thrown.
     */
    fun unregisterBatteryReceiver(context: Context) {
        if (isReceiverRegistered) {
            receiver?.let {
                try {
                    context.unregisterReceiver(it)
                    isReceiverRegistered = false
                    Logger.d("BatteryReceiver unregistered successfully")
                } catch (e: IllegalArgumentException) {
                    Logger.e("BatteryReceiver unregistration failed: ${e.message}")
                }
            }
        }
    }

}
