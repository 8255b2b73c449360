/*
 * Reports on Bluetooth headset-profile connections through the system BluetoothManager. One method
 * answers synchronously whether a headset is connected. The other asks for the connected headset's
 * name through a profile proxy and delivers it later to a callback. Both treat a missing Bluetooth
 * service or adapter as no connection, returning false or passing null.
 */
package net.sylavel.witti.launcher.util.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import net.sylavel.witti.launcher.util.Logger

object BluetoothUtil {
    /**
     * Returns true only when the headset profile's state is STATE_CONNECTED, so a connecting or
     * disconnecting state also gives false.
     */
    @SuppressLint("MissingPermission")
    fun isBluetoothHeadsetConnected(
        context: Context,
        onPermissionRequest: (() -> Unit)? = null // 권한 요청 콜백
    ): Boolean {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager ?: return false
        val bluetoothAdapter = bluetoothManager.adapter ?: return false

        return try {
            val result =
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
            Logger.d("isBluetoothConnected: " + result)
            result
        } catch (e: SecurityException) {
            Logger.e("isBluetoothConnected: 권한 없음, 요청 시도됨 (${e.message})")
            onPermissionRequest?.invoke()
            false
        }
    }

    @SuppressLint("MissingPermission")
    fun getConnectedBluetoothDeviceName(context: Context, callback: (String?) -> Unit) {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter == null) {
            callback(null)
            return
        }

        // The name is not returned; it arrives later on this listener, so callers must wait for
        // the callback.
        bluetoothAdapter.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                val deviceName =
                    if (profile == BluetoothProfile.HEADSET) {
                        val connectedDevices = proxy.connectedDevices
                        // Without the BLUETOOTH_CONNECT grant the name is withheld as null, even
                        // when a device is connected.
                        if (connectedDevices.isNotEmpty() &&
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            connectedDevices.first().name  // 이어폰 (헤드셋) 연결된 기기 이름 반환
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                // The proxy is closed before the callback runs, so it is not held after the name
                // has been read.
                bluetoothAdapter.closeProfileProxy(profile, proxy)
                callback(deviceName)
            }

            override fun onServiceDisconnected(profile: Int) {
                callback(null)
            }
        }, BluetoothProfile.HEADSET)
    }
}
