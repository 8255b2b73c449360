/*
 * Checks that KioskUtil.enableNavigationBar hides and then shows the navigation bar through Knox
 * kiosk mode.
 */
package net.sylavel.witti.launcher.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.knox.EnterpriseDeviceManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KioskUtilTest {
    @Test
    fun enableNavigationBarShowsAndHidesTheBarThroughKnox() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The kiosk mode is read from the same EnterpriseDeviceManager instance that KioskUtil is
        // expected to change.
        val kioskMode = EnterpriseDeviceManager.getInstance(context).kioskMode

        KioskUtil.enableNavigationBar(context, false)
        assertTrue(kioskMode.isNavigationBarHidden)
        KioskUtil.enableNavigationBar(context, true)
        assertFalse(kioskMode.isNavigationBarHidden)
    }
}
