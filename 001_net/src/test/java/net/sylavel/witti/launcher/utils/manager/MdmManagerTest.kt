/*
 * Tests MdmManager's device-admin flow under Robolectric. The first test starts the
 * androidx.startup provider and sends the admin-enabled broadcast to MyDeviceAdminReceiver. It
 * then checks the log for the refused Knox licence and checks that the navigation bar was not
 * hidden. The second test checks that activeMdm asks the system to add the admin and that
 * isMdmActive follows the admin's active state, including through disableMdm.
 */
package net.sylavel.witti.launcher.utils.manager

import android.app.Application
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.knox.EnterpriseDeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MdmManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is the admin component the tests expect MdmManager to request, check and remove.
     */
    private val admin = ComponentName(context, MdmManager.MyDeviceAdminReceiver::class.java)

    @Test
    fun enablingTheAdminAsksForTheLicenceWhichIsRefusedAndNoKioskIsSetUp() {
        // The system starts the manifest's androidx.startup provider before the app runs; Robolectric doesn't.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        // The broadcast is addressed by component to the receiver, as the system sends it once the
        // user enables the admin.
        context.sendBroadcast(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin))
        // Runs the pending broadcast, and whatever it posts to the main looper, before the log and
        // kiosk state are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Logger reaches logcat through LoggerInitializer, started by androidx.startup from the manifest.
        assertTrue(ShadowLog.getLogs().any {
            "Error during KLM_ACTIVATION of license key KNOX-LICENSE-KEY-PLACEHOLDER" in it.msg
        })
        // initializerKnox would hide the system bar first: it never ran.
        assertFalse(EnterpriseDeviceManager.getInstance(context).kioskMode.isNavigationBarHidden)
    }

    @Test
    fun isMdmActiveOnlyWhileTheAdminRequestedByActiveMdmIsActive() {
        // No admin is active in a fresh Robolectric environment.
        assertFalse(MdmManager.isMdmActive(context))

        MdmManager.activeMdm(context)
        // activeMdm does not make the admin active itself. It only starts the system's add-admin
        // screen.
        val request = shadowOf(context).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.action)
        // NEW_TASK is required when an activity is started from an application context rather than
        // an activity.
        assertTrue(request.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName::class.java))

        // Plays the part of the user accepting the add-admin screen.
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(admin)
        assertTrue(MdmManager.isMdmActive(context))
        // The admin must be inactive as soon as disableMdm returns.
        MdmManager.disableMdm(context)
        assertFalse(MdmManager.isMdmActive(context))
    }
}
