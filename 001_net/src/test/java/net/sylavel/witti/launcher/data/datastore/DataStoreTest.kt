/*
 * Tests, under Robolectric, that the user and device stores return the values that were set and go
 * back to their defaults after clear.
 */
package net.sylavel.witti.launcher.data.datastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStoreImpl
import net.sylavel.witti.launcher.data.datastore.user.UserDataStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {

    @Test
    fun valuesRoundTripAndClearBringsBackTheDefaults() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val user = UserDataStoreImpl(context)
        val device = DeviceDataStoreImpl(context)
        user.setToken("t1")
        user.setChildId("C2001")
        // The guide flag is set to false, the opposite of its default, so the round trip can be
        // told apart from the default.
        device.setShowTodayMissionGuide(false)
        device.setLimitHour(3)
        // isLogin reads true once a token and a child id are stored.
        assertEquals(listOf("t1", "C2001", true), listOf(user.token.first(), user.childId.first(), user.isLogin.first()))
        assertEquals(false to 3, device.showTodayMissionGuide.first() to device.limitHour.first())

        user.clear()
        device.clear()
        // After clear, the strings are empty and isLogin reads false.
        assertEquals(listOf("", "", false), listOf(user.token.first(), user.childId.first(), user.isLogin.first()))
        // The defaults after clear are true for the mission guide and 0 for the limit hour.
        assertEquals(true to 0, device.showTodayMissionGuide.first() to device.limitHour.first())
    }
}
